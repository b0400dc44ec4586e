package com.lordenia.zy.simonhome.element.event

/**
 * 选择墙 可见 对象
 */
data class ChooseWallVipObjectEvent(var objectId: Int, var objectName: String)
