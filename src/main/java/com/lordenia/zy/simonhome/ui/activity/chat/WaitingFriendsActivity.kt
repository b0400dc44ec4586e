/*
 * Shows chat friends as a paged three-column grid loaded through MsgNoticeViewModel, with
 * pull-to-refresh, load-more, a gender and online filter, and a chat card purchase. The fields
 * page, sex, isOnline and mList are shared by every listener. Each full reload sets page to 1,
 * clears mList and notifies the adapter before getChatFriends sends the request. Results arrive
 * only through the chatFriendsLv observer, which appends rows and closes the refresh indicators.
 * The purchase result reloads the list, offers a recharge dialog or shows a toast.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.WaitingFriendsAdapter
import com.lordenia.zy.simonhome.element.beans.ChatFriendBean
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeViewModel
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.FilterBottomDialog

import org.jetbrains.anko.startActivity

class WaitingFriendsActivity : MyActivity() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmpty: FrameLayout
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var tvBuy: TextView
    private var waitingFriendsAdapter: WaitingFriendsAdapter? = null
    /**
     * The adapter gets this list, and it is changed in place here, so each change is followed by
     * notifyDataSetChanged.
     */
    val mList = arrayListOf<ChatFriendBean.DataBean.ListBean>()
    /**
     * One-based page number. Load-more raises it, and the observer lowers it again when a response
     * is not status 200.
     */
    var page = 1
    private val pageSize = "15"
    private val isFirstShow = "0"
    var sex = "0"
    var isOnline = "0"

    /**
     * Built lazily on first use, which here is in initView or initData.
     */
    private val viewModel: MsgNoticeViewModel by lazy {
        ViewModelProvider(this).get(
            MsgNoticeViewModel::class.java
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_waiting_friends_activity
    }

    override fun initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh)
        mRecyclerView = findViewById(R.id.recycler_view)
        mEmpty = findViewById(R.id.empty_view)
        tvBuy = findViewById(R.id.tv_buy)
        waitingFriendsAdapter = WaitingFriendsAdapter(mList)
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = waitingFriendsAdapter
        // Opens the profile screen for the tapped friend's userId. The view and position arguments
        // are not used.
        waitingFriendsAdapter?.setOnItemClickListener { view, position, bean ->
            startActivity<ZhuYeActivity>(
                "userId" to bean.userId
            )
        }
        myToolBar?.setRightIcon1Listener {
            FilterBottomDialog()
                .setDefaultSelect(sex, isOnline)
                .setOnCallback(object : FilterBottomDialog.OnCallback {
                    override fun onConfirm(gender: String?, status: String?) {
                        sex = gender.toString()
                        isOnline = status.toString()
                        // The new filter starts again from page 1 and clears the old rows before
                        // the request, so rows from the earlier filter do not stay in the grid.
                        page = 1
                        mList.clear()
                        waitingFriendsAdapter?.notifyDataSetChanged()
                        getChatFriends()
                        Log.i("JaneDoe", "onConfirm: $gender status:$status")
                    }
                })
                .show(supportFragmentManager, " WaitingFriendsActivity")

        }
        smartRefreshLayout.setOnRefreshListener {
            page = 1
            mList.clear()
            waitingFriendsAdapter?.notifyDataSetChanged()
            getChatFriends()
        }
        // The page is raised before the request. If the request fails, page 3 falls back to 2 and
        // the next load-more asks for 3 again.
        smartRefreshLayout.setOnLoadMoreListener {
            page += 1
            getChatFriends()
        }
        // Buying a chat card is only offered while the empty view is shown
        tvBuy.setOnClickListener {
            if (mEmpty.isVisible) {
                viewModel.buyChatCard()
            }
        }
    }

    override fun initData() {
        getChatFriends()
        // The empty view shows only when page 1 comes back empty. An empty later page takes the
        // else branch, adds nothing and keeps the grid visible.
        viewModel.chatFriendsLv.observe(this) {
            if (it.status == 200) {
                if (it.data.currentPage == 1 && it.data.list.isEmpty()) {
                    mEmpty.visibility = View.VISIBLE
                    mRecyclerView.visibility = View.INVISIBLE
                } else {
                    mEmpty.visibility = View.GONE
                    mRecyclerView.visibility = View.VISIBLE
                    mList.addAll(it.data.list)
                    waitingFriendsAdapter?.notifyDataSetChanged()
                }
            } else if (page > 1) {
                page -= 1
            }
            // Both indicators are closed on every response, because the observer cannot tell
            // whether a refresh or a load-more started the request.
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
        }
        // Reacts to the result of buyChatCard, which tvBuy starts.
        viewModel.buyChartCardLv.observe(this) {
            when (it.status) {
                // A purchase that succeeded reloads from page 1 with the same reset steps that
                // refresh and the filter use.
                200 -> {
                    page = 1
                    mList.clear()
                    waitingFriendsAdapter?.notifyDataSetChanged()
                    getChatFriends()
                }
                // Status 202 opens a two-button dialog that does not close itself. The left button
                // closes it. The right button opens MyWalletActivity with entrance set to
                // "chat_card" and leaves the dialog open.
                202 -> {
                    Message2Dialog.Builder(this)
                        .setMessage("对不起，你的柠檬不足")
                        .setBtnLeft("知道了")
                        .setBtnRight("充值")
                        .setAutoDismiss(false)
                        .setListener(object : Message2Dialog.OnListener {
                            override fun onBtnLeft(dialog: BaseDialog) {
                                dialog.dismiss()
                            }

                            override fun onBtnRight(dialog: BaseDialog) {
                                startActivity(
                                    Intent(
                                        this@WaitingFriendsActivity,
                                        MyWalletActivity::class.java
                                    ).putExtra(
                                        "entrance", "chat_card"
                                    )
                                )
                            }
                        }).show()
                }
                else -> {
                    // Any other status shows the server's message as a toast.
                    MyToast.showMessage(it.message)
                }
            }
        }
    }

    /**
     * Sends the current page, filter and fixed paging values as strings. Callers set page and
     * clear mList before calling when they need a fresh list.
     */
    fun getChatFriends() {
        viewModel.getChatFriends(page.toString(), pageSize, isFirstShow, sex, isOnline)
    }
}
