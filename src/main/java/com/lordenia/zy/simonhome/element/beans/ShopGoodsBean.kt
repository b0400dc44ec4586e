/*
 * Serializable goods entry; it is the element type of ShopGoodsListBean's list.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable

/**
 * select is the only var and defaults to false; because it is a constructor property, toggling it
 * changes equals and hashCode results.
 */
data class ShopGoodsBean(val costPrice : Int, val desc : String, val id : String, val image : String,
                         val numIconUrl : String, val nums : String, val originalPrice : Int, val title : String,
                         var select : Boolean = false): Serializable
