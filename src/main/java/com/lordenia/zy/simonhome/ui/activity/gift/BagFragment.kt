/*
 * Shows the user's bag as a paged grid. The serialized bag from newInstance is read in
 * onCreateView, and initView works out how many eight-item pages it needs. initData then builds
 * one GridView with its own BagPropAdapter per page, puts them in a ViewPager and adds a row of
 * dots. A tap on a cell comes back through the adapter's listener: the gift id is pushed to every
 * page adapter, and the item is passed to the host's OnListener.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.beans.GiftUserBagBean
import com.lordenia.zy.simonhome.element.beans.GiftUserBagItemBean
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean
import kotlinx.android.synthetic.main.fragment_dialog_bag.*

class BagFragment : MyFragment() {
    private var onListener: OnListener? = null
    // Set only from the "data" argument in onCreateView, and it must be set before initView and
    // initData read it.
    private lateinit var giftUserBagBean: GiftUserBagBean

    fun setOnListener(onListener: OnListener) {
        this.onListener = onListener
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_bag
    }

    override fun loadData() {

    }

    // Holds one adapter per page, so a selection or a page change can be applied to all pages.
    private val adapterList: ArrayList<BagPropAdapter> = ArrayList()

    private val list: ArrayList<PartyGiftListBean.DataBean.MemberMicBean> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This cast fails if the fragment was built without the "data" argument, so instances come
        // from newInstance.
        giftUserBagBean = arguments?.getSerializable("data") as GiftUserBagBean
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        mInflater = LayoutInflater.from(context)
        // Rounds up so a partial last page still gets a grid. For example, 19 items with pageSize
        // 8 give ceil(2.375) = 3 pages, and an empty list gives 0 pages.
        pageCount = Math.ceil((giftUserBagBean.list.size * 1.0 / pageSize)).toInt()
        viewPager.setDataPage(pageCount)
    }

    override fun initData() {
        for (i in 0 until pageCount) {
            val gridView = mInflater!!.inflate(
                R.layout.dialog_gift_gridview, viewPager, false
            ) as GridView
            // Each adapter gets the same list object plus its page index i, and works out its own
            // slice from that index.
            val adapter =
                BagPropAdapter(requireActivity(), activity, giftUserBagBean.list, i)
            gridView.adapter = adapter
            adapterList.add(adapter)
            adapter.setOnListener(object : BagPropAdapter.OnItemListener {
                override fun onClickItem(
                    giftUserBagItemBean: GiftUserBagItemBean,
                    pos: Int,
                    index: Int,
                ) {
                    // Selection is keyed by giftId, so only cells with that id stay marked on any
                    // page.
                    for (i in 0..adapterList.size - 1) {
                        adapterList.get(i).setSelectPosition(giftUserBagItemBean.giftId)
                        onListener?.selectPropChange(giftUserBagItemBean)
                    }
                }
            })
            mPagerList.add(gridView)
        }
        viewPager.adapter = ViewPagerAdapter(mPagerList, context)

        // A single page gets no dots.
        if (pageCount > 1) {
            for (i in 0 until pageCount) {
                ll_dot.addView(mInflater!!.inflate(R.layout.view_dot, null))
            }
            ll_dot.getChildAt(0).findViewById<View>(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected)
        }
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Redraws every page so the page now in view shows the current isSelect flags.
                for (i in 0..adapterList.size - 1) {
                    adapterList.get(i).notifyDataSetChanged()
                }
                // curIndex still holds the previous page here, so its dot is reset before the new
                // one is marked.
                ll_dot.getChildAt(curIndex).findViewById<View>(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_normal)
                ll_dot.getChildAt(position).findViewById<View>(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected)
                curIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    private var mInflater: LayoutInflater? = null
    // Must match the page size in BagPropAdapter, which slices the list with the same value.
    private val pageSize = 8
    private var pageCount = 1
    private var curIndex = 0
    private var mPagerList: ArrayList<View> = ArrayList()


    interface OnListener {
        fun selectPropChange(giftUserBagItemBean: GiftUserBagItemBean);
    }
    companion object {
        @JvmStatic
        fun newInstance(
            giftUserBagBean: GiftUserBagBean
        ) =
            BagFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", giftUserBagBean)
                }
            }
    }
}
