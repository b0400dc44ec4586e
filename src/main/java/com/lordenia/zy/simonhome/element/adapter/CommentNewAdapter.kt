/*
 * Renders each comment as one coloured line of text in a TextView. A comment addressed to targetId
 * shows as "nick:content". Any other comment shows as "nick回复to_nick:content", with both names
 * coloured. Span ranges are computed from the name lengths, so they match the string built just
 * before them.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean

class CommentNewAdapter(layoutResId: Int, data: List<QuanInfoBean.CommentlistBean>,targetId: String) :
    BaseQuickAdapter<QuanInfoBean.CommentlistBean, BaseViewHolder>(layoutResId, data) {
    private var targetIdadd =""
    init {
        this.targetIdadd=targetId

    }

    override fun convert(helper: BaseViewHolder, item: QuanInfoBean.CommentlistBean) {
        var tv_comment=helper.getView<TextView>(R.id.tv_comment)
        // Compares targetId with to_user_id to choose the short form; a mismatch, including a null
        // to_user_id, takes the reply form.
        if (targetIdadd.equals(item.to_user_id)){
            val span = SpannableString(item.nick_name+":"+item.content)

            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#E29D15"))

            // The colour covers only the nickname; nick_name!! throws if the nickname is null.
            span.setSpan(
                foregroundColorSpan,
                0,
                item.nick_name!!.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            tv_comment.setText(span)

        }else{
            val span =
                SpannableString(item.nick_name+"回复"+item.to_user_nickname+":"+item.content)

            val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#E29D15"))
            // A second span object is needed because calling setSpan again with the same object
            // moves it instead of adding a copy.
            val foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#E29D15"))
            //起始位置
            span.setSpan(
                foregroundColorSpan,
                0,
                item.nick_name!!.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The +2 skips the two characters of 回复. With nick "Al" and to-nick "Bo", the text
            // "Al回复Bo:…" gets spans [0,2) and [4,6).
            span.setSpan(
                foregroundColorSpan2,
                item.nick_name!!.length+2,
                item.nick_name!!.length+2+item.to_user_nickname!!.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tv_comment.setText(span)
        }

    }
}
