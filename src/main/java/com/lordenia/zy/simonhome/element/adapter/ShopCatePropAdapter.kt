/*
 * Binds shop props into item_smon_shop_prop rows: the title, an image loaded by Glide, and a price
 * button. The button reads floorPrice followed by 柠檬币. The button is a child click target, so taps
 * on it go to the item-child click listener, not to the row's item click.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ShopCatePropItemBean
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton

class ShopCatePropAdapter : BaseQuickAdapter<ShopCatePropItemBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_smon_shop_prop) {

    override fun convert(helper: BaseViewHolder?, item: ShopCatePropItemBean) {


        helper?.setText(R.id.tv_title, item.title)
        helper?.addOnClickListener(R.id.btn_coin)
        // The !! means the layout must contain iv_img, because Glide needs a non-null target view.
        Glide.with(mContext).load(item.image).into(helper?.getView<ImageView>(R.id.iv_img)!!)
        helper?.getView<SuperButton>(R.id.btn_coin)?.let {

            it.text="${item.floorPrice}柠檬币"
        }
    }

}
