/*
 * Shows the posts of one circle as a paged list, for one sort order chosen by the "order"
 * argument, with at most one advert row inserted per page. Requests go through an activity-scoped
 * QuanZiNewViewModel; initData fires the first page request and then attaches observers, whose
 * setData merges each page into the adapter and advances the page counter. Likes, follows, gifts,
 * deletes and refresh signals from the host view model or EventBus all update rows in place or
 * reload page 1. A tap on a post either opens its detail screen or, when the post carries a room
 * channel, leaves any current voice room and joins that one. When scrolling stops, posts and
 * adverts fully on screen are reported once each to analytics.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.ADV_TYPE
import com.lordenia.zy.simonhome.element.adapter.CONTENT_TYPE
import com.lordenia.zy.simonhome.element.adapter.FROM_CIRCLE
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.CheckPartyBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.element.kextend.checkIndex
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.CirclePostMoreActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.REFRESH_CIRCLE_HOME
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyQuanLoadMoreView
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ShouFeiDialog
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback

import io.rong.imlib.RongIMClient

import kotlinx.android.synthetic.main.fragment_quan_normal.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

/**
 * Main-dispatcher coroutine scope owned by this fragment; onDestroy cancels it together with the
 * EventBus registration.
 */
class CirclePostFragment() :
    KMyFragmentNew(R.layout.fragment_quan_normal),
    CoroutineScope by CoroutineScope(Dispatchers.Main) {

    // Kept in the arguments, which the system hands back when it recreates this fragment after a
    // rotation or a process restore.
    constructor(circleId: String, order: Int) : this() {
        arguments = Bundle().apply {
            putString("circleId", circleId)
            putInt("order", order)
        }
    }

    /**
     * Read from the arguments on every access, so it requires the arguments set by the
     * two-argument constructor; without a "circleId" entry the non-null assertion throws.
     */
    private val circleId: String get() = requireArguments().getString("circleId")!!
    /**
     * A missing "order" reads as 0, which initDataObserver treats like any value other than 1 and
     * binds to the hot-list LiveData.
     */
    private val order: Int get() = requireArguments().getInt("order")

    /**
     * Scoped to the host activity, so any fragment of the same activity that asks for this class
     * gets this same instance and the same LiveData.
     */
    private val viewModel by lazy { ViewModelProvider(mActivity).get(QuanZiNewViewModel::class.java) }
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity).get(
            FindHostViewModel::class.java
        )
    }
    private val adapter by lazy { QuanMainListAdapter(mActivity, FROM_CIRCLE) }
    /**
     * The current user's id, name and avatar, read once on first use. zanSuccess appends this
     * entry to a post's like list on a like and finds it again by user_id on an unlike.
     */
    private val zanData by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")
        }
    }

    /**
     * The next page to request, not the last one shown: it starts at 1, setData raises it after
     * every non-empty page, and refresh paths reset it to 1.
     */
    private var page: Int = 1
    private var deletePosition = -1
    /**
     * Rows whose like request came from this fragment. zanSuccess only applies a result whose
     * position it can remove from here, so results from the shared view model that this fragment
     * did not request, or that are delivered again, are ignored.
     */
    private val zanPositions = mutableListOf<Int>()

    /**
     * Opens the full-screen preview for a post's image grid, starting at the tapped index i.
     */
    private val gradItemListener by lazy {
        MyGridImageAdapter.GridItemListener { data, i ->
            val imageInfo = data.map {
                ImageInfo().apply {
                    thumbnailUrl = it.url()
                    originUrl = it.url()
                }
            }

            // Only the last three characters of the tapped image's URL are checked; when they are
            // "gif" the tap does nothing.
            if (imageInfo[i].originUrl.substring(imageInfo[i].originUrl.length - 3) != "gif") {
                ImagePreview
                    .getInstance()
                    .setContext(mActivity)
                    .setIndex(i)
                    .setImageInfoList(imageInfo).setShowDownButton(true)
                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                    .setFolderName("BigImageViewDownload")
                    .setZoomTransitionDuration(300)
                    .start()
            }

        }
    }

    /**
     * Sets up the list: registers for EventBus events (onDestroy unregisters), attaches the
     * adapter with its fade-in, load-more view and empty view, and installs the scroll and gift
     * listeners.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.setLoadMoreView(MyQuanLoadMoreView())
        val emptyView = View.inflate(mActivity, R.layout.item_empty_layout, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.icon_empty_tip)
        emptyView.findViewById<TextView>(R.id.tv_empty_tip).text = "暂无内容"
        adapter.emptyView = emptyView

        // Change animations are turned off so that notifyItemChanged after a like or follow
        // redraws the row without the default cross-fade.
        val itemAnim =
            ryQuanList?.itemAnimator as DefaultItemAnimator
        itemAnim.supportsChangeAnimations = false

        // Replaces the single legacy scroll listener; initListener adds the host's listener with
        // addOnScrollListener, so both run side by side.
        ryQuanList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取完全显示的item范围
                    val linearManager = recyclerView.layoutManager as LinearLayoutManager
                    // Only completely visible rows count, so a row cut off at either edge is
                    // reported on a later idle stop once it is fully shown.
                    var firstVisiblePosition: Int =
                        linearManager.findFirstCompletelyVisibleItemPosition()
                    // Clamped to the last data index so footer positions are never looked up. With
                    // no data the bound is -1 and the walk is skipped; with 4 items and rows 2 to
                    // 5 visible it becomes 3, so only 2 and 3 are visited.
                    val lastVisiblePosition: Int =
                        minOf(linearManager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1)
                    // Both ends must be real positions and the last one must resolve to an item
                    // before the walk starts.
                    if (firstVisiblePosition != -1 && lastVisiblePosition != -1 && adapter.getItem(
                            lastVisiblePosition
                        ) != null
                    ) {
                        if (firstVisiblePosition <= lastVisiblePosition) {

                            do {
                                // Walks from the first to the last visible position inclusive,
                                // checking each row's type; rows of any other type are passed
                                // over.
                                if (adapter.getItem(firstVisiblePosition)!!.itemType == ADV_TYPE) {
                                    val advertBean =
                                        adapter.data.get(firstVisiblePosition) as AdvertBean
                                    // isBaseProint marks an item as already reported, so scrolling
                                    // back and forth sends at most one exposure per loaded item.
                                    if (advertBean.isBaseProint == false) {
                                        // The ad exposure event is sent with the ad's own
                                        // position.
                                        UmengUtils.pageviewAd(mActivity,
                                            AdverToWhereUtils.getSkipFirst(advertBean.a_type.toInt()),
                                            "new",
                                            advertBean.a_title,
                                            advertBean.a_id,
                                            advertBean.a_h5_url,
                                            firstVisiblePosition.toString())
                                        // Set after the event is sent; a page reload creates new
                                        // beans, so reloaded items are reported again.
                                        advertBean.isBaseProint = true
                                    }
                                } else {
                                    if (adapter.getItem(firstVisiblePosition)!!.itemType == CONTENT_TYPE) {
                                        val advertBean =
                                            adapter.data.get(firstVisiblePosition) as QuanInfoBean
                                        if (advertBean.isBaseProint == false) {
                                            // Post exposure is keyed by the post's quan_id with
                                            // fixed "new" and "List" labels, not by its position.
                                            UmengUtils.pageviewPost(mActivity,
                                                advertBean.tiezi_info.quan_id,
                                                "new", "List")
                                            advertBean.isBaseProint = true
                                        }
                                    }

                                }
                                if (firstVisiblePosition == lastVisiblePosition) {
                                    break
                                }

                                firstVisiblePosition++
                            } while (true)
                        }
                    }
                }
            }

        })

        // Gift button on a post: opens the gift dialog screen for the post's author and post id,
        // or shows a network error toast when offline.
        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter {
            override fun click(quanInfoBean: QuanInfoBean.TieziInfoBean?) {
                // The result lambda runs whatever the result code; it only changes the count when
                // both the post and the returned data are present.
                if (AppContext.isNetworkAvailable(context)) {

                    startActivityForResult(
                        Intent(context, ShowGiftDialogActivity::class.java).apply {
                            putExtra("user_id", quanInfoBean?.user_id)
                            putExtra("scene", 2)
                            putExtra("sceneValue", quanInfoBean?.quan_id)
                            putExtra("ttt", "1")
                        }, { resultCode, data ->
                            if (quanInfoBean != null && data != null) {
                                // The dialog returns the number of gifts sent as a string extra
                                // "num"; it is added to the post's gift_num, so a post at 3 that
                                // gets 2 shows 5.
                                val num = data.getStringExtra("num")!!.toInt()
                                quanInfoBean!!.gift_num = num + quanInfoBean.gift_num
                            }
                            // Redraws every row, also when no data came back.
                            adapter.notifyDataSetChanged()
                        })
                } else {
                    MyToast.showMessage("网络异常")
                }
            }
        })
    }

    /**
     * The first request goes out before the observers are attached, so its result reaches setData
     * through the LiveData once observation starts.
     */
    override fun initData() {
        viewModel.getCircleQuanList(order, page, "0", circleId)
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        // Order 1 reads the "new" LiveData pair and every other order the "hot" pair, so two
        // fragments of different orders in the same activity do not consume each other's pages.
        if (order == 1) {
            viewModel.quanCircleNewData.observe(this, {
                setData(it)
            })

            // A failed request marks load-more as failed and stops the pull-to-refresh spinner;
            // the page counter is left as it was, so the next attempt asks for the same page.
            viewModel.quanCircleNewErrData.observe(this, {
                adapter.loadMoreFail()
                swpMain.isRefreshing = false
            })
        } else {
            viewModel.quanCircleHotData.observe(this, {
                setData(it)
            })

            viewModel.quanCircleHotErrData.observe(this, {
                adapter.loadMoreFail()
                swpMain.isRefreshing = false
            })
        }
        // Like and follow results come from shared LiveData; their handlers check the returned
        // position against this adapter before changing anything.
        viewModel.zanData.observe(this, {
            zanSuccess(it)
        })

        viewModel.followData.observe(this, {
            followSuccess(it)
        })


        // The host asks a list to jump to the top and reload; the pair's first value names the
        // order, and refreshTop ignores requests for other orders.
        hostViewModel.refreshTopData.observe(this, {
            it?.let {
                refreshTop(it.first)
            }
        })

    }

    private fun initListener() {
        // An optional listener supplied by the host is added next to the exposure listener from
        // initView.
        hostViewModel.scrollListener?.let {
            ryQuanList.addOnScrollListener(it)
        }

        // Load-more needs both the listener and the RecyclerView, which the adapter uses to detect
        // the end of the list.
        adapter.setOnLoadMoreListener({
            loadMore()
        }, ryQuanList)

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(position)
        }

        // Pull-to-refresh restarts from page 1 and sends "0" as the last post id, the same pair
        // used by the first load and every other reload.
        swpMain?.setOnRefreshListener {
            page = 1
            viewModel.getCircleQuanList(order, page, "0", circleId)
        };

        adapter.setOnItemChildClickListener { adapter, view, position ->
            itemChildClick(view, position)
        }

        adapter.setGridImageClickListener(gradItemListener)

        adapter.setTopicClickListener {
            startActivity<TopicDetailActivity>("话题id" to it)
        }

    }

    /**
     * Asks for the current page and passes the id of the last post already shown; "1" is sent when
     * the list is empty.
     */
    private fun loadMore() {
        var lastQuanId: String = "1"
        val pos = adapter.data.size - 1
        // The bounds check covers an empty list, where pos is -1 and no item is read.
        val lastItem = if (Utils.checkIndex(adapter.data, pos)) adapter.data.get(pos) else null
        if (lastItem != null) {
            lastQuanId = finLastQuanId(lastItem)
        }


        viewModel.getCircleQuanList(order, page, lastQuanId, circleId)
    }

    /**
     * Finds the id of the last post in the list. If the given last item is a post its own id is
     * used; otherwise the list is scanned backwards from the second-to-last row. With [post A,
     * post B, advert] the scan starts at index 1 and returns B's id; if no post is found the
     * result is "1".
     */
    private fun finLastQuanId(data: MultiItemEntity): String {
        var index = adapter.data.size - 2
        var lastQuanId = "1"
        if (data is QuanInfoBean) {
            return data.tiezi_info.quan_id
        } else
            do {
                // checkIndex keeps the scan inside the list even when it starts at -1 for a
                // one-item list.
                if (adapter.data.checkIndex(index) && adapter.data.get(index) is QuanInfoBean) {
                    lastQuanId = (adapter.data.get(index) as QuanInfoBean).tiezi_info.quan_id
                    break
                }
                index--
            } while (index >= 0)
        return lastQuanId
    }

    /**
     * Header rows come before data rows in the adapter, so a data index plus this count gives the
     * adapter position passed to notifyItemChanged.
     */
    private val headerLayoutCount: Int
        get() = adapter.headerLayoutCount

    /**
     * Applies a like result to the row whose index the view model returned in anyData. Status 200
     * is applied as a like and any other status as an unlike.
     */
    private fun zanSuccess(result: AnyResult) {
        if (result.anyData is Int) {
            val posotion = result.anyData as Int
            // The position is removed whether or not the later checks pass, so each queued
            // position is used at most once.
            if (!zanPositions.remove(posotion)) return
            // The row may have moved or vanished since the tap, so the index is checked against
            // the current data before use.
            if (!adapter.data.isNullOrEmpty() && posotion >= 0 && posotion <= adapter.data.size - 1) {
                val multiItemEntity: MultiItemEntity = adapter.getData().get(posotion)
                if (multiItemEntity is QuanInfoBean) {
                    // A like sets is_zan to 1, adds one to the string count (for example "7"
                    // becomes "8") and appends the current user to the like list.
                    if (result.status == 200) {
                        multiItemEntity.tiezi_info.is_zan = 1
                        multiItemEntity.tiezi_info.zan = (multiItemEntity.tiezi_info.zan.toInt() + 1)
                            .toString()
                        multiItemEntity.zan_list.add(zanData);
                    } else {
                        // An unlike sets is_zan to 0, takes one from the count and removes the
                        // current user's last entry in the like list.
                        multiItemEntity.tiezi_info.is_zan = 0
                        multiItemEntity.tiezi_info.zan = (multiItemEntity.tiezi_info.zan.toInt() - 1)
                            .toString()
                        // The list is searched from the end and only the first match by user_id is
                        // removed; with an empty list nothing is searched.
                        if (multiItemEntity.zan_list.size - 1 >= 0) {
                            var index = multiItemEntity.zan_list.size - 1
                            do {
                                if (multiItemEntity.zan_list.get(index).user_id == zanData.user_id) {
                                    multiItemEntity.zan_list.removeAt(index)
                                    break
                                }
                                index--
                            } while (index >= 0)
                        }
                    }
                    // Redraws only this row, offset by the header count.
                    adapter.notifyItemChanged(posotion + headerLayoutCount)
                }
            }
        }
    }

    /**
     * Applies a follow result to the row at the returned index. Unlike likes, no queue is checked,
     * so any follow result with a valid index changes the row.
     */
    private fun followSuccess(t: AnyResult) {
        if (t.anyData is Int) {
            val posotion = t.anyData as Int
            if (!adapter.data.isNullOrEmpty() && posotion >= 0 && posotion <= adapter.data.size - 1) {
                val multiItemEntity: MultiItemEntity = adapter.getData().get(posotion)
                if (multiItemEntity is QuanInfoBean) {
                    // Status 200 marks the author as followed and 210 as unfollowed, each with a
                    // toast; any other status leaves is_sub as it was but still redraws the row.
                    if (t.status == 200) {
                        multiItemEntity.tiezi_info.is_sub = 1
                        toast("关注成功!")
                    } else if (t.status == 210) {

                        // Any other status leaves is_sub unchanged and shows no toast.
                        multiItemEntity.tiezi_info.is_sub = 0
                        toast("关注已取消")
                    }
                    adapter.notifyItemChanged(posotion + headerLayoutCount)
                }
            }
        }
    }

    /**
     * Handles a tap on a row. A post with a non-empty room channel goes through the voice room
     * flow; any other post opens its detail screen; an advert is routed by its type and logged.
     */
    private fun onItemClick(position: Int) {
        var multiItemEntity = adapter.getData().get(position)
        if (multiItemEntity is QuanInfoBean) {
            var quanInfoBean: QuanInfoBean = multiItemEntity

            // A non-empty roomChannel means the post stands for a live voice room, so the tap
            // joins that room instead of opening the post.
            if (!TextUtils.isEmpty(quanInfoBean.room.roomChannel)) {


                // The room's start time and the current time are both in seconds; the paid-room
                // dialog shows their difference through getDatePoor.
                var start_time = quanInfoBean.room.startTime.toLong()
                var end_time = System.currentTimeMillis() / 1000

                getDatePoor(end_time, start_time)

                var room = quanInfoBean.room
                // Checks run in order: a voice call in progress blocks the tap, then being in a
                // room, then the plain join. sf equal to 1 blocks both join paths with the "live
                // in progress" message.
                if (!TextUtils.isEmpty(AppContext.mengliao) && AppContext.mengliao.equals("1")) {
                    MyToast.showMessage("正在语音通话中，请稍后再试")
                } else if (!TextUtils.isEmpty(AppContext.roomid)) {
                    // While in a room with sf equal to 1, nothing is left or joined.
                    if (AppContext.sf == 1) {
                        MyToast.showMessage("直播中不可进行以下操作")
                    } else {
                        // Only a different room triggers the switch; tapping the room already
                        // joined does nothing.
                        if (quanInfoBean.room.roomChannel != AppContext.roomid) {
                            // Leaving happens in a fixed chain: the server quit call, then the
                            // voice engine's leaveRoom, then leaving the IM chat room, and only
                            // after all three succeed does the join start. A failure at any step
                            // stops the chain with a log line or a toast.
                            RetrofitClient.api().quitRoom(AppContext.roomid)
                                .subscribe(object : BaseObserver<AnyResult>() {
                                    override fun onSuccess(t: AnyResult) {
                                        if (t.status == 200) {
                                            // The engine is left only after the server confirms
                                            // the quit with status 200; any other status shows the
                                            // server's message.
                                            RCVoiceRoomEngine.getInstance()
                                                .leaveRoom(object : RCVoiceRoomCallback {
                                                    override fun onSuccess() {

                                                        // The IM chat room with the old room id is left
                                                        // last, just before joining the new room.
                                                        RongIMClient.getInstance()
                                                            .quitChatRoom(AppContext.roomid,
                                                                object :
                                                                    RongIMClient.OperationCallback() {

                                                                    override fun onSuccess() {
                                                                        // A price of "0" means a free room, which is joined
                                                                        // directly; any other price first checks the party
                                                                        // status for that channel.
                                                                        if (room?.price == "0") {
                                                                            Log.i("yiyi",
                                                                                room.isCharge + "付费状态")
                                                                            RetrofitClient.api()
                                                                                .joinRoom(room.roomChannel)
                                                                                .subscribe(object :
                                                                                    BaseObserver<AnyResult>() {

                                                                                    override fun onSuccess(
                                                                                        t: AnyResult,
                                                                                    ) {
                                                                                        if (t.status == 200) {

                                                                                        } else {
                                                                                            MyToast.showMessage(
                                                                                                t.message)
                                                                                        }
                                                                                    }

                                                                                })
                                                                        } else {
                                                                            // For a priced room, checkParty decides whether to
                                                                            // ask for confirmation before joining.
                                                                            RetrofitClient.api()
                                                                                .checkParty(room.roomChannel)
                                                                                .subscribe(object :
                                                                                    BaseObserver<CheckPartyBean>() {
                                                                                    override fun onSuccess(t: CheckPartyBean) {
                                                                                        if (t.status == 200) {
                                                                                            // isFirst "1" shows the paid-room dialog with the
                                                                                            // price and time live; any other value joins without
                                                                                            // asking.
                                                                                            if (t.data.isFirst == "1") {

                                                                                                // The dialog is built on the fragment's activity and
                                                                                                // stays open until a join succeeds or the user
                                                                                                // cancels.
                                                                                                ShouFeiDialog.Builder(
                                                                                                    this@CirclePostFragment.activity)
                                                                                                    .setTitle("该房间是付费房间")
                                                                                                    .setMessage("【" + room?.price + "柠檬】")
                                                                                                    .setMessage2("已直播" + getDatePoor(
                                                                                                        end_time,
                                                                                                        start_time))
                                                                                                    .setListener(object :
                                                                                                        ShouFeiDialog.OnListener {

                                                                                                        // Confirm joins the room and closes the dialog only
                                                                                                        // on status 200; on failure the dialog stays open
                                                                                                        // and the server message is shown.
                                                                                                        override fun onConfirm(
                                                                                                            dialog: BaseDialog,
                                                                                                        ) {
                                                                                                            RetrofitClient.api()
                                                                                                                .joinRoom(
                                                                                                                    room.roomChannel)
                                                                                                                .subscribe(
                                                                                                                    object :
                                                                                                                        BaseObserver<AnyResult>() {
                                                                                                                        override fun onSuccess(
                                                                                                                            t: AnyResult,
                                                                                                                        ) {
                                                                                                                            if (t.status == 200) {
                                                                                                                                dialog.dismiss()
                                                                                                                            } else {
                                                                                                                                MyToast.showMessage(
                                                                                                                                    t.message)
                                                                                                                            }
                                                                                                                        }
                                                                                                                    })
                                                                                                        }

                                                                                                        // Cancel closes the dialog without joining.
                                                                                                        override fun onCancel(
                                                                                                            dialog: BaseDialog,
                                                                                                        ) {
                                                                                                            dialog.dismiss()
                                                                                                        }
                                                                                                    })
                                                                                                    .show()
                                                                                            } else {
                                                                                                // No confirmation is needed here, so the room is
                                                                                                // joined at once; a non-200 status shows the server
                                                                                                // message.
                                                                                                RetrofitClient.api()
                                                                                                    .joinRoom(
                                                                                                        room.roomChannel)
                                                                                                    .subscribe(object :
                                                                                                        BaseObserver<AnyResult>() {

                                                                                                        override fun onSuccess(
                                                                                                            t: AnyResult,
                                                                                                        ) {
                                                                                                            if (t.status == 200) {

                                                                                                            } else {
                                                                                                                MyToast.showMessage(
                                                                                                                    t.message)
                                                                                                            }
                                                                                                        }

                                                                                                    })
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                })
                                                                        }
                                                                    }

                                                                    // Leaving the chat room failed; the error is only
                                                                    // logged and no join is attempted.
                                                                    override fun onError(
                                                                        errorCode: RongIMClient.ErrorCode,
                                                                    ) {
                                                                        Log.i("yiyi",
                                                                            "退出聊天室" + "失败" + errorCode.message + errorCode.value)
                                                                    }
                                                                })
                                                    }

                                                    override fun onError(i: Int, s: String?) {
                                                        Log.i("QuanZiNewFragment", "退出房间失败" + s)
                                                    }
                                                })

                                        } else {
                                            MyToast.showMessage(t.message)
                                        }

                                    }
                                })


                        }
                    }
                } else {
                    // Not in any room: the same free and paid join logic runs without leaving
                    // first.
                    if (AppContext.sf == 1) {
                        MyToast.showMessage("直播中不可进行以下操作")
                    } else {
                        // A price of "0" joins at once; any other price goes through checkParty
                        // and possibly the paid-room dialog.
                        if (room?.price == "0") {

                            RetrofitClient.api().joinRoom(room.roomChannel)
                                .subscribe(object : BaseObserver<AnyResult>() {
                                    override fun onSuccess(t: AnyResult) {
                                        if (t.status == 200) {
                                            Log.i("yiyi", "接口成功")
                                        } else {
                                            MyToast.showMessage(t.message)
                                        }

                                    }
                                })
                        } else {
                            // Same paid-room handling as the switching path, minus the leave
                            // steps.
                            RetrofitClient.api().checkParty(room.roomChannel)
                                .subscribe(object : BaseObserver<CheckPartyBean>() {
                                    override fun onSuccess(t: CheckPartyBean) {
                                        if (t.status == 200) {
                                            if (t.data.isFirst == "1") {

                                                // Shows the price and time live, and joins only on
                                                // confirm; the dialog closes only when the join
                                                // returns 200.
                                                ShouFeiDialog.Builder(this@CirclePostFragment.activity)
                                                    .setTitle("该房间是付费房间")
                                                    .setMessage("【" + room?.price + "柠檬】")
                                                    .setMessage2("已直播" + getDatePoor(end_time,
                                                        start_time))
                                                    .setListener(object : ShouFeiDialog.OnListener {

                                                        override fun onConfirm(dialog: BaseDialog) {
                                                            RetrofitClient.api()
                                                                .joinRoom(room.roomChannel)
                                                                .subscribe(object :
                                                                    BaseObserver<AnyResult>() {
                                                                    override fun onSuccess(t: AnyResult) {
                                                                        if (t.status == 200) {
                                                                            dialog.dismiss()
                                                                        } else {
                                                                            MyToast.showMessage(t.message)
                                                                        }
                                                                    }
                                                                })
                                                        }

                                                        override fun onCancel(dialog: BaseDialog) {
                                                            dialog.dismiss()
                                                        }
                                                    })
                                                    .show()
                                            } else {
                                                RetrofitClient.api()
                                                    .joinRoom(room.roomChannel)
                                                    .subscribe(object :
                                                        BaseObserver<AnyResult>() {

                                                        override fun onSuccess(t: AnyResult) {
                                                            if (t.status == 200) {

                                                            } else {
                                                                MyToast.showMessage(t.message)
                                                            }

                                                        }

                                                    })

                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            } else {
                // Opens the post's detail screen with its id, author, list position, circle id and
                // pin type.
                startActivityForResult(
                    Intent(
                        mActivity,
                        NewQuanDetailActivity::class.java
                    ).apply {
                        putExtra("圈子详情ID", quanInfoBean.tiezi_info.quan_id)
                        putExtra("user_id", quanInfoBean.tiezi_info.user_id)
                        putExtra("position", position)
                        putExtra("SECRET_CIRCLE_ID", circleId)
                        putExtra("TOP_TYPE", quanInfoBean.tiezi_info.secret_circle_ding.toInt())
                        putExtra("fromType", "CIRCLE_TYPE")
                    }, { resultCode, data ->
                        if (resultCode == 2457 && data != null) {
                            // The detail screen returns result code 2457 with the position to
                            // drop; the row is removed only if that index is still inside the
                            // data.
                            val testPosition = data.getIntExtra("position", -1)
                            if (testPosition >= 0 && testPosition < adapter.data.size)
                                adapter.remove(testPosition)
                        }
                    })

            }
        } else if (multiItemEntity is AdvertBean) {
            // Adverts have no detail screen here; skipFirst routes the tap by a_type and
            // a_type_value and returns a type label used for analytics.
            var advertBean = multiItemEntity!!
            var a_type_first = AdverToWhereUtils.skipFirst(mActivity,
                advertBean.a_type.toInt(),
                advertBean.a_type_value)
            UmengUtils.btnClickad(mActivity, a_type_first, "new",
                advertBean.a_title,
                advertBean.a_id,
                advertBean.a_h5_url,
                position.toString())
            // Adverts whose label is "h5" also log a web page view with the advert's URL, title
            // and id.
            if (a_type_first == "h5") {
                UmengUtils.pageviewH5(mActivity, advertBean.a_h5_url,
                    advertBean.a_title, advertBean.a_id)
            }
        }
    }

    /**
     * Handles taps on child views inside a row, keyed by view id, for posts and adverts.
     */
    private fun itemChildClick(view: View?, position: Int) {
        deletePosition = position
        val multiItemEntity = adapter?.data?.get(position)
        if (multiItemEntity is QuanInfoBean) {
            when (view?.id) {
                R.id.tvZanNum -> {
                    // The position is queued before the request so that zanSuccess accepts the
                    // result that comes back for it.
                    zanPositions.add(position)
                    viewModel.postZan(mActivity, multiItemEntity.tiezi_info.quan_id, position)
                }

                R.id.tvComNum -> {
                    // The comment count behaves like a tap on the row itself, including the voice
                    // room flow.
                    onItemClick(position)
                }
                R.id.llAllZan -> {
                    startActivity<ZanListAvtivity>("quan_id" to multiItemEntity.tiezi_info.quan_id)
                }

                R.id.user_image -> {
                    startActivity<ZhuYeActivity>("userId" to multiItemEntity.tiezi_info.user_id)

                }

                R.id.iv_more -> {

                    var quan_id = multiItemEntity.tiezi_info.quan_id
                    var secret_circle_ding = multiItemEntity.tiezi_info.secret_circle_ding
                    // 2457 is the request code that onActivityResult checks. A RESULT_OK there
                    // broadcasts RefreshCircleInfo(REFRESH_CIRCLE_HOME).
                    startActivityForResult<CirclePostMoreActivity>(2457,
                        "圈子详情ID" to quan_id.toInt(),
                        "SECRET_CIRCLE_ID" to circleId,
                        "TOP_TYPE" to secret_circle_ding.toInt())
                }
            }
        } else if (multiItemEntity is AdvertBean) {
            // Only the dismiss button of an advert is handled: the host view model is told which
            // ad was closed and the row is removed here at once.
            if (view != null && view.id == R.id.ivDismiss) {
                var advertBean = multiItemEntity!!
                hostViewModel.closeAdv(advertBean.a_id)
                adapter.remove(position)
            }
        }
    }

    /**
     * Turns one page of results into adapter rows. A non-empty page is merged, followed by
     * loadMoreComplete and page++; an empty page ends load-more, or on page 1 clears the list to
     * show the empty view.
     */
    private fun setData(dataBean: QuanListBean.DataBean) {
        val data = arrayListOf<MultiItemEntity>()
        val listIsEmpty = Utils.checkEmpty(dataBean.list)
        if (!listIsEmpty) {
            val advert = dataBean.advert
            data.addAll(dataBean.list)
            //添加广告占位

            if (advert != null && !Utils.checkEmpty(advert.a_id)) {
                // The advert goes to its a_list_position when that is a valid index in this page,
                // else to the end. With 10 posts, position 3 puts it at index 3 ahead of the
                // fourth post, and position 10 appends it at index 10.
                if (advert.a_list_position >= 0 && advert.a_list_position <= data.size - 1) {
                    data.add(advert.a_list_position, advert)

                } else {
                    data.add(advert)
                }
            }

            // Page 1 replaces everything, which also covers refresh and reload; later pages are
            // appended.
            if (page == 1) {
                adapter.setNewData(data)
            } else {
                adapter.addData(data)
            }

            // page is raised only after a non-empty page, so it always names the page still to be
            // requested.
            adapter.loadMoreComplete()
            page++
        } else {
            // An advert that arrives with an empty post list is not shown.
            if (page != 1) {
                adapter.loadMoreEnd()
            } else {
                // Clearing the data on page 1 lets the adapter show the empty view set in
                // initView.
                adapter.setNewData(null)
            }
        }
        swpMain.isRefreshing = false
    }

    /**
     * Scrolls to the top and reloads page 1, but only for this fragment's order.
     */
    private fun refreshTop(orderType: Int) {
        if (orderType != order) {
            return
        }
        // The synthetic view reference is null when the view no longer exists, and then nothing is
        // done.
        if (ryQuanList != null) {
            ryQuanList.scrollToPosition(0)
            page = 1
            viewModel.getCircleQuanList(order, page, "0", circleId)
        }
    }

    /**
     * Runs on the main thread for any RefreshCircleInfo posted on the default bus, including the
     * one this fragment posts from onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(refreshCircleInfo: RefreshCircleInfo) {

        if (refreshCircleInfo.refreshType == REFRESH_CIRCLE_HOME) {
            page = 1
            viewModel.getCircleQuanList(order, page, "0", circleId)
        }

    }

    /**
     * Unregisters from EventBus and cancels the coroutine scope when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cancel()
    }

    override fun loadData() {
    }

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    // 时间差，格式为 分:秒（整小时计入分钟）
    fun getDatePoor(endDate: Long, nowDate: Long): String {
        // The difference is taken in milliseconds and all whole minutes are kept, so an hour or
        // more shows as more than 59 minutes. For example, endDate 10000 and nowDate 6000 give
        // 4,000,000 ms, so the result is 66 minutes 40 seconds, "66:40". If nowDate is later than
        // endDate, the values come out negative because Kotlin's % keeps the sign of the dividend.
        val diff = endDate * 1000 - nowDate * 1000
        val min = diff / (60 * 1000)
        val s = diff % (60 * 1000) / 1000

        // Values under 10 get a leading zero, so 5 minutes 7 seconds prints as "05:07";
        // three-digit minutes print in full, so 125 minutes prints as "125:00".
        val min2: String = if (min < 10) "0" + min else "" + min
        val s2: String = if (s < 10) "0" + s else "" + s

        return "$min2:$s2"
    }

    /**
     * Handles only the more-actions screen opened with request code 2457; other results pass
     * through the base class and nothing more.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On success it posts REFRESH_CIRCLE_HOME, which this fragment and any other registered
        // subscriber receive, reloading page 1, and shows a "deleted" toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 2457) {
            EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_HOME))
            MyToast.showMessage("删除成功")

        }
    }
}


/**
 * Same text as the fromType extra sent when a post opens its detail screen from this list.
 */
const val CIRCLE_TYPE = "CIRCLE_TYPE"
