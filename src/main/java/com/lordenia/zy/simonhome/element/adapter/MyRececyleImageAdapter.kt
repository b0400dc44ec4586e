/*
 * Binds ImageGridData into grid cells and loads each url with Glide. The image is sized from the
 * item's own dimensions only when the list holds exactly one image.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovan.common.loading.ScreenUtils
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.bounds.ImageGridData

class MyRececyleImageAdapter (layoutResId: Int, data: List<ImageGridData>) :
    BaseQuickAdapter<ImageGridData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ImageGridData) {
        val imageview: ImageView = helper.getView(R.id.item_grida_image)
        val params: ViewGroup.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A single image uses its width and height as dp, so 150 by 100 becomes 150dp by 100dp;
        // when both are zero it falls back to 200 by 300dp.
        if (data!!.size == 1) {
            if (item.width() + item.height() == 0) {
                params.width = ScreenUtils.dp2px(200f)
                params.height = ScreenUtils.dp2px(300f)
            } else {
                params.width = ScreenUtils.dp2px(item.width().toFloat())
                params.height = ScreenUtils.dp2px(item.height().toFloat())
            }
        } else {
            // With several images, each fills the cell width and keeps its natural height.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        imageview.layoutParams = params
        Glide.with(mContext).load(item.url()).into(imageview)
    }

}
