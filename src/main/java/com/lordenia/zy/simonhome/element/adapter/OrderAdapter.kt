/*
 * Binds order rows with avatar, title, creation time and price, loading images with the Context
 * passed in rather than the adapter's own.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.OrderData

class OrderAdapter(private val context:Context, layoutResId: Int): BaseQuickAdapter<OrderData.DataBean, BaseViewHolder> (layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: OrderData.DataBean?) {
        // A null item is skipped, leaving the row with whatever an earlier bind showed.
        if (item != null) {
            Glide.with(context)
                .load(item.avatar)
                .into(helper?.getView<ImageView>(R.id.iv_img)!!)
            helper.setText(R.id.title, item.title)
            helper.setText(R.id.tv_time, item.create_at)
            helper.setText(R.id.price, item.price)
        }
    }
}
