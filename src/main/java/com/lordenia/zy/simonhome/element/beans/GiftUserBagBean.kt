/*
 * Serializable holder for a mutable list of gift bag items.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable

data class GiftUserBagBean(
    var list: ArrayList<GiftUserBagItemBean>
) : Serializable
