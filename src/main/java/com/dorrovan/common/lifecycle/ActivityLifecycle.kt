/*
 * Feeds ActivityStack from the system's create and destroy callbacks, so
 * ActivityStack.currentActivity, which LoadingHelper relies on, is the newest live activity; the
 * other callbacks do nothing.
 */
package com.dorrovan.common.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dorrovan.common.AppGlobals

/**
 * Registered by the application (registerActivityLifecycleCallbacks); keeps ActivityStack in step
 * with the activities the system creates and destroys.
 */
object ActivityLifecycle : Application.ActivityLifecycleCallbacks {

    /**
     * The !! throws a NullPointerException when AppGlobals.get() yields null, so callers such as
     * MyToast never receive a null application.
     */
    fun getApp(): Application = AppGlobals.get()!!

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.remove(activity)
    }
}
