/*
 * Shows a paged list of orders with pull-to-refresh and load-more. Both listeners ask
 * OrderViewModel for a page, and its two LiveData fields route each reply to setData or loadError.
 * The page field is state shared by the listeners and setData: it holds the next page to request
 * and grows only after a non-empty response.
 */
package com.lordenia.zy.simonhome.ui.activity.vip

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.adapter.OrderAdapter
import com.lordenia.zy.simonhome.element.beans.OrderData
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.utils.Utils
import com.lordenia.zy.simonhome.utils.stopRefresh
import kotlinx.android.synthetic.main.activity_order.*

class OrderActivity : KMyActivity(R.layout.activity_order) {
    private val adapter: OrderAdapter by lazy { OrderAdapter(this, R.layout.item_order) }
    private val viewModel: OrderViewModel by lazy { ViewModelProvider(this).get(OrderViewModel::class.java) }
    // Starts at 1, and setData increments it after each non-empty page. For example, once page 1
    // has loaded it is 2, so load-more asks for page 2.
    var page = 1

    override fun initView() {
        ryOrder.layoutManager = LinearLayoutManager(this)
        ryOrder.adapter = adapter
        initDataObserver()
        initListener()
    }

    override fun initData() {
        LoadingHelper.show()
        viewModel.getOrder(page)
    }

    private fun initDataObserver() {
        viewModel.orderData.observe(this, { setData(it) })
        viewModel.orderErrorData.observe(this, { loadError() })
    }

    private fun initListener() {
        refresh.setOnLoadMoreListener { viewModel.getOrder(page) }
        refresh.setOnRefreshListener {
            // It is reset before the request so that setData treats the reply as a first page and
            // replaces the list instead of appending to it.
            page = 1
            viewModel.getOrder(page)
        }
    }

    private fun setData(it: List<OrderData.DataBean>?) {
        refresh.stopRefresh()
        rlEmpty.hide()
        if (page == 1) {
            // An empty first page shows the empty view with an action that closes this screen, and
            // page stays at 1.
            if (Utils.checkEmpty(it)) {
                rlEmpty.openVip { finish() }
                return
            }
            page++
            adapter.setNewData(it)
        } else {
            // An empty later page leaves page unchanged, so the next load-more asks for the same
            // page again.
            if (Utils.checkEmpty(it)) return
            adapter.addData(it!!)
            page++
        }
    }

    private fun loadError() {
        refresh.stopRefresh()
        rlEmpty.loadError()
    }
}
