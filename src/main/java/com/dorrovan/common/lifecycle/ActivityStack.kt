package com.dorrovan.common.lifecycle

import android.app.Activity

/**
 * The app's open activities in the order they were created; ActivityLifecycle adds each one on
 * create and drops it on destroy.
 */
object ActivityStack {
    private val activities = ArrayList<Activity>()

    internal fun add(activity: Activity) {
        activities.add(activity)
    }

    internal fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * The most recently created activity that is still alive, or null when none is open.
     */
    fun currentActivity(): Activity? = activities.lastOrNull()

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    fun finishActivity(cls: Class<*>) {
        for (activity in activities.filter { it.javaClass == cls }) {
            finishActivity(activity)
        }
    }
}
