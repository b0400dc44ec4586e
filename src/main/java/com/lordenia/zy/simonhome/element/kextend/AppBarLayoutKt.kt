/*
 * Holds header tuning constants, state codes, and callback slots reached through AppBarLayout
 * extension properties.
 */
package com.lordenia.zy.simonhome.element.kextend

import com.google.android.material.appbar.AppBarLayout

//头部区域默认高度
const val normalHeight: Float = 50f

//倍率 - 高弹区域
const val bottomRatio: Float = 2f

//拖动图片
const val drugRatio: Float = 3f

//拖动时 图片倍率
const val imageScale: Float = 3f

//当前状态
const val HIDE: Int = 0    //隐藏
const val SHOW: Int = 1    //显示
const val ANIMING: Int = 2 //动画中


/**
 * The getter and setter ignore the receiving AppBarLayout and use the top-level variable below, so
 * all layouts share one callback and setting it on one replaces it for every other;
 * refreshComplete, reset and refreshStart work the same way.
 */
var AppBarLayout.refreshListener: (() -> Unit)?
    get() = refreshListenerObj
    set(value) {
        refreshListenerObj = value
    }
var refreshListenerObj: (() -> Unit)? = null

var AppBarLayout.refreshComplete: (() -> Unit)?
    get() = refreshCompleteObj
    set(value) {
        refreshCompleteObj = value
    }
var refreshCompleteObj: (() -> Unit)? = null


var AppBarLayout.reset: (() -> Unit)?
    get() = resetObj
    set(value) {
        resetObj = value
    }
var resetObj: (() -> Unit)? = null

var AppBarLayout.refreshStart: (() -> Unit)?
    get() = refreshStartObj
    set(value) {
        refreshStartObj = value
    }

var refreshStartObj: (() -> Unit)? = null

var giftVipObj: (() -> Unit)? = null
