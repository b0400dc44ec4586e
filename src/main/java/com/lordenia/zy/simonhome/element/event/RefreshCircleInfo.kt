package com.lordenia.zy.simonhome.element.event

/**
 * Circle pages reload; refreshType says which part (1, 2 or 3).
 */
data class RefreshCircleInfo(var refreshType: Int)
