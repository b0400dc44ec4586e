/*
 * Binds recommended-topic search results. Each ListBean shows its title, an optional tag icon, and
 * either a create label or a count. Rows with isCreate show "# title" without highlighting, show
 * tvCreate and hide tvNum. Other rows color the first case-sensitive occurrence of key, which
 * starts empty and is set through setKey. Call setKey before refreshing the list, so rows bind
 * with the new key.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean

class SearchListAdapter (layout:Int) : BaseQuickAdapter<RecommendTopicBean.DataBean.ListBean, BaseViewHolder>(layout) {


    private var key:String = ""

    fun setKey(key:String){
        this.key=key
    }

    override fun convert(helper: BaseViewHolder?, item: RecommendTopicBean.DataBean.ListBean?) {

        if (item != null) {

            if (item.isCreate){
                helper?.setText(R.id.tvName, "# ${item.title}")
            }else{
                if (helper != null) {
                    helper.setText(R.id.tvName,   getAimStrColorStyle(item.title))
                }
            }
            // Tags "1", "2" and "3" each pick an icon; any other value gives 0, which means no
            // icon.
            val iconId = when (item.tag) {

                "1" -> R.mipmap.topic_prize_icon_16//礼物也
                "2" -> R.mipmap.topic_hot_icon//热门
                "3" -> R.mipmap.topic_new_icon//最新
                else -> 0

            }
            // In BaseQuickAdapter the boolean of setGone means visible, so ivTag is shown only
            // when iconId is non-zero and is GONE otherwise.
            helper?.setGone(R.id.ivTag, iconId != 0)
            if (iconId != 0)
                Glide.with(mContext).load(iconId).into(helper?.getView(R.id.ivTag) as ImageView)

            // setVisible switches between VISIBLE and INVISIBLE, so whichever of tvCreate and
            // tvNum is hidden still keeps its space.
            helper?.setVisible(R.id.tvCreate, item.isCreate)
            helper?.setVisible(R.id.tvNum, !item.isCreate)
            helper?.setText(R.id.tvNum,item.quan_num)


        }

        // This runs outside the null check, so tvCreate is registered as a child click target even
        // when item is null.
        helper?.addOnClickListener(R.id.tvCreate)

    }

    /**
     * Example: origin "Kotlin tips" with key "tip" gives start 7 and end 10, so "tip" is colored.
     * A key of "Tip" is not found, because matching keeps letter case.
     */
    private fun getAimStrColorStyle(origin:String):SpannableStringBuilder {

        //需要改变的字体起始位置
        val start = origin.indexOf(key)
        //需要改变的字体结束位置
        val end = start + key.length
        val style = SpannableStringBuilder(origin)
        if (start != -1) {
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_text)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        return style

    }

}
