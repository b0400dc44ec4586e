/*
 * Shows the local friends list filtered by a search field. setNewData(list, editable) reads the
 * field's text. When that text is empty it clears the list and the query; otherwise it shows the
 * list and keeps the text as the query. convert loads each friend's avatar, colors the first
 * case-sensitive match of the query in the nickname, hides the divider and registers the avatar
 * for child clicks.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.utils.Utils

class SearchLocalAdapter(private val context: Context,layoutResId:Int):BaseQuickAdapter<FriendsList.DataBean,BaseViewHolder>(layoutResId){


    /**
     * lateinit: setNewData(list, text) must set this before any row binds.
     */
    private lateinit var currentStr:String
    override fun convert(helper: BaseViewHolder?, item: FriendsList.DataBean?) {
        if (item==null)return
        Glide.with(context).load(item.avatar).into(helper?.getView<CircleImageView>(R.id.friend_avatar)!!)
        helper.setText(R.id.friend_name,getAimStrColorStyle(item.nick_name))
        helper.setVisible(R.id.divider,false)
        helper.addOnClickListener(R.id.friend_avatar)
    }


    fun setNewData(tmp:ArrayList<FriendsList.DataBean>?,text:Editable?){

        // A null Editable gives a null tempText. The else branch asserts non-null with !!, so a
        // null field text must take the empty branch.
        val tempText=text?.toString()
        if (Utils.checkEmpty(tempText)) {
            setNewData(null)
            currentStr = ""
        }else{
            setNewData(tmp)
            currentStr = tempText!!
        }

    }

    /**
     * Example: origin "Tom Lee" with currentStr "lee" finds nothing because case differs, so no
     * span is set. With "Lee", start is 4 and end is 7.
     */
    private fun getAimStrColorStyle(origin:String):SpannableStringBuilder{

        //需要改变的字体起始位置
        val start = origin.indexOf(currentStr)
        //需要改变的字体结束位置
        val end = start + currentStr.length
        val style = SpannableStringBuilder(origin)
        if (start != -1) {
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yellow_text)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        return style

    }


}
