/*
 * Binds each video bean into item_zhuye_video, filling the cover image, the text, and a like
 * checkbox with its count, and routes root taps to the adapter's child-click listener.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean

class ZhuYeVideoAdapter : BaseQuickAdapter<QuanVideoBean, BaseViewHolder>(R.layout.item_zhuye_video) {

    override fun convert(helper: BaseViewHolder?, item: QuanVideoBean?) {
        Glide.with(mContext)
            .load(item?.videoImage)
            .into(helper?.getView<ImageView>(R.id.iv_cover)!!)

        helper?.setText(R.id.tv_content, item?.content)
        // The checkbox is checked only when isZan equals 1; a null item leaves it unchecked.
        helper?.setChecked(R.id.check_zan, item?.isZan == 1)
        helper?.setText(R.id.check_zan, item?.zanNum)

        helper?.addOnClickListener(R.id.root_view)
    }
}
