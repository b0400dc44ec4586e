package com.lordenia.zy.simonhome.ui.fragment.quanzi

/**
 * Key for the circle type; readers must use this exact string.
 */
const val CIRCLE_TYPE = "CIRCLE_TYPE"
