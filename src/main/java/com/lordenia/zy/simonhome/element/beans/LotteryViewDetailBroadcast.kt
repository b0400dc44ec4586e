/*
 * Pairs a changeable nickName with an id and the list of gifts.
 */
package com.lordenia.zy.simonhome.element.beans

data class LotteryViewDetailBroadcast(
        val giftList: ArrayList<LotteryViewDetailGift>,
        val id: String,
        var nickName: String
)
