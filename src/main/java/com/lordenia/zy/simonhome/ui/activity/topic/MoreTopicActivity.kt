/*
 * Shows a paged list of all topics with pull-to-refresh and scroll-to-load-more. initView asks
 * MoreTopicViewModel for the first page. Pages come back through allTopicData into setData, which
 * replaces or appends rows and advances the page counter. Failures come through allTopicErrData
 * and stop the spinner and the load-more footer. Tapping a row opens TopicDetailActivity with that
 * topic's id.
 */
package com.lordenia.zy.simonhome.ui.activity.topic

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.adapter.AllTopicAdapter
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.utils.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import kotlinx.android.synthetic.main.activity_more_topic.*
import org.jetbrains.anko.internals.AnkoInternals

class MoreTopicActivity : KMyActivity(R.layout.activity_more_topic) {
    private val adapter: AllTopicAdapter by lazy { AllTopicAdapter(R.layout.item_all_topic) }
    private val viewModel: MoreTopicViewModel by lazy {
        ViewModelProvider(this).get(
            MoreTopicViewModel::class.java
        )
    }
    /**
     * Next page to request. It starts at 1 and is reset to 1 on refresh. It is only incremented
     * after a non-empty page arrives, so a failed load-more asks for the same page again.
     */
    private var page = 1
    override fun initView() {
        // The request fires before initData attaches observers. allTopicData keeps its latest
        // value, so an early response is still delivered once the observer is attached.
        viewModel.getAllTopic(page)
        ryAllTopic.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(SimpleLoadMoreView())
        // Shown when setData clears the adapter because page 1 came back empty.
        adapter.setEmptyView(View.inflate(this, R.layout.item_empty_layout, null))

    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.run {
            allTopicData.observe(this@MoreTopicActivity) {
                setData(it)
            }
            allTopicErrData.observe(this@MoreTopicActivity) {
                spMoreTopic.isRefreshing = false
                adapter.loadMoreFail()
            }
        }
    }

    private fun initListener() {
        adapter.setOnItemClickListener { adapter, view, position ->
            skipDetail(position)
        }
        spMoreTopic.setOnRefreshListener {
            page = 1
            viewModel.getAllTopic(page)
        }
        // Requests the current page value, which setData has already advanced past the last loaded
        // page.
        adapter.setOnLoadMoreListener({
            viewModel.getAllTopic(page)
        }, ryAllTopic)
    }

    private fun skipDetail(position: Int) {
        // A null or empty id makes the tap do nothing.
        adapter.data[position]?.id?.let {
            if (it.isNotEmpty()) {
                AnkoInternals.internalStartActivity(this, TopicDetailActivity::class.java, arrayOf("话题id" to it))
            }
        }
    }

    /**
     * Trace: page 1 returns 10 items, so setNewData runs and page becomes 2. Page 2 then returns
     * an empty list, so loadMoreEnd runs and page stays 2. An empty page 1 clears the list
     * instead, which reveals the empty view.
     */
    private fun setData(it: RecommendTopicBean.DataBean?) {
        spMoreTopic.isRefreshing = false
        val list = it?.list
        if (!Utils.checkEmpty(list)) {
            if (page == 1) {
                adapter.setNewData(list)
            } else {
                adapter.addData(list!!)
            }
            adapter.loadMoreComplete()
            page++
        } else {
            if (page == 1) {
                adapter.setNewData(null)
            } else {
                adapter.loadMoreEnd()
            }
        }
    }
}
