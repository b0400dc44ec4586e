/*
 * Top-level constants, reachable from Java as static members of QuanZiNewViewModelKt.
 */
@file:JvmName("QuanZiNewViewModelKt")

package com.lordenia.zy.simonhome.ui.fragment.quanzi

//视频排序，1最新，3关注，5热门
const val QUANZI_VIDEO_NEW = 1
const val QUANZI_VIDEO_FOLLOW = 3
const val QUANZI_VIDEO_HOT = 5
