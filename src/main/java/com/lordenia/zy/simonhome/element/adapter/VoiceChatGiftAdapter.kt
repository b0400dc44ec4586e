/*
 * Binds gift cells from a caller-supplied layout, showing the icon, the description and a check
 * label. The label's text colour follows isChecked, so the host flips isChecked and refreshes the
 * item to change it.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ChatGiftBean

class VoiceChatGiftAdapter(layout: Int) : BaseQuickAdapter<ChatGiftBean.DataBean.ListBean, BaseViewHolder>(
    layout
) {

    override fun convert(helper: BaseViewHolder, item: ChatGiftBean.DataBean.ListBean) {
        Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.ivGift))
        helper.setText(R.id.tvItemGiftName,item.gfr_content_desc)
        val tvCheck = helper.getView<TextView>(R.id.tvCheck)
        // Both branches set the colour, so a recycled cell never keeps the previous item's checked
        // colour.
        if (item.isChecked) {
            tvCheck.setTextColor(Color.parseColor("#F7F4EF"))
        } else {
            tvCheck.setTextColor(Color.parseColor("#E2A01D"))
        }
    }
}
