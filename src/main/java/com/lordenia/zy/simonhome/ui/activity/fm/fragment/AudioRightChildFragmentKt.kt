/*
 * Defines the rank-kind and period codes sent with ranking requests.
 */
@file:JvmName("AudioRightChildFragmentKt")

package com.lordenia.zy.simonhome.ui.activity.fm.fragment

const val PAGE_CHARM = 1
const val PAGE_WEALTH = 2

const val PAGE_DAY = 1
const val PAGE_WEEK = 2
const val PAGE_MONTH = 3
