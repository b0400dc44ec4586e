package com.lordenia.zy.simonhome.ui.activity.quanzi

/**
 * Top level, so other classes can use it without the activity.
 */
const val DELETE_QUAN = 0x999
