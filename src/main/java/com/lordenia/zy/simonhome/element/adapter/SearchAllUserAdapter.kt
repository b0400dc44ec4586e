/*
 * Lists users returned by a search and colors the first case-insensitive match of the query inside
 * each nickname. setNewData(list, text) stores the query in currentStr, so it has to run before
 * any row binds. A query that Utils.checkEmpty reports as empty clears both the list and the
 * query. convert loads the avatar, hides the divider, writes the highlighted name and registers
 * the avatar as a child click target.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.UserSearchBean
import com.lordenia.zy.simonhome.utils.Utils
import java.util.Locale

class SearchAllUserAdapter(private val context: Context, layoutResId: Int) : BaseQuickAdapter<UserSearchBean.DataBean, BaseViewHolder>(layoutResId) {

    /**
     * lateinit: if a row binds before setNewData(list, text) has run, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentStr: String

    override fun convert(helper: BaseViewHolder?, item: UserSearchBean.DataBean?) {
        if (item == null) return
        Glide.with(context).load(item.avatar).into(helper?.getView<CircleImageView>(R.id.friend_avatar)!!)
        helper.setVisible(R.id.divider, false)
        helper.setText(R.id.friend_name, getAimStrColorStyle(item.nick_name))
        helper.addOnClickListener(R.id.friend_avatar)
    }

    fun setNewData(tmp: List<UserSearchBean.DataBean>, text: String) {

        // The empty branch passes null to BaseQuickAdapter's own setNewData to empty the list. The
        // other branch shows tmp and keeps text for highlighting.
        if (Utils.checkEmpty(text)) {

            setNewData(null)
            currentStr = ""
        } else {

            setNewData(tmp)
            currentStr = text
        }

    }

    /**
     * Example: origin "Alice" and currentStr "LI" lowercase to "alice" and "li". indexOf gives
     * start 1 and end 3, so "li" turns yellow_text. With no match, start is -1 and the name stays
     * plain.
     */
    private fun getAimStrColorStyle(origin: String): SpannableStringBuilder {

        //需要改变的字体起始位置
        val start = origin.toLowerCase(Locale.getDefault()).indexOf(currentStr.toLowerCase(Locale.getDefault()))
        //需要改变的字体结束位置
        val end = start + currentStr.length
        val style = SpannableStringBuilder(origin)
        if (start != -1) {
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_text)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        return style

    }

}
