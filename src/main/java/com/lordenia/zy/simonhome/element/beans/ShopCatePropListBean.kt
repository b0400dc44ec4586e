/*
 * Pairs a list of shop category items with a coin amount kept as a String.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable
import java.util.ArrayList

class ShopCatePropListBean(
    val list: ArrayList<ShopCatePropItemBean>,
    val userCoin: String
):Serializable
