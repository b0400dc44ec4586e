/*
 * Declares one string key constant shared within this package.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

const val APPLY_INFO = "APPLY_INFO"
