package com.lordenia.zy.simonhome.element.event

/**
 * 实名认证 结果 事件
 */
class AuthRealResultEvent(var result: Boolean)
