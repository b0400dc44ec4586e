package com.lordenia.zy.simonhome.element.event

/**
 * Posted by the mine page shortly after one of its menu entries was tapped.
 */
data class OpenMenuEvent(var type: Int)
