/*
 * Shows a paged list of article messages from MsgNoticeViewModel. Pull-to-refresh starts again at
 * page 1, and load-more requests the next page. One LiveData observer appends each successful page
 * and stops both refresh animations. Tapping an item opens WebActivity with its url.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.CircleInnerAdapter
import com.lordenia.zy.simonhome.element.beans.ArticleMsgBean
import com.lordenia.zy.simonhome.element.web.WebActivity
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeViewModel

class CircleInnerActivity : MyActivity() {
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var circleInnerAdapter: CircleInnerAdapter
    /**
     * Shared with the adapter by reference, so changing it and then notifying updates the list.
     */
    private val mList = mutableListOf<ArticleMsgBean.DataBean.ListBean>()
    /**
     * The page most recently requested; it is rolled back when a load-more fails.
     */
    private var page = 1
    private val viewModel: MsgNoticeViewModel by lazy {
        ViewModelProvider(this).get(MsgNoticeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_inner
    }

    override fun initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        circleInnerAdapter = CircleInnerAdapter(mList)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = circleInnerAdapter
        mRecyclerView.setHasFixedSize(true)
        circleInnerAdapter.setOnItemClickListener { view, url ->
            startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
        }
        smartRefreshLayout.setOnRefreshListener {
            page = 1
            // Cleared before the request, so the observer's append starts from an empty list.
            mList.clear()
            circleInnerAdapter.notifyDataSetChanged()
            viewModel.getArticleMsgList(page)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            page++
            viewModel.getArticleMsgList(page)
        }
    }

    override fun initData() {

        // Requesting before observing is fine, because LiveData hands its latest value to a newly
        // active observer.
        viewModel.getArticleMsgList(page)
        viewModel.articleMsgLv.observe(this, {
            if (it.status == 200) {
                mList.addAll(it.data.list)
                circleInnerAdapter.notifyDataSetChanged()
            } else if (page > 1) {
                page--
            }
            // Both are called because this one observer serves both refresh and load-more.
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
        })

    }
}
