package com.lordenia.zy.simonhome.element.event

/**
 * 删除 贴视频的圈子 结果
 */
data class DeleteQuanVideoResultEvent(var isSuccess: Boolean = true, var videoId: String)
