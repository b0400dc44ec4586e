package com.lordenia.zy.simonhome.element.event

/**
 * The user's follow list changed.
 */
class UpdateInfoEvent
