/*
 * Binds topic entries into list rows. The isCreate flag decides whether the title gets a "# "
 * prefix and which of the attention icon or the count text is shown, and the tag code picks a
 * badge image that Glide loads.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean

class AllTopicAdapter(layoutId: Int) : BaseQuickAdapter<RecommendTopicBean.DataBean.ListBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder?, item: RecommendTopicBean.DataBean.ListBean?) {
        item ?: return
        if (item.isCreate) {
            helper?.setText(R.id.show_name_text, "# ${item.title}")
        } else {
            helper?.setText(R.id.show_name_text, item.title)
        }
        helper?.setVisible(R.id.iv_attention, item.isCreate)
        helper?.setVisible(R.id.tvNum, !item.isCreate)
        helper?.setText(R.id.tvNum, item.quan_num)
        // Tag codes "1", "2" and "3" map to the prize, hot and new icons. Any other value gives 0,
        // which means the row has no badge.
        val tagIv = when (item.tag) {
            "1" -> R.mipmap.topic_prize_icon_16
            "2" -> R.mipmap.topic_hot_icon
            "3" -> R.mipmap.topic_new_icon
            else -> 0
        }

        helper?.setGone(R.id.ivTag, tagIv != 0)

        // The image is only loaded when a badge was chosen, so rows without a tag skip the Glide
        // request.
        if (tagIv != 0) Glide.with(mContext).load(tagIv).into(helper?.getView<ImageView>(R.id.ivTag)!!)

        // Taps on the attention icon go to the adapter's child-click callback, where the hosting
        // screen handles them.
        helper?.addOnClickListener(R.id.iv_attention)
    }
}
