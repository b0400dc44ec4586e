/*
 * Shows prop groups as selectable rows in item_shop_cate_prop_group_info. Each GroupPropBean's
 * selected flag picks a yellow checked icon and a tab_yellow name, or a gray unchecked icon and a
 * gray name. Both branches set the icon and the color, so a recycled row never keeps the previous
 * row's look.
 */
package com.lordenia.zy.simonhome.element.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.GroupPropBean

class ShopCatePropGroupInfoAdapter() : BaseQuickAdapter<GroupPropBean, BaseViewHolder>(R.layout.item_shop_cate_prop_group_info) {
    override fun convert(helper: BaseViewHolder, item: GroupPropBean) {
        helper.setText(R.id.tv_group_name,item.title)
        if(item.selected){
            helper.setImageResource(R.id.iv_check,R.drawable.icon_checked_circle_yellow)
            helper.setTextColor(R.id.tv_group_name,mContext.resources.getColor(R.color.tab_yellow))
        }
        else{
            helper.setImageResource(R.id.iv_check,R.drawable.icon_unchecked_circle_gray)
            helper.setTextColor(R.id.tv_group_name,mContext.resources.getColor(R.color.color_ff87878a))
        }
        // root_view is registered as a child click target, so taps on the row arrive through the
        // item-child click listener.
        helper.addOnClickListener(R.id.root_view)
    }
}
