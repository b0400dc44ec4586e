package com.lordenia.zy.simonhome.element.adapter

/**
 * FROM_OTHER and FROM_CIRCLE must stay distinct values.
 */
const val FROM_OTHER:Int = -1
const val FROM_CIRCLE: Int = 1
//列表item类型
const val CONTENT_TYPE:Int =0
/**
 * Item view types must stay distinct, with CONTENT_TYPE as 0.
 */
const val TOP_TYPE = 1
const val ADV_TYPE = 2
