package com.lordenia.zy.simonhome.element.event

/**
 * Leave the chat screen.
 */
class backMsg
