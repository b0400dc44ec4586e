package com.lordenia.zy.simonhome.element.event

/**
 * 发布墙状态事件
 */
data class PublishWallResultEvent(var isSuccess: Boolean)
