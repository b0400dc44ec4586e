/*
 * Shows a paged feed of posts with an optional advert mixed in, loading pages through
 * QuanZiNewViewModel and drawing them with QuanMainListAdapter. initData requests page 1 and
 * registers LiveData observers; each list result goes to setData, which places the advert,
 * replaces or appends rows and advances the page counter, while loadMore sends the last post's
 * quan_id as the cursor. Like and follow requests carry the row's data index, and their results
 * come back through LiveData so the handlers can patch that bean and refresh its row, shifted by
 * the header count. Tapping a post tied to a voice room runs a chain of callbacks: quit any
 * current room on the server, leave the voice engine, quit the chat room, then join the new room,
 * possibly after a paid-entry dialog. The page counter and the AppContext room fields are the
 * state these paths share.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.base.RTCErrorCode
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrovan.common.utils.MyToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragmentNew
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.ADV_TYPE
import com.lordenia.zy.simonhome.element.adapter.CONTENT_TYPE
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.adapter.QuanMainListAdapter
import com.lordenia.zy.simonhome.element.beans.AdvertBean
import com.lordenia.zy.simonhome.element.beans.CheckPartyBean
import com.lordenia.zy.simonhome.element.beans.QuanInfoBean
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.bounds.ImageGridData
import com.lordenia.zy.simonhome.element.kextend.checkIndex
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.NewQuanDetailActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.ZanListAvtivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyQuanLoadMoreView
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ShouFeiDialog
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import io.rong.imlib.RongIMClient

import kotlinx.android.synthetic.main.fragment_quan_normal.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 圈子页面：最新
 *
 */
class QuanZiNewFragment : KMyFragmentNew(R.layout.fragment_quan_normal), CoroutineScope by CoroutineScope(Dispatchers.Main) {

