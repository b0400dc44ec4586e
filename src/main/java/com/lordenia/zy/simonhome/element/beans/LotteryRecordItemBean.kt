/*
 * Holds one lottery record: creation time, id, icon, count text and the gifts received.
 */
package com.lordenia.zy.simonhome.element.beans

data class LotteryRecordItemBean(
        val createdAt: String,
        val id: String,
        val lotteryGift: ArrayList<LotteryViewDetailGift>,
        val lotteryIcon: String,
        val lotteryNums: String
)
