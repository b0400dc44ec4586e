/*
 * Shows each followed topic as its image, loaded with Glide into ivBackground. The caller supplies
 * the row layout.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.BannerAndTopicBean

class FollowTopicAdapter(layout: Int) :
        BaseQuickAdapter<BannerAndTopicBean.DataBean.TalkListBean, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder?, item: BannerAndTopicBean.DataBean.TalkListBean?) {
        // The holder is force-unwrapped, while a null item only passes a null image to Glide.
        Glide.with(mContext).load(item?.image).into(helper!!.getView<ImageView>(R.id.ivBackground))
    }
}
