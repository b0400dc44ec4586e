/*
 * A shop category item whose fields cannot be null except groupList; it is Serializable for Java
 * serialization.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable
import java.util.ArrayList

data class ShopCatePropItemBean(
    val floorPrice: String,
    val id: String,
    val image: String,
    val title: String,
    val nums: String,
    val desc: String,
    val groupList: ArrayList<GroupPropBean>?
):Serializable
