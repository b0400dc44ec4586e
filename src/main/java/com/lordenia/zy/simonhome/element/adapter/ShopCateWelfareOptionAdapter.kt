/*
 * Binds one welfare option cell with its title, a count, a unit and the original price. The count
 * field is chosen by type.
 */
package com.lordenia.zy.simonhome.element.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ShopCateWelfareOptionItemBean

class ShopCateWelfareOptionAdapter : BaseQuickAdapter<ShopCateWelfareOptionItemBean, BaseViewHolder>(R.layout.item_shop_cate_welfare_option) {

    override fun convert(helper: BaseViewHolder, item: ShopCateWelfareOptionItemBean) {
        helper.setText(R.id.tv_title, item.title)
        // A type of "2" shows nengmeng. Every other type, including null, shows nums.
        if (item.type == "2") {
            helper.setText(R.id.tv_count, item.nengmeng)
        } else {
            helper.setText(R.id.tv_count, item.nums)
        }
        helper.setText(R.id.tv_count_unit, item.unit)
        helper.setText(R.id.tv_price_origin, "原价${item.originalPrice}元")
    }
}
