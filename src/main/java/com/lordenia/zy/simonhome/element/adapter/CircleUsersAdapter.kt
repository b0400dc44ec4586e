/*
 * Lists circle members and picks each row's selection icon from the member's type code, using the
 * constants in CircleUsersAdapterKt. A tap switches an ordinary member to creator and back. The
 * new type is written into the bean held in the caller's list, the row is redrawn and the listener
 * is told. The listener is registered through setOnItemClick before taps arrive.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.CircleUserBean

class CircleUsersAdapter(private var mDataList: List<CircleUserBean>?,
                         private var context: Context) : RecyclerView.Adapter<CircleUsersAdapter.CircleUsersViewHolder>() {

    /**
     * This is called after a tap on a row that was toggled, and it receives the tapped view, the
     * bean and the bound position.
     */
    private var onItemClick: OnItemClickListener<CircleUserBean>? = null
    private var searchContent: String = ""

    interface OnItemClickListener<T> {
        fun onItemClick(v: View, t: T?, position: Int)
    }

    fun setOnItemClick(onItemClick: OnItemClickListener<CircleUserBean>) {
        this.onItemClick = onItemClick
    }

    fun setSearchContent(content: String) {
        this.searchContent = content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleUsersViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_circle_user, null)
        return CircleUsersViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CircleUsersViewHolder, position: Int) {
        val bean: CircleUserBean? = mDataList?.get(position)

        val type = bean?.type

        // The types are compared as strings. "1" shows icon_select_circle and "2" shows
        // icon_selected_circle. "0", unknown codes and a null bean show icon_unselected.
        if (type == USER_TYPE_CREATOR) {
            holder.ivCheck.setImageResource(R.mipmap.icon_select_circle)
        } else if (type == USER_TYPE_MANAGER) {
            holder.ivCheck.setImageResource(R.mipmap.icon_selected_circle)
        } else {
            holder.ivCheck.setImageResource(R.mipmap.icon_unselected)
        }

        // Calling toString() on a nullable value makes a null bean or nickname show the text
        // "null".
        holder.tvNickName.text = bean?.nick_name.toString()
        Glide.with(context)
                .load(bean?.avatar)
                .into(holder.civAvatar)

        holder.llRoot.setOnClickListener {
            // Toggle between "0" and "1"; other types are left untouched
            if (bean != null) {
                // Example: a type "0" entry becomes "1", and after the rebind it shows
                // icon_select_circle. A type "2" entry returns here, so there is no redraw or
                // callback.
                when (bean.type) {
                    USER_TYPE_ORDINARY -> bean.type = USER_TYPE_CREATOR
                    USER_TYPE_CREATOR -> bean.type = USER_TYPE_ORDINARY
                    else -> return@setOnClickListener
                }
            }
            // The rebind runs onBindViewHolder again and picks the icon for the new type. A null
            // bean skips the toggle but still reaches this line and the callback.
            notifyItemChanged(position)
            onItemClick?.onItemClick(it, bean, position)
        }
    }

    /**
     * The list must be non-null when RecyclerView asks for the count.
     */
    override fun getItemCount(): Int = mDataList!!.size

    /**
     * The views are found once per holder and reused across binds.
     */
    class CircleUsersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llRoot: LinearLayout = itemView.findViewById(R.id.ll_root)
        val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)
        val civAvatar: CircleImageView = itemView.findViewById(R.id.civ_avatar)
        val tvNickName: TextView = itemView.findViewById(R.id.tv_nick_name)
    }
}
