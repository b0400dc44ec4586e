/*
 * Groups the welfare item list with a userCoin string in one immutable value.
 */
package com.lordenia.zy.simonhome.element.beans

import java.util.ArrayList

data class ShopCateWelfareListBean(val list : ArrayList<ShopCateWelfareItemBean>,
                                   val userCoin : String)
