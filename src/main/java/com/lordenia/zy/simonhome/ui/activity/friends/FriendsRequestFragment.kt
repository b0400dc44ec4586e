package com.lordenia.zy.simonhome.ui.activity.friends

import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.adapter.FriendsRequestAdapter
import com.lordenia.zy.simonhome.element.beans.FriendRequestBean
import com.lordenia.zy.simonhome.element.event.ClearMsgEvent
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.LoadingBottom
import com.lordenia.zy.simonhome.ui.view.MyLoadMoreView
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog2
import com.lordenia.zy.simonhome.ui.view.view.ContextMenuRecyclerView
import com.lordenia.zy.simonhome.utils.Utils
import kotlinx.android.synthetic.main.request_friend.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 好友请求列表
 */
class FriendsRequestFragment : KMyFragmentNew(R.layout.request_friend),
    CoroutineScope by CoroutineScope(Dispatchers.Main) {

    //请求列表
    private val viewModel by lazy {
        ViewModelProvider(this).get(FriendsRequestViewModel::class.java)
    }

    //好友操作
    private val friendsViewModel by lazy {
        ViewModelProvider(this).get(FriendRequestDetailViewModel::class.java)
    }

    private val adapter by lazy {   //适配器
        FriendsRequestAdapter(this, R.layout.activity_request_friend)
    }

    private var page = 1

    /**
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clearEvent: ClearMsgEvent) {
        when (clearEvent.type) {
            4 -> {  //清除类型 4好友请求
                page = 1
                viewModel.getFriendList(page)
            }
        }
    }

    override fun initView() {

        EventBus.getDefault().register(this)
        val itemAnimator = ryRequest?.itemAnimator
        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        ryRequest.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(MyLoadMoreView())
        registerForContextMenu(ryRequest)
        initListener()
        initDataObserver()
        initEventObserver()

    }

    override fun initData() {
    }

    override fun loadData() {
        viewModel.getFriendList(page)
    }

    //事件通知
    private fun initEventObserver() {
        EventPool.getTag("刷新加好友状态")
            .unSticky(this) {
                page = 1
                viewModel.getFriendList(page)
            }

    }

    /**
     * 初始化监听
     */
    private fun initListener() {

        //子项点击
        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(
                position,
                view
            )
        }

        adapter.setOnItemClickListener { _, _, position -> itemClick(position) }

        adapter.setOnItemLongClickListener { _, _, _ -> false }

        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.getFriendList(page)
        }, view?.findViewById<RecyclerView>(R.id.ryRequest))

        //刷新
        swpFriend.setOnRefreshListener {
            page = 1
            viewModel.getFriendList(page)
        }
    }

    /**
     * 初始化数据观察
     */
    private fun initDataObserver() {
        //加载成功
        viewModel.requestListData.observe(this, Observer {
            swpFriend.isRefreshing = false
            if (it != null) {
                setData(it)
            }
        })

        //加载失败
        viewModel.requestListErrorData.observe(this, Observer {
            swpFriend.isRefreshing = false
            emptyView.loadError()
        })

        //接受请求
        viewModel.acceptData.observe(this, Observer {
            if (it != null) {
                acceptRequest(it)
            }

        })

        viewModel.deleteAllData.observe(this, Observer {
            if (it != null) {
                deleteAllData()
            }
        })

        //删除请求
        viewModel.deleteItemData.observe(this, Observer {
            if (it != null) {
                deleteItem(it)
            }
        })

        friendsViewModel.refuseData.observe(this) {
            operateAndFinish("已拒绝")
        }
    }

    private fun operateAndFinish(str: String) {
        MyToast.showMessage(str)
        page = 1
        viewModel.getFriendList(page)
    }

    /**
     * 子项点击
     */
    private fun itemChildClick(position: Int, loadView: View) {
        val item = adapter.data[position]
        when (loadView) {
            is LoadingBottom -> {
                when (loadView.id) {
                    //添加好友
                    R.id.btLoading -> {
                        //需判断是否请求处理过该好友请求
                        if (item != null && item.requestStatus == 1) {  //1:未处理  2:已同意
                            loadView.startLoading()
                            val id = item.id
                            val userId = item.userId
                            viewModel.acceptFriend(id, position, userId)
                        }
                    }
                    //拒绝好友
                    R.id.bt_reject -> {
                        val id = item?.id
                        friendsViewModel.refuseFriend(id!!)
                    }
                }

            }
        }
    }


    /**
     * 子项点击
     */
    private fun itemClick(position: Int) {
        val item = adapter.data[position]
        if (item != null && item.requestStatus != 1) {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                ZhuYeActivity::class.java,
                arrayOf("userId" to item.userId)
            )
        }

    }

    /**
     * 同意好友请求
     */
    private fun acceptRequest(it: AnyResult) {

        if (it.anyData is Int) {

            val position = it.anyData as Int
            (adapter.data[position] as FriendRequestBean.DataBean.ListBean).requestStatus =
                if (it.status == 200) 2 else 1
            launch {
                delay(200)
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * 删除好友请求
     */
    private fun deleteItem(it: AnyResult) {
        if (it.anyData is Int) {
            val position = it.anyData as Int
            if (it.status == 200) {
                adapter.remove(position)
                if (adapter.data.size == 0)
                    emptyView.noData("暂无通知", "试试其它内容吧")
                toast("移除成功")
            } else toast(it.message)
        }
    }

    /**
     * 清空列表
     */
    private fun showConfirmDialog() {
        ConfirmDialog2.Builder(requireActivity())
            .setContent("确认清空吗?")
            .setConfirmListener { baseDialog, _ ->
                baseDialog.dismiss()
                viewModel.deleteAllRequest()
            }.show()
    }

    /**
     * 清空成功
     */
    private fun deleteAllData() {
        adapter.setNewData(null)
        emptyView.noData("暂无通知", "试试其它内容吧")
    }

    /**
     * 设置数据
     */
    private fun setData(dataBean: FriendRequestBean.DataBean) {
        val list = dataBean.list
        val checkEmpty = Utils.checkEmpty(list)
        if (!checkEmpty) {
            emptyView.hide()
            if (page == 1) adapter.setNewData(list)
            else adapter.addData(list)
            adapter.loadMoreComplete()
            page++
        } else {
            //有可能是第一页就加载完
            if (dataBean.currentPage == 1) emptyView.noData(
                "暂无通知",
                "试试其它内容吧"
            )
            adapter.loadMoreEnd(true)
        }
    }

    //长按菜单选择
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.menuInfo is ContextMenuRecyclerView.RecyclerViewContextInfo) {
            val contextInfo = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextInfo
            val data = adapter.data
            if (contextInfo.position >= 0 && contextInfo.position <= data.size - 1) {
                val item = adapter.data[contextInfo.position] as FriendRequestBean.DataBean.ListBean
                viewModel.deleteRequestItem(item.id, contextInfo.position)
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancel()
    }

}
