/*
 * Shows a paged, filterable list of circle user review entries fetched from the API, with
 * pull-to-refresh and load-more. initView binds the views and builds the adapter over mDataList,
 * initData attaches the refresh listeners and loads the first page, and each successful reply
 * appends to mDataList before the adapter is notified. EventBus events reset paging and reload,
 * and one of them also swaps the checkState filter sent with every request. The fragment registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.fragment.notification

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.adapter.CheckCircleUserAdapter
import com.lordenia.zy.simonhome.element.beans.CheckCircleUserBean
import com.lordenia.zy.simonhome.element.event.ClearMsgEvent
import com.lordenia.zy.simonhome.element.event.QuanApplyStatusEvent
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckCircleUserFragment : MyFragment() {
    /**
     * Shared by the adapter and every load; refresh paths clear it first, load-more only appends.
     */
    private val mDataList: MutableList<CheckCircleUserBean.DataBean.ListBean> = ArrayList()
    private var checkCircleUserAdapter: CheckCircleUserAdapter? = null
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var llEmpty: LinearLayout
    private lateinit var tvEmpty: TextView
    /**
     * One-based page number sent with each request; reset to 1 on refresh and on events.
     */
    private var pageIndex = 1
    var isEmpty = true
    /**
     * Filter sent with the request; a null QuanApplyStatusEvent turns it into the text "null",
     * because Kotlin's toString on null gives that.
     */
    private var checkState = "0"

    override fun initView() {
        EventBus.getDefault().register(this)

        checkCircleUserAdapter = CheckCircleUserAdapter(mDataList, requireContext())

        smartRefreshLayout = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        llEmpty = findViewById(R.id.ll_empty_tip)
        tvEmpty = findViewById(R.id.tv_empty_tip)
        tvEmpty.text = "暂时没有需要审核的内容哦"
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.adapter = checkCircleUserAdapter

    }

    override fun initData() {
        smartRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            mDataList.clear()
            getCheckCircleUserList()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The next page is appended, so mDataList is deliberately not cleared here.
            pageIndex += 1
            getCheckCircleUserList()
        }
        getCheckCircleUserList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(statusEvent: QuanApplyStatusEvent?) {
        checkState = statusEvent?.order.toString()
        pageIndex = 1
        // notifyInfo clears the list, so rows for the new filter replace the old ones instead of
        // being appended.
        notifyInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clearEvent: ClearMsgEvent) {
        // Only type 4 triggers a reload; every other type is ignored.
        if (clearEvent.type == 4) {
            pageIndex = 1
            mDataList.clear()
            getCheckCircleUserList()
        }
    }

    fun notifyInfo() {
        mDataList.clear()
        getCheckCircleUserList()
    }

    //获取圈子用户审核列表
    private fun getCheckCircleUserList() {
        RetrofitClient.api()
            .getCheckCircleUserList(checkState, pageIndex)
            .subscribe(object : BaseObserver<CheckCircleUserBean>() {
                override fun onSuccess(t: CheckCircleUserBean) {
                    // A non-200 status leaves the list and the empty view as they were.
                    if (t.status == 200) {
                        //通知更改界面
                        EventPool.postTag("获取新未读消息")
                        // The empty view shows only when page 1 is empty; an empty page 3 keeps
                        // the rows already loaded visible.
                        if (t.data.list.isEmpty() && pageIndex == 1) {
                            isEmpty = true
                            llEmpty.visibility = View.VISIBLE
                            mRecyclerView.visibility = View.GONE
                        } else {
                            isEmpty = false
                            llEmpty.visibility = View.GONE
                            mRecyclerView.visibility = View.VISIBLE
                        }
                        mDataList.addAll(t.data.list)
                        checkCircleUserAdapter?.notifyDataSetChanged()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Both indicators are finished whichever gesture started the load, so one
                    // observer serves refresh and load-more.
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                }
            })
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_check_circle_user
    }
}
