/*
 * One page of lottery records; the list may be null, but the page numbers may not.
 */
package com.lordenia.zy.simonhome.element.beans

data class LotteryRecordBean(
    val currentPage: Int,
    val list: ArrayList<LotteryRecordItemBean>?,
    val totalPage: Int
)
