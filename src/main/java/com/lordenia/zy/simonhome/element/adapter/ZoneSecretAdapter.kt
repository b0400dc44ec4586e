/*
 * Shows zone entries in a RecyclerView: each row gets a name, a cover loaded by Glide and a
 * joined-users count, and a row tap goes to the listener set through setOnItemClick.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.ZoneSecretBean
import com.lordenia.zy.simonhome.ui.view.RoundImage

class ZoneSecretAdapter(
    private var mDataList: List<ZoneSecretBean.DataBean.ListBean>?,
    private var context: Context
) : RecyclerView.Adapter<ZoneSecretAdapter.RecordViewHolder>() {

    private var onItemClick: OnItemClickListener<ZoneSecretBean.DataBean.ListBean>? = null

    fun setOnItemClick(onItemClick: OnItemClickListener<ZoneSecretBean.DataBean.ListBean>) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        // Inflating with a null parent drops the item layout root's own layout params.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_zone_secret, null)
        return RecordViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {

        val bean = mDataList?.get(position)
        holder.tvTitle.text = bean?.name
        Glide.with(context).load(bean?.cover).into(holder.ivCover)
        holder.tvSubTitle.text = "${bean?.users}人已加入"
        // The listener is read at tap time, so one set after binding still receives taps; a null
        // bean throws on tap.
        holder.llRoot.setOnClickListener { v -> onItemClick?.onItemClick(v,bean!!) }

    }

    override fun getItemCount(): Int {
        // A null list throws here instead of showing zero rows, so mDataList must be non-null once
        // the RecyclerView lays out.
        return mDataList!!.size
    }

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llRoot: LinearLayout = itemView.findViewById(R.id.ll_root)
        val ivCover: RoundImage = itemView.findViewById(R.id.iv_cover)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_secret_title)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tv_secret_subtitle)
    }

    interface OnItemClickListener<T> {
        fun onItemClick(v: View, t: T)
    }

}
