/*
 * Binds one welfare item row. It fills the claim count and the prices, and sets the look and state
 * of the buy button from isPayed. It loads the item image with Glide. It then fills a nested
 * four-column grid of option cells from optionList through ShopCateWelfareOptionAdapter.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ShopCateWelfareItemBean
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton

class ShopCateWelfareAdapter : BaseQuickAdapter<ShopCateWelfareItemBean, BaseViewHolder>(R.layout.item_shop_cate_welfare) {

    override fun convert(helper: BaseViewHolder, item: ShopCateWelfareItemBean) {
        helper.setText(R.id.tv_get_count, item.payedNum + "人已领取")
        helper.setText(R.id.tv_price, "¥${item.costPrice}")
        val tvOriginPrice = helper.getView<TextView>(R.id.tv_origin_price)
        tvOriginPrice.text = "原价￥${item.originalPrice}"
        //删除线效果
        tvOriginPrice.paint.flags = tvOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val tvBuy = helper.getView<SuperButton>(R.id.btn_buy)
        // isPayed is compared as the string "1". Any other value, including null, takes the
        // unclaimed branch with an enabled button.
        if (item.isPayed == "1") {
            tvBuy.setColorNormal(mContext.resources.getColor(R.color.color_e6e6e6))
            tvBuy.setTextColor(mContext.resources.getColor(R.color.offline))
            // Both branches set the colour, text and enabled state, so a recycled row never keeps
            // the other state. A disabled button does not fire clicks, even if a listener is left
            // over from an earlier bind.
            tvBuy.setEnabled(false)
            tvBuy.text = "已领取"
        } else {
            tvBuy.setColorNormal(mContext.resources.getColor(R.color.theme_color_y))
            tvBuy.setTextColor(mContext.resources.getColor(R.color.white))
            tvBuy.setEnabled(true)
            tvBuy.text = "立即购买"
            // The button is registered as a child click view only for unclaimed rows. The host's
            // item-child-click listener therefore receives btn_buy taps only from rows that can
            // still be bought.
            helper.addOnClickListener(R.id.btn_buy)
        }
        Glide.with(mContext).load(item.image).into(helper.getView<ImageView>(R.id.iv_welfare_img))

        val recyclerView = helper.getView<RecyclerView>(R.id.option_recycler_view)
        // A new layout manager and option adapter are built on every bind. A recycled row never
        // shows the option list of the item it held before.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        val welfareOptionAdapter = ShopCateWelfareOptionAdapter()
        recyclerView.adapter = welfareOptionAdapter
        welfareOptionAdapter.setNewData(item.optionList)
    }

}
