/*
 * Shows each shop prop's title, image and count, e.g. nums 3 displayed as x3.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ShopCatePropItemBean

class MyShopCatePropAdapter: BaseQuickAdapter<ShopCatePropItemBean, BaseViewHolder> (R.layout.item_my_shop_cate_prop){

    override fun convert(helper: BaseViewHolder?, item: ShopCatePropItemBean) {
    helper?.setText(R.id.tv_title, item.title)
        // Registers btn_use as a child click, so the host's OnItemChildClickListener handles the
        // use action.
        helper?.addOnClickListener(R.id.btn_use)
        helper?.setText(R.id.tv_nums, "x"+item.nums )

        Glide.with(mContext)
            .load(item.image)
            .into(helper?.getView<ImageView>(R.id.iv_img)!!)

    }

}
