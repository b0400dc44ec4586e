/*
 * Serializable gift item whose counts and price are strings; isSelect defaults to false.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable

data class GiftUserBagItemBean(
    val giftId: String,
    val giftNumsTotal: String,
    val price: String,
    val icon: String,
    val title: String,
    var isSelect: Boolean = false

) : Serializable
