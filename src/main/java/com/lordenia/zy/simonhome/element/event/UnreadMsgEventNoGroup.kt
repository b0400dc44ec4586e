package com.lordenia.zy.simonhome.element.event

/**
 * Unread private (non-group) message count changed.
 */
data class UnreadMsgEventNoGroup(var unreadMsgCount: Int)
