package com.lordenia.zy.simonhome.element.event

/**
 * A new sort order for the hot post collection.
 */
data class HotPostOrderEvent(var order: String)
