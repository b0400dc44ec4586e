/*
 * Named integer flags: UNCHECK is 0, CHECKED is 1.
 */
package com.lordenia.zy.simonhome.ui.activity.notice

const val CHECKED = 1

const val UNCHECK = 0
