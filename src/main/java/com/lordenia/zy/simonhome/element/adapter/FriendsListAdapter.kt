/*
 * Lists friends, loading each avatar through Glide into a circular view and setting the nickname
 * text.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.FriendsList

/**
 * Glide loads are tied to the context that is passed in.
 */
class FriendsListAdapter(
        private val context: Context,
        layoutResId: Int
) :
        BaseQuickAdapter<FriendsList.DataBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: FriendsList.DataBean?) {
        Glide.with(context).load(item?.avatar).into(helper!!.getView<CircleImageView>(R.id.friend_avatar))
        helper.setText(R.id.friend_name,item?.nick_name)
        // Avatar taps are handed to the host through the library's child click listener, not
        // handled here.
        helper.addOnClickListener(R.id.friend_avatar)
    }
}
