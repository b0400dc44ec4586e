/*
 * A paged list of notice items for one message tab, where the tab's number comes from the fragment
 * arguments and is sent as the request type to MsgNoticeViewModel. initView must run before
 * initData, because initData requests page 1 and the observers then write into the views and
 * adapter that initView sets up. Results from the view model's three list LiveData all go through
 * setData, which appends to dataList, the list the adapter shares. Pull-to-refresh and matching
 * ClearMsgEvent posts start again from page 1, and load-more requests the next page. Taps either
 * mark a row as thanked or open a screen chosen by the item's type code.
 */
package com.lordenia.zy.simonhome.ui.fragment.notification

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.adapter.MsgNoticeAdapter
import com.lordenia.zy.simonhome.element.beans.HdListBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean
import com.lordenia.zy.simonhome.element.event.ClearMsgEvent
import com.lordenia.zy.simonhome.ui.activity.gift.GiftListActivity
import com.lordenia.zy.simonhome.ui.activity.home.LoveWallActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeViewModel
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.QuanVideoPlayNewActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.utils.SimpleDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Public tab numbers passed to newInstance; the fragment also sends its tab number as the request
 * type and compares it against ClearMsgEvent.type.
 */
const val MSG_FRAGMENT_HD_TAG = 1
const val MSG_FRAGMENT_FOLLOW_TAG = 2
const val MSG_FRAGMENT_THUMB_TAG = 3
private const val PAGE_SIZE = 10
private const val PAGE_TAG = "page_tag,"
class HdFragment : MyFragment() {

    private lateinit var smartRefresh: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var msyNoticeAdapter: MsgNoticeAdapter

    private lateinit var llEmpty: LinearLayout
    private lateinit var tvEmpty: TextView
    private lateinit var tvEmpty2: TextView

    private val dataList = mutableListOf<HdListBean.DataBean.ListBean>()
    /**
     * One-based page number; it is reset to 1 on refresh and increased only by load-more.
     */
    private var pageIndex = 1

