package com.lordenia.zy.simonhome.element.event

/**
 * A kind of notice was cleared; type is the notice kind that was cleared.
 */
data class ClearMsgEvent(var type: Int)
