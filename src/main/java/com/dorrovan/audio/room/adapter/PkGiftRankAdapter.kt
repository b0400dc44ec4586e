/*
 * Shows the top gift-giving members of one PK team as a row of circular avatars with rank badges.
 * The owner passes the member list and a team flag. Each bound row shows either a placeholder seat
 * for an empty entry or the member's avatar with a team-coloured badge and a rank taken from the
 * row position, so the list must already be in rank order.
 */
package com.dorrovan.audio.room.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrovan.audio.room.R
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.ui.activity.fm.beans.PKInfoBean

/**
 * These are the values for fromType; only ADAPTER_RED is tested, so any other value gets blue
 * styling.
 */
const val ADAPTER_RED = 100          //红队排行礼物头像
const val ADAPTER_BLUE = 200         //蓝队排行礼物头像

class PkGiftRankAdapter(var mList: List<PKInfoBean.DataBean.MemberTop3Bean>, var mContext: Context, var fromType: Int) : RecyclerView.Adapter<PkGiftRankAdapter.MyViewHold>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHold {
        // Inflating with a null parent drops the root's layout_ attributes, so each row gets
        // RecyclerView's default layout params.
        var view = LayoutInflater.from(mContext).inflate(R.layout.pk_item_gift_rank_layout2, null)
        return MyViewHold(view)
    }

    override fun onBindViewHolder(holder: MyViewHold, position: Int) {
        var bean = mList.get(position)

        // An empty userId marks an empty slot: only the plain head shows, the rank badge and
        // number are hidden, and the empty-seat image replaces any avatar a recycled row had.
        if (bean.userId == "") {
            holder.giftHead.visibility = View.VISIBLE
            // Cancelling the Glide request stops a still-pending avatar load from landing over the
            // placeholder later.
            Glide.with(mContext).clear(holder.giftHead)
            holder.giftHead.setImageResource(R.mipmap.icon_up_seat)
            holder.tvRankHead.visibility = View.GONE
            holder.ivRankHead.visibility = View.GONE
        } else {
            if (fromType == ADAPTER_RED) {
                holder.ivRankHead.setImageResource(R.mipmap.icon_pk_gift_rank_red)
                // The badge views are set visible again because a recycled row may come from an
                // empty slot that hid them.
                holder.tvRankHead.visibility = View.VISIBLE
                holder.ivRankHead.visibility = View.VISIBLE
            } else {
                holder.ivRankHead.setImageResource(R.mipmap.icon_pk_gift_rank_blue)
                holder.tvRankHead.visibility = View.VISIBLE
                holder.ivRankHead.visibility = View.VISIBLE
            }
            Glide.with(mContext).load(bean.avatar).into(holder.giftHead)
            // Position 0 shows rank 1; empty slots still take positions, so later ranks are not
            // shifted up.
            holder.tvRankHead.text = (position + 1).toString()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val giftHead: CircleImageView = itemView.findViewById(R.id.iv_head)
        val ivRankHead: CircleImageView = itemView.findViewById(R.id.iv_head_rank)
        val tvRankHead: TextView = itemView.findViewById(R.id.tv_head_rank)
        val fl: FrameLayout = itemView.findViewById(R.id.fl)
    }
}
