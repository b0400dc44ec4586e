/*
 * Binds a goods tile with the cost price and a unit suffix, a main image and a count icon, both
 * loaded with Glide. It registers root_view for child clicks. The tile background shows whether
 * the item is selected, so the host flips select and refreshes the item to move the highlight.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ShopGoodsBean

class ShopGoodsAdapter : BaseQuickAdapter<ShopGoodsBean, BaseViewHolder>(R.layout.item_shop_goods) {

    override fun convert(helper: BaseViewHolder, item: ShopGoodsBean) {

        helper.setText(R.id.tv_ningmeng, "${item.costPrice}柠檬")
        Glide.with(mContext).load(item.image).into(helper.getView<ImageView>(R.id.iv_img))
        Glide.with(mContext).load(item.numIconUrl).into(helper.getView<ImageView>(R.id.iv_count))
        helper.addOnClickListener(R.id.root_view)

        // Both branches set a background, so a recycled tile never keeps the highlight of the item
        // it held before.
        if (item.select) {
            helper.setBackgroundRes(R.id.root_view, R.drawable.shape_gradient_solid_start_fffaf1_end_ffe6bb_stoke_ffd286)
        } else {
            helper.setBackgroundRes(R.id.root_view, R.drawable.shape_solid_white_stoke_ececec_corner_10)
        }
    }
}
