/*
 * Shows a paged list of incoming friend requests in a swipe-to-refresh RecyclerView and lets the
 * user accept, open, delete or clear them. User actions call the view model, and the view model's
 * LiveData results come back through the observers registered in initDataObserver, which update
 * the adapter. The page counter is shared by the first load, pull-to-refresh, load-more and an
 * external refresh event: each of these resets or reads it, and setData advances it. Adapter
 * positions travel through accept and delete calls and return in AnyResult.anyData, so each reply
 * updates the row it started from. Coroutines run on the main thread in the activity's own scope,
 * which is cancelled in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.activity.friends

import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.adapter.FriendsRequestAdapter
import com.lordenia.zy.simonhome.element.beans.FriendRequestBean
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.LoadingBottom
import com.lordenia.zy.simonhome.ui.view.MyLoadMoreView
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog2
import com.lordenia.zy.simonhome.ui.view.view.ContextMenuRecyclerView
import com.lordenia.zy.simonhome.utils.Utils
import com.dorrovan.common.event.EventPool
import kotlinx.android.synthetic.main.request_friend.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class FriendsRequestActivity(
) : KMyActivity(R.layout.request_friend) ,CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance is
     * returned for the activity's lifetime.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(FriendsRequestViewModel::class.java)
    }

    private val adapter by lazy {
        FriendsRequestAdapter(this, R.layout.activity_request_friend)
    }

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and rises only after a
     * non-empty page arrives.
     */
    private var page = 1

    override fun initView() {
        (ryRequest?.itemAnimator as DefaultItemAnimator)?.supportsChangeAnimations = false
        ryRequest.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(MyLoadMoreView())

        // Lets a long press on a row open the menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(ryRequest)

        initListener()

        initDataObserver()

        initEventObserver()
    }

    override fun initData() {
        viewModel.getFriendList(page)
    }

    private fun initEventObserver() {
        // When this tagged event fires, the list reloads from the first page, the same way
        // pull-to-refresh does.
        EventPool.getTag("刷新加好友状态").unSticky(this, Observer {
            page = 1
            viewModel.getFriendList(page)
        })
    }

    private fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(position, view)
        }
        adapter.setOnItemClickListener { _, view, position ->
            itemClick(position)
        }
        // Returning false leaves the long press unconsumed, so it is not swallowed here.
        adapter.setOnItemLongClickListener { _, view, position ->
            false
        }
        adapter.setOnLoadMoreListener({
            viewModel.getFriendList(page)
        }, findViewById<RecyclerView>(R.id.ryQuanList))

        myToolBar?.setRightTextListener(View.OnClickListener {
            //删除全部申请数据
            showConfirmDialog()
        })

        swpFriend.setOnRefreshListener {
            page = 1
            viewModel.getFriendList(page)
        }
    }

    private fun initDataObserver() {
        // Stops the refresh spinner whether or not the payload is null. Only a non-null payload
        // reaches setData.
        viewModel.getRequestListData().observe(this, Observer {
            swpFriend.isRefreshing = false
            if (it != null) setData(it.list)
        })

        viewModel.getRequestListErrorData().observe(this, Observer {
            swpFriend.isRefreshing = false
            emptyView.loadError()
        })

        viewModel.getAcceptData().observe(this, Observer {
            if (it != null) acceptRequest(it)
        })

        viewModel.getDeleteAllData().observe(this, Observer {
            if (it != null) deleteAllData()
        })

        viewModel.getDeleteItemData().observe(this, Observer {
            if (it != null) deleteItem(it)
        })
    }

    private fun itemChildClick(position: Int, view: View) {
        // The click is ignored unless it came from a LoadingBottom view and the row has data.
        val data = adapter.data[position]
        if (view is LoadingBottom && data != null) {
            // Only status 1 is accepted from the button. Any other status behaves like tapping
            // the row.
            when (data.requestStatus) {
                1 -> {
                    // Shows progress on the button until acceptRequest later refreshes this row.
                    view.startLoading()
                    val requestItemData = adapter.data[position] as FriendRequestBean.DataBean.ListBean
                    viewModel.acceptFriend(
                        requestItemData.id,
                        position,
                        requestItemData.userId
                    )
                }
                else -> itemClick(position)
            }
        }
    }

    private fun itemClick(position: Int) {
        val data = adapter.data[position]
        when {
            data == null -> return
            // A pending request (1) opens its detail by request id. Otherwise the sender's
            // profile opens by user id.
            data.requestStatus == 1 -> {
                startActivity<FriendRequestDetailActivity>("id" to data.id)
            }
            else -> {
                startActivity<ZhuYeActivity>("userId" to data.userId)
            }
        }
    }


    /**
     * anyData carries the adapter position. Status 200 marks the row 2, anything else puts it
     * back to 1 so it can be tried again.
     */
    private fun acceptRequest(it: AnyResult) {
        (it.anyData as? Int)?.let { position ->
            (adapter.data[position] as FriendRequestBean.DataBean.ListBean).requestStatus =
                if (it.status == 200) 2 else 1
            // The row is redrawn 200 ms later on the main scope. If the activity is destroyed
            // first, cancel() in onDestroy drops the update.
            launch {
                delay(200L)
                adapter.notifyItemChanged(position)
            }
        }
    }

    private fun deleteItem(anyResult: AnyResult) {
        (anyResult.anyData as? Int)?.let { it ->
            if (anyResult.status == 200) {
                // anyData is the position sent with deleteRequestItem. When the last row goes, the
                // empty view replaces the list.
                adapter?.remove(it)
                if (adapter?.data?.size == 0)
                    emptyView.noData()
                toast("移除成功")
            } else toast(anyResult.message)
        }
    }

    private fun showConfirmDialog() {//清除全部申请
        ConfirmDialog2.Builder(this)
            .setContent("确认清空吗?")
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
                viewModel?.deleteAllRequest()
            }.show()
    }

    private fun deleteAllData() {
        // Clears the adapter only after the view model reports a non-null delete-all result.
        adapter?.setNewData(null)
        emptyView.noData()
    }

    private fun setData(list: List<FriendRequestBean.DataBean.ListBean>?) {
        // An empty or missing page ends load-more. On page 1 it also shows the empty view, and
        // page is not advanced.
        if (Utils.checkEmpty(list)) {
            if (page == 1) {
                emptyView.noData()
            }
            adapter?.loadMoreEnd(true)
        } else {
            emptyView.hide()
            // Page 1 replaces the rows and later pages append. For example, a first reply of 10
            // items moves page from 1 to 2, so the next load-more asks for page 2.
            if (page == 1) {
                adapter?.setNewData(list)
            } else {
                adapter?.addData(list)
            }
            adapter?.loadMoreComplete()
            page++
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Every entry of this menu deletes the long-pressed request. The position is checked
        // against the current data size before use, and the result of super is returned.
        if (item.menuInfo is ContextMenuRecyclerView.RecyclerViewContextInfo) {
            val menuInfo = item.menuInfo
                .let { it as ContextMenuRecyclerView.RecyclerViewContextInfo}
            val data = adapter.data
            val size = data.size
            if (menuInfo.position >= 0 && size > menuInfo.position) {
                var requestData = adapter.data[menuInfo.position] as FriendRequestBean.DataBean.ListBean
                viewModel.deleteRequestItem(requestData.id, menuInfo.position)
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The same menu is inflated for each long-pressed row.
        menuInflater.inflate(R.menu.request_longclick_menu, menu)
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels this activity's coroutine scope, ending any pending delayed row refresh.
        cancel()
    }
}
