/*
 * Shows a paged, three-column grid of circles from the server, for the category given by an
 * integer in the fragment arguments. newInstance stores that integer, and initView reads it into
 * tag, builds the adapter over dataList and wires pull-to-refresh and load-more. initData asks for
 * the first page. Every request goes through getSecretInfoList, which sends the current tag and
 * pageIndex. A page-1 reply replaces the list and later pages append to it, while an empty first
 * page swaps the grid for an empty-state message.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.adapter.ZoneSecretAdapter
import com.lordenia.zy.simonhome.element.beans.ZoneSecretBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.quanzi.CircleActivity
import com.lordenia.zy.simonhome.utils.SimpleDividerItemDecoration

private const val PAGE_SIZE = 10

/**
 * newInstance writes the argument under this key and initView reads it back with the same
 * constant, so the two always match.
 */
private const val PAGE_TAG = "page_tag,"

class ZoneSecretFragment : MyFragment() {

    /**
     * The adapter is built over this same list, so changing it and then calling
     * notifyDataSetChanged redraws the grid.
     */
    private val dataList = mutableListOf<ZoneSecretBean.DataBean.ListBean>()
    /**
     * One-based: page 1 means the reply replaces the list, and any higher page means it appends.
     */
    private var pageIndex = 1
    private var circleListName = "最新"

    companion object {
        fun newInstance(pageTag: Int): ZoneSecretFragment {
            val bundle = Bundle()
            // initView casts this back to Int with no null check, so the fragment must be created
            // through newInstance.
            bundle.putSerializable(PAGE_TAG, pageTag)
            return ZoneSecretFragment().apply {
                arguments = bundle
            }
        }
    }

    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var llEmpty: LinearLayout
    private lateinit var tvEmpty: TextView
    private lateinit var secretAdapter: ZoneSecretAdapter

    /**
     * Replaced in initView by the argument value and sent to the server as the category of every
     * request.
     */
    private var tag = 2

    override fun getLayoutId(): Int {
        return R.layout.fragment_zone_secret
    }

    override fun initView() {
        smartRefresh = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        llEmpty = findViewById(R.id.ll_empty_tip)
        tvEmpty = findViewById(R.id.tv_empty_tip)

        secretAdapter = ZoneSecretAdapter(dataList, requireActivity())
        mRecyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        mRecyclerView.addItemDecoration(SimpleDividerItemDecoration(requireActivity(), 4))
        mRecyclerView.adapter = secretAdapter
        val serializable = arguments?.getSerializable(PAGE_TAG)

        tag = serializable as Int
        // 1: mine, 3: recommended, anything else: latest
        circleListName = when (tag) {
            3 -> "推荐"
            1 -> "我"
            else -> "最新"
        }

        secretAdapter.setOnItemClick(object : ZoneSecretAdapter.OnItemClickListener<ZoneSecretBean.DataBean.ListBean> {
            override fun onItemClick(v: View, t: ZoneSecretBean.DataBean.ListBean) {
                startActivity(
                    Intent(
                        requireContext(),
                        CircleActivity::class.java
                    ).putExtra("SECRET_CIRCLE_ID", t.id)
                )
            }
        })

        smartRefresh.setOnRefreshListener {
            refreshSecretInfo()
        }

        smartRefresh.setOnLoadMoreListener { _ ->
            if (dataList.isNotEmpty()) {
                // Runs only when something is already loaded, so the first page is always fetched
                // through refresh or initData.
                pageIndex++
                getSecretInfoList()
            }
        }
    }

    fun notifyInfo() {
        refreshSecretInfo()
    }

    /**
     * 加载秘密信息
     */
    private fun refreshSecretInfo() {
        // Resetting to page 1 makes the reply replace the list rather than append to it.
        pageIndex = 1
        getSecretInfoList()
    }


    override fun initData() {
        getSecretInfoList()
    }

    override fun loadData() {

    }

    /**
     * 获取秘密列表信息
     */
    private fun getSecretInfoList() {
        // tag and pageIndex are read when the call is made, so load-more has already moved to the
        // next page, for example from 1 to 2.
        RetrofitClient.api().getSecretListInfo(tag, pageIndex, PAGE_SIZE)
            .subscribe(object : BaseObserver<ZoneSecretBean>() {
                override fun onSuccess(t: ZoneSecretBean) {
                    // Both spinners stop on every successful reply, whatever its status, so the
                    // one that was running is cleared.
                    smartRefresh.finishRefresh()
                    smartRefresh.finishLoadMore()
                    if (t.status == 200) {
                        if (pageIndex == 1) {
                            dataList.clear()
                            secretAdapter.notifyDataSetChanged()
                        }
                        // Only an empty first page shows the empty state; an empty later page
                        // takes the else branch, adds nothing and leaves load-more on.
                        if (t.data.list.isEmpty() && pageIndex == 1) {
                            llEmpty.visibility = View.VISIBLE
                            tvEmpty.text = "还没有${circleListName}的圈子，快去看看吧"
                            mRecyclerView.visibility = View.GONE
                            smartRefresh.setEnableLoadMore(false)
                        } else {
                            smartRefresh.setEnableLoadMore(true)
                            llEmpty.visibility = View.GONE
                            mRecyclerView.visibility = View.VISIBLE
                            dataList.addAll(t.data.list)
                            secretAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }
}
