/*
 * Describes one gift by id, image, title and an integer quantity in nums.
 */
package com.lordenia.zy.simonhome.element.beans

data class LotteryViewDetailGift(
        val id: String,
        val image: String,
        val nums: Int,
        val title: String
)
