package com.lordenia.zy.simonhome.ui.activity.qun

/**
 * 普通红包
 */
const val ORDINARY_RED_ENVELOPE = 1

/**
 * 拼手气红包
 */
const val LUCK_RED_ENVELOPE = 2
