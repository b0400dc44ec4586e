/*
 * Backs one page of the bag grid. From the full item list and its page index it exposes only that
 * page's slice of up to eight items. Each cell shows icon, name, count and price, with a yellow or
 * white frame set by the item's isSelect flag. Clicks go to the OnItemListener, and
 * setSelectPosition rewrites isSelect across the whole list before redrawing.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.GiftUserBagItemBean

class BagPropAdapter(
    val context: Context,
    val activity: FragmentActivity?,
    var mList: ArrayList<GiftUserBagItemBean>,
    val curIndex: Int,
) : BaseAdapter() {

    private var mlistener: OnItemListener? = null

    interface OnItemListener {
        fun onClickItem(giftUserBagItemBean: GiftUserBagItemBean, pos: Int, index: Int)
    }

    fun setOnListener(mlistener: OnItemListener) {
        this.mlistener = mlistener
    }

    /**
     * Marks only items whose giftId equals id and clears all others, including items outside this
     * page's slice.
     */
    fun setSelectPosition(id: String) {
        for (i in 0..mList.size - 1) {
            mList[i].isSelect = id == mList[i].giftId
        }
        notifyDataSetChanged()
    }

    private val pageSize = 8
    override fun getCount(): Int {
        // The last page gets the remainder. With 19 items, page 2 has 19 <= 24, so it shows 19 -
        // 16 = 3 cells, while earlier pages show the full 8.
        return if (mList.size <= (curIndex + 1) * pageSize) {
            mList.size - curIndex * pageSize
        } else {
            pageSize
        }
    }

    override fun getItem(position: Int): Any {
        // Maps an in-page position to a list index, for example position 1 on page 2 reads item
        // 17.
        return mList.get(position + curIndex * pageSize)
    }

    override fun getItemId(position: Int): Long {
        return (position + curIndex * pageSize).toLong()
    }


    inner class ViewHolder(
        val tvName: TextView,
        val ivPic: ImageView,
        val tvCount: TextView,
        val tvPrice: TextView,
        val rootView: ConstraintLayout,
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        /**
         * Inflates only when no recycled view is given, because a recycled view already carries
         * its ViewHolder in its tag.
         */
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_bag, parent, false)
            val tvName = view.findViewById<TextView>(R.id.tvName)
            val ivPic = view.findViewById<ImageView>(R.id.ivPic)
            val tvCount = view.findViewById<TextView>(R.id.tv_count)
            val tvPrice = view.findViewById<TextView>(R.id.tv_price)
            val rootView = view.findViewById<ConstraintLayout>(R.id.root_view)
            holder = ViewHolder(tvName, ivPic, tvCount, tvPrice, rootView);
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val item = getItem(position) as GiftUserBagItemBean
        Glide.with(context).load(item.icon).into(holder.ivPic)
        holder.tvName.text = item.title
        holder.tvCount.text = "x" + item.giftNumsTotal
        holder.tvPrice.text = item.price.toString()
        holder.rootView.isSelected = item.isSelect
        if (item.isSelect) {
            holder.rootView.setBackgroundResource(R.drawable.bg_gift_frame_yellow)
        } else {
            holder.rootView.setBackgroundResource(R.drawable.bg_gift_frame_white)
        }
        /**
         * The listener is set again on every bind so a click reports the item this recycled cell
         * now shows.
         */
        holder.rootView.setOnClickListener {
            mlistener!!.onClickItem(item, position, curIndex);
        }
        return view
    }

}
