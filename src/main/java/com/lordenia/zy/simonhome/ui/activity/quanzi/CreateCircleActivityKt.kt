/*
 * Intent key naming where a screen was opened from, its source values for private circle creation
 * and editing, and further extra keys.
 */
@file:JvmName("CreateCircleActivityKt")

package com.lordenia.zy.simonhome.ui.activity.quanzi

const val FROM = "FROM"//来源
const val CREATOR = "CREATOR"//来源-私密圈创建
const val EDIT = "EDIT"//来源-私密圈编辑
const val DISSOLUTION = "DISSOLUTION"
const val SECRET_CIRCLE_DATA = "SECRET_CIRCLE_DATA"
