package com.lordenia.zy.simonhome.element.event

/**
 * IM connection state: 0 connected, -1 lost.
 */
data class NetworkStatusEvent(var networkStatus: Int)
