package com.lordenia.zy.simonhome.element.event

/**
 * State of the running call for the float window: 1 connecting, 2 talking, 3 ended; and the call timer base.
 */
data class CallEvent2(var status: Int, var callTime: Long)
