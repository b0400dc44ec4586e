package com.lordenia.zy.simonhome.element.event

/**
 * Whether the location is shown was changed.
 */
class LocShowEvent
