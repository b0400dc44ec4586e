/*
 * Groups the broadcast list with a changeable isDisplayTip integer, joinUnitPrice and the ningmeng
 * string.
 */
package com.lordenia.zy.simonhome.element.beans

data class LotteryViewDetailInfoBean(
        val broadcastList: ArrayList<LotteryViewDetailBroadcast>,
        var isDisplayTip:Int,
        val joinUnitPrice: Int,
        val ningmeng: String
)