    /**
     * Scoped to the host activity rather than this fragment, so other fragments of the same
     * activity share the instance and it outlives this fragment; lazy so mActivity is only read on
     * first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(QuanZiNewViewModel::class.java)
    }

    /**
     * Also activity-scoped; it supplies the optional scroll listener, the refresh-to-top signal
     * and the advert close call used below.
     */
    private  val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(FindHostViewModel::class.java)
    }

    /**
     * Holds MultiItemEntity rows: posts (QuanInfoBean, CONTENT_TYPE) and adverts (AdvertBean,
     * ADV_TYPE), whose data indices are what the click, like and follow paths pass around.
     */
    val adapter by lazy {
        QuanMainListAdapter(mActivity)
    }

    /**
     * The current user's entry, appended to a post's like list after a successful like and matched
     * by user_id when removing one; built once on first use, so later changes to the stored name
     * or avatar are not picked up here.
     */
    private val zanData: QuanInfoBean.ZanListBean by lazy {
        QuanInfoBean.ZanListBean().apply {
            user_id = MainActivity.getUid()
            nick_name = MyData.getString("user_name")
            avatar = MyData.getString("user_avatar")
        }
    }

    /**
     * Next page to request; reset to 1 by pull-to-refresh and refreshTop, and advanced by setData
     * only when a non-empty list arrives, so after page 1 loads it holds 2 and an empty page
     * leaves it unchanged.
     */
    private var page = 1

    /**
     * Turns the clicked post's images into ImageInfo entries, using the same url as thumbnail and
     * origin, and opens the full-screen preview at index i with download enabled.
     */
    private val gradItemListener: MyGridImageAdapter.GridItemListener by lazy {
        MyGridImageAdapter.GridItemListener { imagesInGroup: List<ImageGridData>, i: Int ->
            val imageInfoList = ArrayList<ImageInfo>(imagesInGroup.size).apply {
                imagesInGroup.map {
                    add(ImageInfo().apply {
                        thumbnailUrl = it.url()
                        originUrl = it.url()
                    })
                }
            }
            val originUrl: String = imageInfoList[i].originUrl
            // Takes the last three characters of the clicked image's url: "a.jpg" gives "jpg" and
            // opens the preview, while "b.gif" gives "gif" and nothing happens.
            val substring = imageInfoList[i].originUrl!!.substring(originUrl!!.length - 3)
            if (substring != "gif") {
                ImagePreview.getInstance()
                    .setContext(mActivity)
                    .setIndex(i)
                    .setImageInfoList(imageInfoList)
                    .setShowDownButton(true)
                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                    .setFolderName("BigImageViewDownload")
                    .setZoomTransitionDuration(300)
                    .start()
            }

        }
    }

    /**
     * adapter.data indices exclude header views while RecyclerView positions include them, so row
     * refreshes add this count to a data index.
     */
    private val headerLayoutCount: Int
        get() = adapter.headerLayoutCount


    override fun isStatusBarEnabled() = false

    override fun initView() {
        ryQuanList.adapter = adapter
        adapter.openLoadAnimation(1)
        adapter.setLoadMoreView(MyQuanLoadMoreView())

        // 实例化空布局
        val emptyView = View.inflate(mActivity, R.layout.item_empty_layout, null)
        adapter.setEmptyView(emptyView)
        (ryQuanList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // When scrolling stops, walks every completely visible position from first to last and
        // reports one impression per advert or post whose isBaseProint flag is still false, then
        // sets the flag so that item is reported at most once while it stays in the data.
        ryQuanList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    var firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Clamped to the last data index so trailing footer or load-more positions are
                    // never read as data; with 10 items and last visible position 11 this gives 9,
                    // and with empty data it gives -1, which equals NO_POSITION and stops the
                    // walk.
                    val lastVisibleItemPosition = minOf(layoutManager.findLastCompletelyVisibleItemPosition(), adapter.data.size - 1)
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                        return
                    }
                    // Happens when only rows past the data are fully visible, for example first at
                    // 11 with last clamped to 9, so nothing is reported.
                    if (firstVisibleItemPosition > lastVisibleItemPosition) {
                        return
                    }
                    // Inclusive walk: the break below fires after the last position has been
                    // handled, so first and last are both visited.
                    while (true) {
                        if (adapter.getItem(firstVisibleItemPosition)!!.itemType == ADV_TYPE) {
                            val item = adapter.data[firstVisibleItemPosition] as AdvertBean
                            if (!item.isBaseProint) {
                                // The advert's numeric a_type is converted to a target label that
                                // is sent with the impression.
                                val skipFirst = AdverToWhereUtils.getSkipFirst(item.a_type.toInt())
                                // The position reported is the ad's own position.
                                UmengUtils.pageviewAd(
                                        mActivity,
                                        skipFirst,
                                        "new",
                                        item.a_title,
                                        item.a_id,
                                        item.a_h5_url,
                                        java.lang.String.valueOf(firstVisibleItemPosition)
                                )

                                // Setting the flag on the bean itself means a later scroll over
                                // the same row skips it; a refresh that supplies new beans starts
                                // with unflagged rows again.
                                item.isBaseProint = true
                            }
                        } else if (adapter.getItem(firstVisibleItemPosition)!!.itemType == CONTENT_TYPE) {
                            val item = adapter.data[firstVisibleItemPosition] as QuanInfoBean
                            if (!item.isBaseProint) {
                                // Post impressions carry the post's quan_id, the "new" tab label
                                // and the "List" source.
                                UmengUtils.pageviewPost(mActivity, item.tiezi_info.quan_id, "new", "List")
                                item.isBaseProint = true
                            }
                        }
                        if (firstVisibleItemPosition == lastVisibleItemPosition) {
                            break
                        }
                        firstVisibleItemPosition += 1
                    }
                }
            }
        })
        // Gift button: needs a network connection, opens the gift dialog activity for the post's
        // author and post, and when it returns adds the "num" extra to the post's gift_num;
        // gift_num 3 with "2" returned becomes 5, and a missing extra adds 0.
        adapter.setClickLayoutLisenter(object : QuanMainListAdapter.ClickGiftLisenter {
            override fun click(bean: QuanInfoBean.TieziInfoBean?) {
                if (AppContext.isNetworkAvailable(context)) {
                    val yyVoiceIntent = Intent(context, ShowGiftDialogActivity::class.java)
                    yyVoiceIntent.putExtra("user_id", bean?.user_id)
                    yyVoiceIntent.putExtra("scene", 2)
                    yyVoiceIntent.putExtra("sceneValue", bean?.quan_id)
                    yyVoiceIntent.putExtra("ttt", "1")
                    startActivityForResult(yyVoiceIntent) { resultCode, data ->
                        bean?.let {
                            // The returned count, if any, is added to the post's gift count.
                            val num = data?.getStringExtra("num")?.toInt() ?: 0
                            //数字回显
                            bean!!.gift_num = num + bean.gift_num
                        }
                        // The row index is not known in this callback, so the whole list is
                        // redrawn to show the new gift count.
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    MyToast.showMessage("网络异常")
                }
            }
        })

    }

    /**
     * Nothing is done here; the first request and all listener setup happen in initData.
     */
    override fun loadData() {

    }

    override fun initData() {
        // The first page is requested before the observers exist; LiveData hands its latest value
        // to an observer when it becomes active, so a result that arrives first is still
        // delivered.
        viewModel.getQuanList(1,page,"0")
        initDataObserver()
        initListener()
    }

    /**
     * 设置数据观察者
     */
    private fun initDataObserver() {
        // Observers use the fragment as lifecycle owner, so they stop receiving results once the
        // fragment is destroyed.
        viewModel.quanData.observe(this, Observer { dataBean->
            setData(dataBean)
        })
        // A failed load marks load-more as failed, letting the user retry from the footer, and
        // stops the refresh spinner whichever request failed.
        viewModel.quanErrData.observe(this, Observer{
            adapter.loadMoreFail()
            swpMain.isRefreshing = false
        })
        viewModel.zanData.observe(this, Observer {
            zanSuccess(it)
        })
        viewModel.followData.observe(this, Observer {
            followSuccess(it)
        })
        // Only the first element of the pair is used, and refreshTop acts only when it equals 1.
        hostViewModel.refreshTopData.observe(this, Observer {
            it?.let{
                refreshTop(it.first)
            }
        })
    }




    /**
     * 设置监听器
     */
    private fun initListener() {
        if (null != hostViewModel.scrollListener) {
            // Added next to the impression listener, so the host's listener sees the same scroll
            // events without replacing that one.
            ryQuanList.addOnScrollListener(hostViewModel.scrollListener!!)
        }

        val listener = BaseQuickAdapter.RequestLoadMoreListener {
            loadMore()
        }
        // The adapter calls loadMore when ryQuanList reaches the end of the data.
        adapter.setOnLoadMoreListener(listener, ryQuanList)

        adapter.setOnItemClickListener{ _, _, position ->
            onItemClick(position)
        }

        // Resetting page to 1 before the request makes setData replace the list instead of
        // appending to it.
        swpMain?.setOnRefreshListener {
            page = 1
            viewModel.getQuanList(1,page,"0")
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            itemChildClick(view,position)

        }
        adapter.setGridImageClickListener(gradItemListener)
        adapter.setTopicClickListener {
            // Opens the topic screen with the clicked topic id passed under the key "话题id".
            AnkoInternals.internalStartActivity(requireActivity(), TopicDetailActivity::class.java, arrayOf("话题id" to it))
        }
    }

    /**
     * 更多数据获取获取
     */
    private fun loadMore() {
        // The cursor defaults to "1" when the list is empty or has no post; with rows [post 50,
        // post 48, advert] the last row is the advert, so finLastQuanId walks back and returns
        // "48".
        var firstQuanId = "1"
        var lastIndex = adapter.data.size - 1
        val checkIndex = Utils.checkIndex(adapter.data, lastIndex)
        val lastData = if (checkIndex) {
            adapter.data[lastIndex]
        } else {
            null
        }
        if (null != lastData) {
            firstQuanId = finLastQuanId(lastData)
        }
        // Sends both the current page and the cursor; page itself is only advanced in setData.
        viewModel.getQuanList(1,page, firstQuanId)
    }

    /**
     * Expects the last row: if it is a post its quan_id is returned, otherwise the scan starts one
     * row earlier and moves toward index 0 until a post is found, returning "1" if none is.
     */
    private fun finLastQuanId(it: MultiItemEntity): String {
        if (it is QuanInfoBean) {
            return it.tiezi_info.quan_id
        }
        var lastIndex = adapter.data.size - 2
        if (lastIndex >= 0) {
            do {
                val checkIndex = adapter.data.checkIndex(lastIndex)
                if (checkIndex) {
                    if (adapter.data[lastIndex] is QuanInfoBean) {
                        val quanInfoData: QuanInfoBean = adapter.data[lastIndex] as QuanInfoBean
                        return quanInfoData.tiezi_info.quan_id
                    }
                }

                lastIndex--
            } while (lastIndex >= 0)
        }
        return "1"
    }




    /**
     * anyData carries the data index sent with postZan; status 200 is treated as a new like and
     * any other status as a removed like, so on 200 a count of "7" becomes "8" and otherwise
     * becomes "6".
     */
    private fun zanSuccess(it: AnyResult) {
        val any = it.anyData
        if (any is Int) {
            val zanPosition = any.toInt()
            val data: Collection<MultiItemEntity>? = adapter.data
            // The bounds check drops results whose index no longer fits, for example after rows
            // were removed while the request was in flight.
            if (!data.isNullOrEmpty() && (zanPosition >= 0 && zanPosition <= data.size - 1)) {
                val itemData = adapter.data[zanPosition]
                if (itemData is QuanInfoBean) {
                    //现在是添加一个
                    if (it.status == 200) {
                        itemData.tiezi_info.is_zan = 1
                        itemData.tiezi_info.zan = (itemData.tiezi_info.zan.toInt() + 1).toString()
                        itemData.zan_list.add(zanData)
                    } else {
                        itemData.tiezi_info.is_zan = 0
                        itemData.tiezi_info.zan = (itemData.tiezi_info.zan.toInt() - 1).toString()
                        // Scans from the end and removes only the newest entry with the current
                        // user's id, which is the one appended at 335.
                        for (i in (itemData.zan_list.size - 1).downTo(0)) {
                            if (itemData.zan_list[i].user_id == zanData.user_id) {
                                itemData.zan_list.removeAt(i)
                                break
                            }
                        }
                    }

                    // Converts the data index to a RecyclerView position; with one header, data
                    // index 4 refreshes position 5.
                    val realPosition = zanPosition + headerLayoutCount
                    adapter.notifyItemChanged(realPosition)
                }
            }
        }

    }

    /**
     * 关注的结果
     */
    private fun followSuccess(it: AnyResult) {
        // Status 200 marks the author as followed and 210 as unfollowed; any other status leaves
        // is_sub unchanged but the row is still redrawn.
        val any = it.anyData
        if (any is Int) {
            val followPosition = any.toInt()
            val data: Collection<MultiItemEntity>? = adapter.data
            if (!data.isNullOrEmpty() && followPosition >= 0 && followPosition <= (data.size - 1)) {
                val itemData = adapter.data[followPosition]
                if (itemData is QuanInfoBean) {
                    if (it.status == 200) {
                        itemData.tiezi_info.is_sub = 1
                        toast("关注成功!")
                    } else if (it.status == 210) {
                        itemData.tiezi_info.is_sub = 0
                        toast("关注已取消")
                    }
                    val realPosition = followPosition + headerLayoutCount
                    adapter.notifyItemChanged(realPosition)
                }
            }
        }
    }

    /**
     * Asks for the microphone permission and shows a toast only when the user denies it.
     */
    private fun checkPermissions(room: QuanInfoBean.RoomBean) {
        val permissions = RxPermissions(this)
        permissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                    if (!granted) {
                        MyToast.showMessage("语音直播间，需要语音权限才能进入哦")
                    }
                }
    }

    /**
     * 列表的点击
     */
    private fun onItemClick(position: Int) {
        // Posts with a non-empty room channel are voice rooms and go through the room-entry flow;
        // other posts open the detail screen, and adverts navigate and record a click.
        val quanListData = adapter.data[position]
        if (quanListData is QuanInfoBean) {
            if (!TextUtils.isEmpty(quanListData.room.roomChannel)) {
                val room = quanListData.room
                // startTime is compared with a current time in seconds, so both values passed to
                // getDatePoor are in seconds.
                val beginTime: Long = quanListData.room.startTime.toLong()
                val currentTime = System.currentTimeMillis() / 1000
                getDatePoor(currentTime, beginTime)
                // Checks in order: an active voice call ("1" in mengliao) blocks entry; otherwise,
                // if a room id is already set, sf equal to 1 blocks entry, the same room only asks
                // for the permission and a different room starts the switch chain; with no room
                // set the lower branch joins directly.
                if (!TextUtils.isEmpty(AppContext.mengliao) && AppContext.mengliao.equals("1")) {
                    MyToast.showMessage("正在语音通话中，请稍后再试")
                } else if (!TextUtils.isEmpty(AppContext.roomid)) {
                    if (AppContext.sf == 1) {
                        MyToast.showMessage("直播中不可进行以下操作")
                    } else {
                        if (quanListData.room.roomChannel == AppContext.roomid) {
                            checkPermissions(room)
                        } else {
                            // Each step starts only after the one before it succeeds: server quit
                            // with status 200, then leaving the voice engine room, then quitting
                            // the chat room with the old id, then joining the new room; engine and
                            // chat-room failures are only logged and stop the chain.
                            RetrofitClient.api().quitRoom(AppContext.roomid).subscribe(object : BaseObserver<AnyResult>() {
                                override fun onSuccess(anyResult: AnyResult) {
                                    if (anyResult.status == 200) {
                                        //退出房间
                                        RCVoiceRoomEngine.getInstance().leaveRoom(object : RCVoiceRoomCallback {
                                            override fun onSuccess() {
                                                //聊天室退出
                                                RongIMClient.getInstance().quitChatRoom(AppContext.roomid, object : RongIMClient.OperationCallback() {
                                                    override fun onSuccess() {
                                                        //如果免费
                                                        if (room.price == "0") {
                                                            Log.i("yiyi", room.isCharge + "付费状态")
                                                            RetrofitClient.api().joinRoom(room.roomChannel).subscribe(object : BaseObserver<AnyResult>() {
                                                                override fun onSuccess(anyResult: AnyResult) {
                                                                    if (anyResult.status != 200) {
                                                                        MyToast.showMessage(anyResult.message)
                                                                    }
                                                                }
                                                            })
                                                        } else {
                                                            RetrofitClient.api().checkParty(room.roomChannel).subscribe(object : BaseObserver<CheckPartyBean>() {
                                                                override fun onSuccess(checkPartyBean: CheckPartyBean) {
                                                                    if (checkPartyBean.status == 200) {
                                                                        // Only when isFirst is "1" is the paid-entry dialog
                                                                        // shown with the price and the elapsed time from
                                                                        // getDatePoor; otherwise the room is joined without
                                                                        // asking.
                                                                        if (checkPartyBean.data.isFirst == "1") {
                                                                            ShouFeiDialog.Builder(activity)
                                                                                    .setTitle("该房间是付费房间")
                                                                                    .setMessage("【" + room.price
                                                                                            + "柠檬】"
                                                                                    )
                                                                                    .setMessage2("已直播" + getDatePoor(currentTime, beginTime))
                                                                                    .setListener(object : ShouFeiDialog.OnListener {
                                                                                        override fun onConfirm(dialog: BaseDialog) {
                                                                                            RetrofitClient.api().joinRoom(room.roomChannel)
                                                                                                    .subscribe(object : BaseObserver<AnyResult>() {
                                                                                                        override fun onSuccess(anyResult: AnyResult) {
                                                                                                            // The dialog closes only after a join that returns
                                                                                                            // 200; on failure it stays open and shows the server
                                                                                                            // message.
                                                                                                            if (anyResult.status == 200) {
                                                                                                                dialog.dismiss()
                                                                                                            } else
                                                                                                                MyToast.showMessage(anyResult.message)
                                                                                                        }
                                                                                                    })
                                                                                        }

                                                                                        // Cancelling only closes the dialog; no join request
                                                                                        // is sent.
                                                                                        override fun onCancel(dialog: BaseDialog) {
                                                                                            dialog.dismiss()
                                                                                        }
                                                                                    }).show()
                                                                        } else {
                                                                            RetrofitClient.api().joinRoom(room.roomChannel)
                                                                                    .subscribe(object : BaseObserver<AnyResult>() {
                                                                                        override fun onSuccess(anyResult: AnyResult) {
                                                                                            if (anyResult.status != 200)
                                                                                                MyToast.showMessage(anyResult.message)
                                                                                        }
                                                                                    })
                                                                        }
                                                                    }
                                                                }
                                                            })
                                                        }
                                                    }

                                                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                                                        Log.i("yiyi", "退出聊天室失败" + errorCode.message + errorCode.value)
                                                    }
                                                })
                                            }

                                            override fun onError(code: Int, message: String?) {
                                                Log.i("QuanZiNewFragment", "退出房间失败" + message)
                                            }
                                        })
                                    } else {
                                        MyToast.showMessage(anyResult.message)
                                    }
                                }
                            })
                        }
                    }

                } else {
                    // With no current room nothing has to be left, so after the same sf check the
                    // free and paid join paths run directly.
                    if (AppContext.sf == 1) {
                        MyToast.showMessage("直播中不可进行以下操作")
                    } else {
                        //入场费 没有入过房间
                        //如果免费
                        if (room.price == "0") {
                            RetrofitClient.api().joinRoom(room.roomChannel).subscribe(object : BaseObserver<AnyResult>() {
                                override fun onSuccess(anyResult: AnyResult) {
                                    if (anyResult.status == 200) {
                                        Log.i("yiyi", "接口成功")
                                    } else {
                                        MyToast.showMessage(anyResult.message)
                                    }

                                }
                            })
                        } else {
                            RetrofitClient.api().checkParty(room.roomChannel).subscribe(object : BaseObserver<CheckPartyBean>() {
                                override fun onSuccess(checkPartyBean: CheckPartyBean) {
                                    if (checkPartyBean.status == 200) {
                                        if (checkPartyBean.data.isFirst == "1") {
                                            ShouFeiDialog.Builder(activity)
                                                    .setTitle("该房间是付费房间")
                                                    .setMessage("【" + room.price
                                                            + "柠檬】"
                                                    )
                                                    .setMessage2("已直播" + getDatePoor(currentTime, beginTime))
                                                    .setListener(object : ShouFeiDialog.OnListener {
                                                        override fun onConfirm(dialog: BaseDialog) {
                                                            RetrofitClient.api().joinRoom(room.roomChannel)
                                                                    .subscribe(object : BaseObserver<AnyResult>() {
                                                                        override fun onSuccess(anyResult: AnyResult) {
                                                                            if (anyResult.status == 200) {
                                                                                dialog.dismiss()
                                                                            } else
                                                                                MyToast.showMessage(anyResult.message)
                                                                        }
                                                                    })
                                                        }

                                                        override fun onCancel(dialog: BaseDialog) {
                                                            dialog.dismiss()
                                                        }
                                                    }).show()
                                        } else {
                                            RetrofitClient.api().joinRoom(room.roomChannel)
                                                    .subscribe(object : BaseObserver<AnyResult>() {
                                                        override fun onSuccess(anyResult: AnyResult) {
                                                            if (anyResult.status != 200)
                                                                MyToast.showMessage(anyResult.message)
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
                val detailIntent = Intent(mActivity, NewQuanDetailActivity::class.java)
                // The detail screen receives the post id, secret circle id, author id, this row's
                // data index and the "new" source tab.
                detailIntent.putExtra("圈子详情ID", quanListData.tiezi_info.quan_id)
                detailIntent.putExtra("SECRET_CIRCLE_ID", quanListData.tiezi_info.secret_circle_id)
                detailIntent.putExtra("user_id", quanListData.tiezi_info.user_id)
                detailIntent.putExtra("position", position)
                detailIntent.putExtra("fromType","new")
                startActivityForResult(detailIntent) { resultCode, data ->
                    if (resultCode == 2457) {
                        if (data != null) {
                            val deletePosition = data.getIntExtra("position", -1)
                            if (deletePosition in 0 until adapter.data.size) {
                                adapter.remove(deletePosition)
                            }
                        }
                    }
                }
            }
        } else if (quanListData is AdvertBean) {
            // skipFirst both navigates for the advert's type and value and returns a target label;
            // the click is recorded with the row's data index, and an "h5" label also records an
            // H5 page view.
            val skipFirst = AdverToWhereUtils.skipFirst(mActivity,quanListData.a_type.toInt(),quanListData.a_type_value)
            UmengUtils.btnClickad(mActivity,skipFirst, "new", quanListData.a_title, quanListData.a_id, quanListData.a_h5_url,java.lang.String.valueOf(position))
            if (skipFirst=="h5"){
                UmengUtils.pageviewH5(mActivity, quanListData.a_h5_url, quanListData.a_title, quanListData.a_id)
            }
        }
    }

    /**
     * 子布局点击
     */
    private fun itemChildClick(view: View?, position: Int) {
        // Dispatches by the id of the tapped child view; each post action below reads the row's
        // bean at the same data index.
        val quanListData = adapter.data[position]
        val checkQuanBean = quanListData is QuanInfoBean
        if (checkQuanBean) {
            when (view?.id) {
                R.id.tvZanNum -> { //圈子点赞
                    val post_id = (quanListData as QuanInfoBean).tiezi_info.quan_id
                    // The data index travels with the like request so zanSuccess can find and
                    // patch the same row.
                    viewModel.postZan(mActivity,post_id,position)
                }
                R.id.tvComNum -> {
                    // Tapping the comment count behaves the same as tapping the whole row.
                    onItemClick(position)
                }
                R.id.tvGuanZhu-> {
                    // The follow target is the post author's user_id, and the data index lets
                    // followSuccess patch that row.
                    val post_id = (quanListData as QuanInfoBean).tiezi_info.user_id
                    viewModel.postFollow(mActivity,post_id,position)

                }
                R.id.llAllZan -> {
                    AnkoInternals.internalStartActivity(requireActivity(), ZanListAvtivity::class.java, arrayOf("quan_id" to (quanListData as QuanInfoBean).tiezi_info.quan_id))
                }
                R.id.ivZhuYeHead -> { //进入主页
                    AnkoInternals.internalStartActivity(requireActivity(), ZhuYeActivity::class.java, arrayOf("userId" to (quanListData as QuanInfoBean).tiezi_info.user_id))
                }
            }
        } else if (quanListData is AdvertBean) {
            when (view?.id) {
                R.id.ivDismiss -> {
                    //点击图标的动作
                    hostViewModel.closeAdv(quanListData.a_id)
                    adapter.remove(position)

                }
            }
        }

    }

    /**
     * 设置数据
     */
    private fun setData(dataBean: QuanListBean.DataBean) {
        // An empty list ends load-more on later pages and clears the list on page 1, leaving the
        // empty view; a non-empty list may get the advert inserted, then replaces the rows on page
        // 1 or appends them on later pages, and advances page.
        val quanData = ArrayList<MultiItemEntity>()
        //首先是有数据的列表
        val listEmpty = Utils.checkEmpty(dataBean.list)
        if (listEmpty) {
            if (page != 1) {
                adapter.loadMoreEnd()
            } else {
                adapter.setNewData(null)

            }
        } else {
            quanData.addAll(dataBean.list)
            val advert = dataBean.advert
            if (advert != null) {
                // An advert is used only when its a_id is non-empty; with 10 posts,
                // a_list_position 3 puts it at index 3, while 15 or a negative value appends it at
                // index 10.
                if (!Utils.checkEmpty(advert.a_id)) {
                    val aListPosition = advert.a_list_position
                    val checkIndex = aListPosition >= 0 && aListPosition <= quanData.size - 1
                    if (checkIndex) {
                        quanData.add(aListPosition,advert)
                    } else {
                        quanData.add(advert)
                    }
                }
            }
            if (page == 1) {
                adapter.setNewData(quanData)
            } else {
                adapter.addData(quanData)
            }
            adapter.loadMoreComplete()
            page++
        }
        // The refresh spinner is stopped in every branch, including when an empty list arrives.
        swpMain.isRefreshing = false

    }

    /**
     * 刷新置顶
     */
    private fun refreshTop(state: Int) {
        // State 1 scrolls to the top and reloads page 1; the null check covers a signal that
        // arrives when the fragment's view no longer exists.
        if (state ==1) {
            if (ryQuanList != null) {
                ryQuanList.scrollToPosition(0)
                page = 1
                viewModel.getQuanList(1,page,"0")
            }

        }

    }

    companion object {
        @JvmStatic
        fun newInstance() = QuanZiNewFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the main-dispatcher coroutine scope the class delegates to, ending any
        // coroutines started in it with the fragment.
        cancel()
    }


    /**
     * 订阅房间内远端用户的流
     */
    private fun subscribeAVStream(mRoom: RCRTCRoom?) {
        // Collects every stream of each remote user that has any and subscribes to all of them
        // through the local user in one call; success is logged and failure is ignored.
        if (null != mRoom && null != mRoom!!.getRemoteUsers()) {
            val streams = ArrayList<RCRTCInputStream>()
            for (user in mRoom!!.getRemoteUsers()) {

                if (user.getStreams().size == 0) {
                    continue
                }
                for (subscribeStream in user.getStreams()) {
                }
                streams.addAll(user.getStreams())
            }


            mRoom!!.getLocalUser().subscribeStreams(streams, object : IRCRTCResultCallback() {
                override fun onSuccess() {
                    Log.i("yiyi", "订阅成功")
                }

                override fun onFailed(errorCode: RTCErrorCode) {
                }
            })
        }
    }

    fun getDatePoor(endDate: Long, nowDate: Long): String {

        // Both arguments are in seconds and are scaled to milliseconds, then the second is
        // subtracted from the first. All whole minutes are kept, so an hour or more shows as more
        // than 59 minutes. For example, 1000 and 0 give a 1,000,000 ms difference: 16
        // minutes and 40 seconds, so the result is "16:40". Values under 10 are padded to two
        // digits.
        val diff = endDate * 1000 - nowDate * 1000
        val min = diff / 60000L
        // The modulo chain keeps only the seconds within the current minute: a difference of
        // 3,725,000 ms gives 62 minutes, and 3,725,000 reduced by 86,400,000, 3,600,000 and 60,000
        // in turn leaves 5,000, which is 5 seconds, so the result is "62:05".
        val s = diff % 86400000L % 3600000L % 60000L / 1000L
        val sb = StringBuilder()
        sb.append(if (min < 10) "0$min" else "" + min)
        sb.append(":")
        sb.append(if (s < 10) "0$s" else "" + s)
        return sb.toString()
    }
}
