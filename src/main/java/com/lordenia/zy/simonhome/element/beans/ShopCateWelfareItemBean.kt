/*
 * Immutable holder for one welfare item and its nested option entries.
 */
package com.lordenia.zy.simonhome.element.beans

import java.util.ArrayList

/**
 * costPrice is kept as a String, while originalPrice is an Int.
 */
data class ShopCateWelfareItemBean(val costPrice : String, val id : String, val image : String, val isPayed : String,
                                   val optionList : ArrayList<ShopCateWelfareOptionItemBean>, val originalPrice : Int,
                                   val payedNum : String, val title : String, val titleDesc : String)
