/*
 * Holds a mutable list of LotteryViewDetailGift and an Int named ningmeng.
 */
package com.lordenia.zy.simonhome.element.beans

data class LotteryIndexBean(var list: ArrayList<LotteryViewDetailGift>, var ningmeng: Int)