    private val viewModel: MsgNoticeViewModel by lazy {
        ViewModelProvider(this)[MsgNoticeViewModel::class.java]
    }
    private var circleListName = "最新"
    /**
     * Holds this tab's number once initView has read the arguments; until then it is 1.
     */
    private var type = 1
    override fun getLayoutId(): Int = R.layout.fragment_hd_layout

    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Runs on the main thread, so it can touch the views. Only the tab whose type equals the
     * event's type reloads, so other notice tabs keep their lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clearEvent: ClearMsgEvent){
        if(clearEvent.type==type){
            refreshSecretInfo()
        }
    }

    override fun initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        smartRefresh = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        llEmpty = findViewById(R.id.ll_empty_tip)
        tvEmpty = findViewById(R.id.tv_empty_tip)
        tvEmpty2 = findViewById(R.id.tv_empty_tip2)

        msyNoticeAdapter = MsgNoticeAdapter(R.layout.item_msg_notice, dataList)

        mRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mRecyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                requireActivity(),
                4
            )
        )
        mRecyclerView.adapter = msyNoticeAdapter

        // The key and value are the ones newInstance stores, so the fragment must be created
        // through newInstance for this cast to get an Int.
        type = arguments?.getSerializable(PAGE_TAG) as Int

        // The tab number FOLLOW (2) and any other number fall to the else branch.
        circleListName = when(type){
            MSG_FRAGMENT_HD_TAG -> "我"
            MSG_FRAGMENT_THUMB_TAG -> "推荐"
            else -> "最新"
        }
        smartRefresh.setOnRefreshListener {
            refreshSecretInfo()
        }
        smartRefresh.setOnLoadMoreListener {
            // Load-more on an empty list just closes the spinner, so pageIndex never moves past 1
            // before any data exists. For example, with page 1 loaded, it requests page 2.
            if (dataList.isNotEmpty()) {
                pageIndex++
                getHdList()
            } else {
                smartRefresh.finishLoadMore()
            }
        }
        msyNoticeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tvThanks->{
                    // Passing the row position lets refreshThanksData report back which row to
                    // update.
                    val item = adapter.data[position] as HdListBean.DataBean.ListBean
                    viewModel.toThanks(item.id.toInt(), position)
                }
            }

        }
        msyNoticeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as HdListBean.DataBean.ListBean?
            if (item != null && item.type != null) {
                // Types 3, 4 and 14 open the sender's home page
                if (item.type == "3" || item.type == "4" || item.type == "14") {
                    startActivity(
                        Intent(
                            requireContext(),
                            ZhuYeActivity::class.java
                        )
                            .putExtra("userId", item.user_id)
                    )
                } else if (item.type == "12") {
                    startActivity(
                        Intent(
                            requireContext(),
                            GiftListActivity::class.java
                        ).putExtra("isMineView", true)
                    )
                } else {
                    // The toast does not stop navigation; the checks below still open a screen for
                    // a deleted item.
                    if (item.is_delete == 1) {
                        MyToast.showMessage("评论已删除")
                    }
                    // Type codes 15 and above are not comment screens: 15 opens LoveWallActivity,
                    // and any higher code plays the item's video_data as a one-item list starting
                    // at index 0.
                    if (item.type.toInt() >= 15) {
                        if (item.type.toInt() == 15) {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    LoveWallActivity::class.java
                                )

                            )
                            return@setOnItemClickListener
                        }
                        val arrayListOf = arrayListOf<QuanVideoBean>()
                        arrayListOf.add(item.video_data)
                        QuanVideoPlayNewActivity.start(
                            requireContext(),
                            0,
                            arrayListOf,
                            1
                        )
                        return@setOnItemClickListener
                    }
                    // The remaining type codes, below 15 and not 3, 4, 12 or 14, open the circle
                    // detail for the item's comment and quan id.
                    startActivity(
                        Intent(
                            requireContext(),
                            NewQuanDetailActivity::class.java
                        )
                            .putExtra("CommentId", item.comment_id)
                            .putExtra(
                                "圈子详情ID",
                                item.quan_id
                            ).putExtra("user_id", MainActivity.getUid())
                    )

                }
            }
        }

    }

    /**
     * Clears the shared list before the request so that setData appends page 1 to an empty list
     * instead of after old rows.
     */
    private fun refreshSecretInfo() {
        pageIndex = 1
        dataList.clear()
        getHdList()
    }

    override fun initData() {
        getHdList()
        initObserve()
    }

    private fun initObserve() {
        // The three LiveData all feed the same setData, so results are handled the same way
        // whichever one the view model posts to.
        viewModel.hdListLv1.observe(this) {
            setData(it)
        }

        viewModel.hdListLv2.observe(this) {
            setData(it)
        }

        viewModel.hdListLv3.observe(this) {
            setData(it)
        }

        // The emitted value is the adapter position given to toThanks; only that row's is_thanks
        // flag changes and only that row is redrawn.
        viewModel.refreshThanksData.observe(this){
            msyNoticeAdapter.data[it].is_thanks="1"
            msyNoticeAdapter.refreshNotifyItemChanged(it)
        }
    }

    private fun setData(dataBean: HdListBean.DataBean) {
        // The empty tip appears only when the first page has no items. An empty later page falls
        // to the else branch, adds nothing and leaves the current rows in view.
        if (dataBean.list.isEmpty() && pageIndex == 1) {
            llEmpty.visibility = View.VISIBLE
            tvEmpty.text = "暂无消息"
            tvEmpty2.text = "试试其他内容吧～"
            mRecyclerView.visibility = View.GONE
        } else {
            llEmpty.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE

            dataList.addAll(
                dataBean.list
            )
            msyNoticeAdapter.notifyDataSetChanged()
        }
        // Both indicators are closed on every result, whether it came from a refresh or a
        // load-more.
        smartRefresh.finishRefresh()
        smartRefresh.finishLoadMore()
        Log.i("JaneRoe", "setData: $type")
    }

    private fun getHdList() {
        viewModel.getHdList(
           type.toString(), pageIndex
        )
    }

    companion object {

        /**
         * Stores pageTag under PAGE_TAG, which initView reads back as the tab type.
         */
        fun newInstance(pageTag: Int): HdFragment {
            val bundle = Bundle()
            bundle.putSerializable(PAGE_TAG, pageTag)
            return HdFragment().also { fragment -> fragment.arguments = bundle }
        }

    }

}
