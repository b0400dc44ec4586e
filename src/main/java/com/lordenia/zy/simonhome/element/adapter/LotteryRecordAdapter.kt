/*
 * Binds lottery history rows: each row shows its creation time and lottery icon, then holds a
 * horizontal nested list of that record's gifts drawn by LotteryRecordGiftAdapter.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.LotteryRecordItemBean

class LotteryRecordAdapter : BaseQuickAdapter<LotteryRecordItemBean, BaseViewHolder>(R.layout.item_lottery_record) {
    override fun convert(helper: BaseViewHolder, item: LotteryRecordItemBean) {
        helper.setText(R.id.tv_time, item.createdAt)
        Glide.with(mContext)
            .load(item.lotteryIcon)
            .into(helper.getView<ImageView>(R.id.iv_type)!!)

        val recyclerView = helper.getView<RecyclerView>(R.id.gift_recycler_view)
        // A new gift adapter and layout manager are created on every bind, so a recycled row never
        // keeps the previous record's gifts.
        val giftAdapter = LotteryRecordGiftAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = giftAdapter
        giftAdapter.setNewData(item.lotteryGift)
    }
}
