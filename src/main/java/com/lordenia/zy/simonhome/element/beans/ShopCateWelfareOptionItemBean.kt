/*
 * Immutable holder for one option within a welfare item; it is the element type of optionList.
 */
package com.lordenia.zy.simonhome.element.beans

/**
 * Unlike its parent item, both prices here are Int.
 */
data class ShopCateWelfareOptionItemBean(val costPrice : Int, val desc : String, val id : String,
                                         val image : String, val nengmeng : String, val nums : String,
                                         val originalPrice : Int, val title : String, val type : String,
                                         val unit : String)
