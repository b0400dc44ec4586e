/*
 * Serializable titled group of goods; its ShopGoodsBean elements are Serializable too, so the
 * whole list can be serialized.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable
import java.util.ArrayList

data class ShopGoodsListBean(val title : String,val titleDesc:String,val list : ArrayList<ShopGoodsBean>) : Serializable
