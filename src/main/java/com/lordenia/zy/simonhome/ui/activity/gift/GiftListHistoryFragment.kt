/*
 * Shows the gifts a user has received as a paged grid with three columns. Pages are fetched
 * through an activity-scoped GiftViewModel, and this fragment reports back to an activity-scoped
 * GiftListViewModel. The user id and ownership flag come from the arguments built by newInstance
 * and are read before the view is created, and initView then asks for page 1. Each response goes
 * through setData, which replaces or appends adapter rows and advances page. A refresh signal from
 * the parent model resets page to 1 before fetching again.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.GiftHistiryBean
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.fragment_gift_list_history.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 描述：礼物历史
 */
class GiftListHistoryFragment : KMyFragment(R.layout.fragment_gift_list_history) {
    private var userId = 0
    private var isMine = false
    /**
     * Taken from the activity's ViewModelProvider, so the hosting screen and this fragment share
     * one instance, and its refresh signal and refreshComplete tie this list to the parent's
     * pull-to-refresh.
     */
    private val parentViewModel by lazy {
        ViewModelProvider(mActivity).get(GiftListViewModel::class.java)
    }
    private val viewModel: GiftViewModel by lazy {
        ViewModelProvider(mActivity).get(GiftViewModel::class.java)
    }
    private val adapter: giftHistiryAdapter by lazy { giftHistiryAdapter(mActivity, R.layout.item_gift_histiry) }
    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(mActivity, 3) }
    /**
     * Next page to request: it starts at 1, grows by one only after a non-empty response, and a
     * parent refresh resets it to 1. Example: page 1 returns rows, so page becomes 2, and the next
     * load-more asks for page 2.
     */
    private var page = 1

    companion object {
        /**
         * 传递一个uId用来查看其他人的礼物列表
         */
        @JvmStatic
        fun newInstance(uId: Int, isMine: Boolean) =
            GiftListHistoryFragment().apply {
                arguments = Bundle().apply {
                    putInt("userId", uId)
                    putBoolean("isMine", isMine)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! makes a fragment created without newInstance arguments fail here; a missing
        // isMine defaults to false.
        userId = arguments!!.getInt("userId")
        isMine = arguments!!.getBoolean("isMine", false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        viewModel.getGiftHistiry(userId, page)
    }

    override fun initData() {
        //主页下拉刷新
        parentViewModel.refreshHistiry.observe(this, Observer {
            it?.apply {
                refreshHistiry(this)
            }
        })
        viewModel.histiryData.observe(this, Observer {
            it?.apply {
                setData(this)
            }
        })
        // On failure both the load-more footer and the parent's refresh indicator are stopped, and
        // page stays unchanged so a retry asks for the same page.
        viewModel.histiryErrorData.observe(this, Observer {
            adapter.loadMoreEnd()
            parentViewModel.refreshComplete()
        })
        adapter.setOnLoadMoreListener({ viewModel.getGiftHistiry(userId, page) }, recyclerView)
        //空数据布局
        val empty = layoutInflater.inflate(R.layout.call_history_empty, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        empty.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.icon_nogift_126)
        empty.findViewById<TextView>(R.id.text1).apply {
            // The stored login id, read with default "0" and parsed as an Int, is compared with
            // the viewed user to choose first-person or third-person text.
            if (MyData.getString("user_id", "0").toInt() == userId) {
                text = "你还没有收到礼物哟~"
            } else {
                text = "Ta还没有收到礼物哟，快去送Ta吧~"
            }
        }
        adapter.setEmptyView(empty)
        adapter.setOnItemClickListener { _, _, position ->
            if (isMine) {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    ZhuYeActivity::class.java,
                    arrayOf("userId" to adapter.data[position].user_id)
                )
            }

        }

    }

    private fun setData(it: GiftHistiryBean.DataBean) {
        val data = it.list
        // Page 1 replaces the whole list; an empty first page sets null so the adapter's empty
        // view shows, and page stays at 1.
        if (page == 1) {//首页
            if (Utils.checkEmpty(data)) adapter.setNewData(null)
            else {
                adapter.setNewData(data)
                adapter.loadMoreComplete()
                page++
            }
        } else {
            // An empty later page ends the footer without advancing page, so any further load-more
            // would ask for the same page again.
            if (Utils.checkEmpty(data)) adapter.loadMoreEnd()//有可能加载更多的时候，没有数据了
            else {
                adapter.addData(data)
                adapter.loadMoreComplete()
                page++
            }
        }
        // Runs for every delivered response, on the first page or a later one, so the parent's
        // pull-to-refresh always stops.
        parentViewModel.refreshComplete()
    }

    /**
     * 刷新历史礼物数据
     */
    private fun refreshHistiry(refresh: Boolean) {
        page = 1
        viewModel.getGiftHistiry(userId, page)
    }


}
