package com.lordenia.zy.simonhome.element.event

/**
 * The user's VIP level changed.
 */
class LevelUpEvent
