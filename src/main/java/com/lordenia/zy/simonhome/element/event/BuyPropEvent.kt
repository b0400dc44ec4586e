package com.lordenia.zy.simonhome.element.event

/**
 * 购买道具结果事件
 */
data class BuyPropEvent(var isSuccess: Boolean)
