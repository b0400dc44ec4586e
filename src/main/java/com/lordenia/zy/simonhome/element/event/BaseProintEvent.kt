package com.lordenia.zy.simonhome.element.event

/**
 * An analytics ("buryingPoint") message came in over the IM.
 */
data class BaseProintEvent(var type: Int)
