package com.lordenia.zy.simonhome.element.event

/**
 * 置顶
 */
data class QuanZiTopEvent(var isSuccess: Boolean, var quanId: String? = null)
