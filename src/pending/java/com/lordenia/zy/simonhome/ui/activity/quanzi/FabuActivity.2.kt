package com.lordenia.zy.simonhome.ui.activity.quanzi

/**
 * Top-level constant, so other files can read it without an instance.
 */
const val MAX_COUNT = 9
