/*
 * Lifecycle states an activity can report to an ActivityChangeListener.
 */
package com.dorrovan.common.lifecycle

enum class ActivityState {
    CREATED, STARTED, DESTROYED, STOPPED, PAUSED, RESUMED
}
