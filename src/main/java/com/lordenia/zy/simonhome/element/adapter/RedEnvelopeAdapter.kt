/*
 * Shows red-envelope draw records in a RecyclerView. onCreateViewHolder inflates item_red_envelope
 * and RecordViewHolder looks up its five views once. onBindViewHolder then copies the
 * RedEnvelopeListData at that position into them. The list and Context are fixed at construction,
 * and getItemCount reads the list size, so the list must be non-null once the RecyclerView asks
 * for items.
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
import com.lordenia.zy.simonhome.element.beans.RedEnvelopeListData

class RedEnvelopeAdapter(private var mDataList: List<RedEnvelopeListData>?, private var context: Context) : RecyclerView.Adapter<RedEnvelopeAdapter.RecordViewHolder>() {

    private var onItemClick: OnItemClickListener<String>? = null

    fun setOnItemClick(onItemClick: OnItemClickListener<String>) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        // Every row uses the same layout, so viewType is ignored.
        val view = LayoutInflater.from(context).inflate(R.layout.item_red_envelope, null)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val data = mDataList?.get(position)
        holder.tvNickName.text = data?.nick_name
        // Glide cancels any load still running on this recycled holder's avatar before it starts
        // the new one.
        Glide.with(context).load(data?.avatar).into(holder.civAvatar)
        // A null created_at becomes the text "null", because toString is called through the safe
        // call.
        holder.tvDrawTime.text = data?.created_at.toString()
        // Kotlin templates print a null ningmeng as "null", so the row then reads "null柠檬".
        holder.tvCoinCount.text = "${data?.ningmeng}柠檬"
        // is_luck is compared with the string IS_LUCK, so any other value, null included, hides
        // the badge. INVISIBLE keeps the badge's space, so row layout does not shift.
        if(data?.is_luck == IS_LUCK) {
            holder.tvLuck.visibility = View.VISIBLE
        }
        else{
            holder.tvLuck.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        // The !! makes a non-null list a precondition: a null mDataList throws here when the
        // RecyclerView counts items.
        return mDataList!!.size
    }

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val civAvatar: CircleImageView = itemView.findViewById(R.id.civ_avatar)

        val tvNickName: TextView = itemView.findViewById(R.id.tv_nick_name)

        val tvDrawTime: TextView = itemView.findViewById(R.id.tv_draw_time)

        val tvCoinCount: TextView = itemView.findViewById(R.id.tv_coin_count)

        val tvLuck: TextView = itemView.findViewById(R.id.tv_luck)

    }

    /**
     * A listener is given the clicked view and a value. Because T is declared with in, a listener
     * typed for a supertype of String can be passed to setOnItemClick.
     */
    interface OnItemClickListener<in T> {

        fun onItemClick(v: View, t: T)

    }

}
