package com.lordenia.zy.simonhome.element.event

/**
 * All unread messages were marked as read.
 */
class IgnoreAllUnreadMsgEvent
