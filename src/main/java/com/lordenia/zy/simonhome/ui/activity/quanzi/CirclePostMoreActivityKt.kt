/*
 * Intent key and the two values describing a circle post's pinned state.
 */
@file:JvmName("CirclePostMoreActivityKt")

package com.lordenia.zy.simonhome.ui.activity.quanzi

const val CIRCLE_TOP_TYPE = "TOP_TYPE"
const val CIRCLE_IS_TOP = 1//置顶
const val CIRCLE_IS_NOT_TOP = 0//未置顶
