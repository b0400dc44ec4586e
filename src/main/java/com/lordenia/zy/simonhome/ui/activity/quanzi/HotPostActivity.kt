/*
 * Shows hot posts as a two-column grid with pull-to-refresh and load-more, fed by the
 * HotPostListLv LiveData of HotPostViewModel. Refresh empties the shared list and requests page 1,
 * while load-more requests the page after the last one received. One observer handles every reply:
 * it records the reply's page, shows the empty view or appends rows, and stops both spinners.
 * Tapping an item opens HotPostCollectionActivity with that item's id.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.HotPostAdapter
import com.lordenia.zy.simonhome.element.beans.HotPostListBean
import com.lordenia.zy.simonhome.ui.view.view.EmptyView2
import org.jetbrains.anko.startActivity

/**
 *热帖
 */
class HotPostActivity : MyActivity() {

    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var emptyView: EmptyView2

    private val viewModel by lazy {
        ViewModelProvider(this).get(HotPostViewModel::class.java)
    }
    /**
     * The adapter is built on this same list, so changing it and then notifying the adapter
     * redraws the grid.
     */
    private val mList = mutableListOf<HotPostListBean.DataBean.ListBean>()
    private lateinit var hotPostAdapter: HotPostAdapter
    /**
     * Holds the last page number confirmed by a reply, starting at 1.
     */
    private var page = 1

    override fun getLayoutId() = R.layout.activity_hot_post

    override fun initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        emptyView = findViewById(R.id.empty_view)

        hotPostAdapter = HotPostAdapter(mList)
        mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        mRecyclerView.adapter = hotPostAdapter
        // An item with a null id shows a toast instead of opening the collection screen.
        hotPostAdapter.setOnItemClickListener { _, _, bean ->
            if (bean.id != null) {
                startActivity<HotPostCollectionActivity>("HOT_POST_ID_KEY" to bean.id)
            } else {
                MyToast.showMessage("合集ID为空")
            }

        }
        smartRefreshLayout.setOnRefreshListener {
            // Clearing before the request stops the page-1 reply from being appended after old
            // rows.
            mList.clear()
            hotPostAdapter.notifyDataSetChanged()
            page = 1
            viewModel.getHotPostList(page)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The next page number is asked for; the page advances only when its reply arrives.
            viewModel.getHotPostList(page + 1)
        }
    }

    override fun initData() {
        viewModel.getHotPostList(page)
        viewModel.hotPostListLv.observe(this) {
            // Example: page is 2, load-more asks for 3, the reply carries currentPage 3, so page
            // becomes 3 and the next load-more asks for 4.
            page = it.data.currentPage
            // Only an empty first page shows the empty view; an empty later page takes the else
            // branch and appends nothing.
            if (it.data.currentPage == 1 && it.data.list.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                smartRefreshLayout.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                smartRefreshLayout.visibility = View.VISIBLE
                mList.addAll(it.data.list)
                hotPostAdapter.notifyDataSetChanged()
            }
            // Both finish calls run on every reply, so whichever gesture started the request stops
            // its spinner.
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
        }
    }
}
