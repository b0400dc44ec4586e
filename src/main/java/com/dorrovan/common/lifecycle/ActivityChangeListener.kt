/*
 * Receives an activity's lifecycle state changes and its destruction as separate calls.
 */
package com.dorrovan.common.lifecycle

import android.app.Activity

interface ActivityChangeListener {
    fun onActivitySateChange(activity: Activity, state: ActivityState)
    fun onActivityDestroy(activity: Activity)
}
