/*
 * Shows the PK gift-rank users (ThreeUser entries) as rows with an avatar and a rank marker. Each
 * row loads the user's avatar with Glide and writes its 1-based position into the rank text. The
 * blue rank badge and the text show only when user_id is not the string "0". mList and context are
 * public vars, so callers can replace the list directly.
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

class RightPkGiftRankAdapter (list: List<PKInfoBean.Data.PkData.ThreeUser>,mContext:Context) : RecyclerView.Adapter<RightPkGiftRankAdapter.MyViewHold>() {
    var mList: List<PKInfoBean.Data.PkData.ThreeUser> = list
    var context: Context = mContext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RightPkGiftRankAdapter.MyViewHold {
        val view = LayoutInflater.from(context).inflate(R.layout.pk_item_gift_rank_layout, null);
        return RightPkGiftRankAdapter.MyViewHold(view!!)
    }

    override fun onBindViewHolder(holder: RightPkGiftRankAdapter.MyViewHold, position: Int) {

        // A user_id of "0" hides both rank views with GONE, so they take no space. Every other id
        // shows them and sets the blue rank image.
        if (mList[position].user_id == "0") {
            holder.tvRankHead.visibility = View.GONE
            holder.ivRankHead.visibility = View.GONE
        } else {
            holder.ivRankHead.setImageResource(R.mipmap.icon_pk_gift_rank_blue)
            holder.tvRankHead.visibility = View.VISIBLE
            holder.ivRankHead.visibility = View.VISIBLE
        }
        // The avatar loads whatever the user_id, so rows with "0" still show a picture.
        Glide.with(context).load(mList[position].avatar).into(holder.giftHead)

        // Rank is position plus one, so index 0 shows 1. The text is set even when the view is
        // hidden, so a later rebind only needs to change visibility.
        holder.tvRankHead.text = (position + 1).toString()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class MyViewHold : RecyclerView.ViewHolder {
        val giftHead: CircleImageView;
        val ivRankHead: CircleImageView;
        val tvRankHead: TextView;

        /**
         * Each inflated row looks up its views once, and later bindings reuse them.
         */
        constructor(itemView: View) : super(itemView) {
            giftHead = itemView.findViewById(R.id.iv_head);
            ivRankHead = itemView.findViewById(R.id.iv_head_rank)
            tvRankHead = itemView.findViewById(R.id.tv_head_rank)
        }
    }

}
