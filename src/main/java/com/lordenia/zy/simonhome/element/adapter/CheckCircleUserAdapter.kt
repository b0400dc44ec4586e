/*
 * Shows one row per request to join a secret circle, with the avatar, nickname, the requested
 * circle name and a state label. The constructor list is read on every bind. Tapping a row opens
 * ApplyJoinSecretCircleActivity and passes the whole entry as a parcelable, plus a "FROM" marker
 * and the circle id. The view holder caches the five views so that binding only assigns values.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.CheckCircleUserBean
import com.lordenia.zy.simonhome.element.beans.CircleUserBean
import com.lordenia.zy.simonhome.ui.activity.quanzi.ApplyJoinSecretCircleActivity

import org.jetbrains.anko.textColor

class CheckCircleUserAdapter(private var mDataList: List<CheckCircleUserBean.DataBean.ListBean>?,
                             private var context: Context) : RecyclerView.Adapter<CheckCircleUserAdapter.CheckCircleUserViewHolder>() {

    private var onItemClick: OnItemClickListener<CircleUserBean>? = null

    interface OnItemClickListener<T> {
        fun onItemClick(v: View, t: T?, position: Int)
    }

    fun setOnItemClick(onItemClick: OnItemClickListener<CircleUserBean>) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckCircleUserViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_check_circle_user, null)
        return CheckCircleUserViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CheckCircleUserViewHolder, position: Int) {
        // The position comes from RecyclerView and lies within getItemCount(). When the entry is
        // null, the rest of the bind is skipped.
        val bean: CheckCircleUserBean.DataBean.ListBean? = mDataList?.get(position)
        if (null != bean) {
            Glide.with(context)
                    .load(bean.avatar)
                    .into(holder.civAvatar)
            holder.tvNickName.text = bean.nick_name
            // The circle name is placed in square brackets inside the fixed label text.
            holder.tvJoinDescribe.text = "申请加入[${bean.secret_circle_name}]圈子"
            val state = bean.state

            // The state is converted with toInt(). A value of 0 shows the pending label in red,
            // and any other number shows the reviewed label in black.
            if (state.toInt() == 0) {
                holder.tvCheckState.text = "待审核"
                holder.tvCheckState.textColor = context.resources.getColor(R.color.text_color_red)
            } else {
                holder.tvCheckState.text = "已审核"
                holder.tvCheckState.textColor = context.resources.getColor(R.color.text_color_black)
            }

            // The listener is set again on every bind, so a recycled holder always opens the entry
            // it currently shows.
            holder.llRoot.setOnClickListener {
                val bundle = Bundle()
                val intent = Intent(context, ApplyJoinSecretCircleActivity::class.java)
                // The entry goes in under "SECRET_CIRCLE_DATA", which requires ListBean to be
                // Parcelable. The "FROM" value "FROM_CHECK" and the circle id are added as plain
                // extras.
                bundle.putParcelable("SECRET_CIRCLE_DATA", bean)
                intent.putExtras(bundle)
                intent.putExtra("FROM", "FROM_CHECK")
                intent.putExtra("SECRET_CIRCLE_ID", bean.secret_circle_id)
                context.startActivity(intent)
            }
        }
    }

    /**
     * The list must be non-null whenever RecyclerView asks for the count, because the !! throws
     * otherwise.
     */
    override fun getItemCount(): Int = mDataList!!.size

    /**
     * Each view is looked up once, when the holder is created.
     */
    class CheckCircleUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llRoot: LinearLayout = itemView.findViewById(R.id.ll_root)
        val civAvatar: CircleImageView = itemView.findViewById(R.id.civ_avatar)
        val tvNickName: TextView = itemView.findViewById(R.id.tv_nick_name)
        val tvJoinDescribe: TextView = itemView.findViewById(R.id.tv_join_describe)
        val tvCheckState: TextView = itemView.findViewById(R.id.tv_check_state)
    }
}
