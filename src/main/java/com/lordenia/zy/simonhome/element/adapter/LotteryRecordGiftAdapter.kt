/*
 * Binds one gift cell in a lottery record's nested horizontal list, as set up by
 * LotteryRecordAdapter. It shows the gift count as text and loads the gift image with Glide into
 * item_lottery_record_gift.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.LotteryViewDetailGift

class LotteryRecordGiftAdapter : BaseQuickAdapter<LotteryViewDetailGift, BaseViewHolder>(R.layout.item_lottery_record_gift) {
    override fun convert(helper: BaseViewHolder, item: LotteryViewDetailGift) {
        // The toString makes setText use the text overload rather than read the count as a
        // resource id.
        helper.setText(R.id.tv_num, item.nums.toString())
        Glide.with(mContext)
            .load(item.image)
            .into(helper.getView<ImageView>(R.id.iv_img)!!)
    }
}
