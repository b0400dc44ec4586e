/*
 * Shows one side's ranked row of gift-giver avatars in a PK, with a numbered rank badge for each
 * position. The list and context are passed in at construction. Each bind loads the avatar with
 * Glide and sets the badge from the row's position.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.net.PKInfoBean

class LeftPkGiftRankAdapter(list: List<PKInfoBean.Data.PkData.ThreeUser>,
                            mContext: Context) : RecyclerView.Adapter<LeftPkGiftRankAdapter.MyViewHold>() {

    var mList: List<PKInfoBean.Data.PkData.ThreeUser> = list

    var context: Context = mContext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHold {
        val view = LayoutInflater.from(context).inflate(R.layout.pk_item_gift_rank_layout, null)
        return MyViewHold(view)
    }

    override fun onBindViewHolder(holder: MyViewHold, position: Int) {
        // A user_id of "0" marks an empty slot, so both badge views are hidden. Both branches set
        // visibility explicitly because a recycled holder keeps the previous row's visibility.
        if (mList[position].user_id == "0") {
            holder.tvRankHead.visibility = View.GONE
            holder.ivRankHead.visibility = View.GONE
        } else {
            holder.ivRankHead.setImageResource(R.mipmap.icon_pk_gift_rank_red)
            holder.tvRankHead.visibility = View.VISIBLE
            holder.ivRankHead.visibility = View.VISIBLE
        }
        Glide.with(context).load(mList[position].avatar).into(holder.giftHead)
        // Rank is 1-based from the adapter position: position 0 shows "1" and position 2 shows
        // "3". The text is set even when the badge is hidden.
        holder.tvRankHead.text = (position + 1).toString()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val giftHead: CircleImageView = itemView.findViewById(R.id.iv_head)
        val ivRankHead: CircleImageView = itemView.findViewById(R.id.iv_head_rank)
        val tvRankHead: TextView = itemView.findViewById(R.id.tv_head_rank)
    }
}
