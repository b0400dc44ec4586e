/*
 * Binds topic cards from the banner-and-topic data into the layout chosen by the caller: a Glide
 * background image, the title and a post-count label.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.BannerAndTopicBean

class MainTopicAdapter(layout: Int) : BaseQuickAdapter<BannerAndTopicBean.DataBean.TalkListBean?, BaseViewHolder?>(layout) {
    override fun convert(helper: BaseViewHolder?, item: BannerAndTopicBean.DataBean.TalkListBean?) {
        // The cast requires the layout passed to the constructor to have an ImageView with the id
        // ivBackground.
        Glide.with(mContext).load(item?.image).into(
                helper?.getView<View>(R.id.ivBackground) as ImageView
        )
        helper?.setText(R.id.tvTopicName, item?.title)
        // The label should end with the suffix once. It is appended when the item or count is null
        // or the count lacks it, so "12" becomes "12" plus the suffix. A count that already
        // contains the suffix is shown unchanged.
        if (item == null || item.quan_num == null || item.quan_num?.contains("条动态") != true) {
            helper?.setText(R.id.tvTopicPostNum, item?.quan_num + "条动态")
        } else {
            helper?.setText(R.id.tvTopicPostNum, item.quan_num)
        }
    }
}
