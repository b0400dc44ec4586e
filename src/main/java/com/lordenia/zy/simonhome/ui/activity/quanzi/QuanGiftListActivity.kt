/*
 * Shows a paged ranking of gifts for one circle, using the circle and user ids passed in the
 * launching intent. initView sets up the list and requests page 1. initData sends the view model's
 * ListData results to setData. Pull-to-refresh, load-more and a changed result from the gift
 * dialog each call getQuanGiftList with the shared page counter. setData fills the header from
 * locally stored profile values and advances the counter only when items arrive.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.QuanGiftBean
import com.lordenia.zy.simonhome.ui.activity.gift.GiftListAdapter
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.activity_quan_gift_list.*

class QuanGiftListActivity : KMyActivity(R.layout.activity_quan_gift_list) {
    private val quanId: String? by lazy {
        intent.getStringExtra("quanId")
    }
    private val userId: String? by lazy {
        intent.getStringExtra("userId")
    }
    private val viewModel: QuanGIftListViewModel by lazy {
        ViewModelProvider(this).get(QuanGIftListViewModel::class.java)
    }
    private val adapter: GiftListAdapter by lazy {
        GiftListAdapter(activity, R.layout.item_gift_top, 1)
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity)
    }

    // Holds the next page to request. Refresh and a gift change reset it to 1, and setData
    // increments it after each non-empty response, so after page 1 loads, load-more asks for page
    // 2.
    var page = 1

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The response reaches the screen only through the ListData observer registered in
        // initData.
        viewModel.getQuanGiftList(quanId, page)
    }

    override fun initData() {
        viewModel.ListData.observe(this) {
            setData(it)
        }
        refreshLayout.setOnRefreshListener {
            page = 1
            viewModel.getQuanGiftList(quanId, page)
        }
        adapter.setOnLoadMoreListener({
            viewModel.getQuanGiftList(quanId, page)
        }, recyclerView)

        tvGift.setOnClickListener {
            val intent = Intent(activity, ShowGiftDialogActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("scene",2)
                .putExtra("sceneValue",quanId)
                .putExtra("ttt","1")
            // The result code is ignored. The list reloads from page 1 only when the dialog
            // returns isChange set to true.
            startActivityForResult(intent) { _: Int, data: Intent? ->
                if (data != null && data.getBooleanExtra("isChange", false)) {
                    page = 1
                    viewModel.getQuanGiftList(quanId, page)
                }
            }
        }
    }

    private fun setData(bean: QuanGiftBean.DataBean) {
        // The header is filled only for a first page that has items. An empty first page leaves
        // the header views as they were.
        if (page == 1 && bean.list.size > 0) {
            titleView.visibility = View.VISIBLE
            // llMine is hidden when the list's userId equals the stored user_id, and shown
            // otherwise.
            if (userId == MyData.getString("user_id")) {
                llMine.visibility = View.GONE
            } else {
                llMine.visibility = View.VISIBLE
            }
            Glide.with(activity)
                .load(MyData.getString("user_avatar"))
                .into(ivUserAvator)
            tvNickName.text = MyData.getString("user_name")
            if (MyData.getString("user_sex") == "1") {
                ivSex.setBackgroundResource(R.mipmap.icon_male)
            } else {
                ivSex.setBackgroundResource(R.mipmap.icon_female)
            }
            if (MyData.getString("user_type") == "S") {
                ivType.setImageResource(R.mipmap.icon_s)
            } else if (MyData.getString("user_type") == "M") {
                ivType.setImageResource(R.mipmap.icon_m)
            } else {
                ivType.setImageResource(R.mipmap.icon_wei)
            }
            if (MyData.getString("vip_level") == "1") {//1月度2年度
                ivVipLabel.visibility = View.VISIBLE
                ivVipLabel.setBackgroundResource(R.mipmap.icon_find_vip_month)
            } else if (MyData.getString("vip_level") == "2") {
                ivVipLabel.visibility = View.VISIBLE
                ivVipLabel.setBackgroundResource(R.mipmap.icon_find_vip_year)
            } else {
                ivVipLabel.visibility = View.GONE
            }
            // Both values at zero means the user has no ranking. Otherwise, for example, user_hot
            // 120 and user_hot_top 3 produce "120热度 第3名".
            if (bean.user_hot == 0 && bean.user_hot_top == 0) {
                tvDesc.text = "您还没有消耗柠檬，无法参与排名"
            } else {
                tvDesc.text = bean.user_hot.toString() + "热度 第" + bean.user_hot_top.toString() + "名"
            }
            // This stops the refresh spinner for a non-empty first page. An empty first page stops
            // it in the branch below.
            refreshLayout.finishRefresh(true)
            tvHotCount.text = bean.total_quan_hot.toString()
            tvPersonCount.text = bean.total_user_nums.toString()
        }
        if (page == 1) {
            if (Utils.checkEmpty(bean.list)) {
                // An empty first page clears the adapter and leaves page at 1.
                adapter.setNewData(null)
                refreshLayout.finishRefresh(true)
            } else {
                adapter.setNewData(bean.list)
                adapter.loadMoreComplete()
                // The counter advances only after a page arrives, so the next request asks for the
                // page that follows.
                page++
            }
        } else {
            if (Utils.checkEmpty(bean.list)) {
                // An empty later page ends load-more and leaves page unchanged.
                adapter.loadMoreEnd()
            } else {
                adapter.addData(bean.list)
                adapter.loadMoreComplete()
                page++
            }
        }
    }
}
