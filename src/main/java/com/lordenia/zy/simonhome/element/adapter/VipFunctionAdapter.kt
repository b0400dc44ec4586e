/*
 * Binds VIP function cards. Each card gets its image, with a default picture for loading, null and
 * error, plus an optional tag image, a title and a description. clFunction is registered for child
 * clicks. @JvmOverloads gives Java callers a no-argument constructor that uses the default layout.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean

class VipFunctionAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_vip_function
) : BaseQuickAdapter<VipFunctionBean.DataBean.ContentBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: VipFunctionBean.DataBean.ContentBean?) {
        // A null item leaves the recycled view showing whatever it last bound.
        if (item != null) {
            val ivFun  = helper.getView<ImageView>(R.id.ivFunction)
            val ivTag  = helper.getView<ImageView>(R.id.ivTag)

            // fallback covers a null img_path. error covers a failed load. placeholder shows while
            // the image loads.
            val options = RequestOptions()
                .placeholder(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)
                .error(R.mipmap.img_default)

            Glide.with(mContext)
                .load(item.img_path)
                .apply(options)
                .into(ivFun)

            // TextUtils.isEmpty treats both null and "" as empty. Both branches set the
            // visibility, so a recycled card never keeps a stale tag.
            if(! TextUtils.isEmpty(item.tag))
            {
                Glide.with(mContext).load(item.tag).into(ivTag)
                ivTag.visibility = View.VISIBLE
            }else
                ivTag.visibility = View.GONE

            helper.setText(R.id.tvTitle,item.title)
                .setText(R.id.tvDes,item.short_desc)
            helper.addOnClickListener(
                R.id.clFunction
            )
        }
    }


}
