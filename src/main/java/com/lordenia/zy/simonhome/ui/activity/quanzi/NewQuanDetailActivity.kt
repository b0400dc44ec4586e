/*
 * Shows one post with its author header, its content with @ mentions and topics, an image grid, a
 * gift ranking and a paged, sortable comment list, plus a bottom bar for liking, sharing and
 * writing comments. User actions call NewQuanDetailViewModel, and the LiveData observers
 * registered in initDataObserver update the views. A loaded detail in turn requests the gift
 * ranking and the current comment page, so refreshing the detail reloads everything. replayInfoMap
 * holds the parameters of the next comment: setCommentMap sets it whenever the reply target
 * changes, postReplay sends it, and afterReplay clears it. The soft keyboard listener switches the
 * bottom bar between a compact action row and the expanded input area.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.ClickableColorSpan
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.DetailCommentAdapter
import com.lordenia.zy.simonhome.element.adapter.MyGridImageAdapter
import com.lordenia.zy.simonhome.element.beans.CommentBean
import com.lordenia.zy.simonhome.element.beans.DetailBeanNew
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.element.beans.QuanGiftBean
import com.lordenia.zy.simonhome.element.beans.ShowMoreView
import com.lordenia.zy.simonhome.element.beans.V7CommentBean
import com.lordenia.zy.simonhome.element.event.RefreshCircleInfo
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.element.kextend.setDrawableTop
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.kextend.usePath
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.friendList.FriendListActivity
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity
import com.lordenia.zy.simonhome.ui.activity.user.BlockUserActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.BottomShareDialog
import com.lordenia.zy.simonhome.ui.view.dialog.CenterChooseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog2
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.eastat.Weibo
import com.lordenia.zy.simonhome.ui.view.view.QuanGIftView
import com.lordenia.zy.simonhome.ui.view.view.QuanGiftNullView
import com.lordenia.zy.simonhome.utils.DeviceUtil
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.ShareUtils
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil
import com.lordenia.zy.simonhome.utils.SoftKeyBoardListener
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_quan_detail.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.append
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

const val DELETE_QUAN = 0x999


/**
 * The suppression covers the unchecked casts of serialized friend lists and of adapter rows to
 * comment beans.
 */
@Suppress("UNCHECKED_CAST")
class NewQuanDetailActivity : KMyActivity(R.layout.activity_quan_detail), SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    /**
     * Created on first access and scoped to this activity, so every observer and action here
     * shares one instance.
     */
    internal val viewModel: NewQuanDetailViewModel by lazy {
        ViewModelProvider(this).get(NewQuanDetailViewModel::class.java)
    }

    /**
     * Post id read from the launching intent; skipCircleMoreActivity calls toInt() on it, so it
     * must be numeric on that path.
     */
    private val quanId: String by lazy {
        intent.getStringExtra("圈子详情ID") ?: ""
    }

    private val circleId: String? by lazy {
        intent.getStringExtra("SECRET_CIRCLE_ID")
    }

    private val topType: Int by lazy {
        intent.getIntExtra("TOP_TYPE", 0)
    }

    /**
     * Sent back as the "position" extra of the deletion result; -1 when the launcher gave none.
     */
    private val deletePosition: Int by lazy {
        intent.getIntExtra("position", -1)
    }

    /**
     * Comment to jump to; the default "0" is treated by setComment as having no target comment.
     */
    private val intentCommentId: String by lazy {
        intent.getStringExtra("CommentId") ?: "0"
    }

    private val adapter: DetailCommentAdapter by lazy {
        DetailCommentAdapter(this, intentCommentId)
    }

    /**
     * Sort labels for the sort dialog; their order matches order codes 1, 2 and 3 in
     * showSortDialog and setComment.
     */
    private val itemList: ArrayList<String> by lazy {
        arrayListOf("热门回复", "最早回复", "最新回复")
    }

    /**
     * Becomes true after the first non-empty page, after which setSelectItem no longer scrolls to
     * the active comment.
     */
    private var isLoadMore = false
    /**
     * True while an image is attached; it lets postReplay send without text and keeps the send
     * button highlighted.
     */
    private var isShowImg: Boolean = false
    /**
     * Post author's id, taken from the intent or, if absent, filled in by initUserId; it is the
     * default reply target and the gift recipient.
     */
    private var userId = ""
    private var quanGIftView: QuanGIftView? = null
    private var quanGiftNullView: QuanGiftNullView? = null
    /**
     * Set when the logged-in user wrote the post; it adds a delete entry to the menu of other
     * users' comments and is never reset.
     */
    private var isMaster: Boolean = false
    private var shareInfo: DetailBeanNew.DataBean.ShareInfo? = null
    private var localMedia: LocalMedia? = null
    /**
     * Chosen per loaded detail; it decides whether the toolbar icon opens CirclePostMoreActivity
     * or the center dialog.
     */
    private var isSecretCircle = false
    private val showMoreView = ShowMoreView()
    private var showMorePosition = 0
    /**
     * Mentions currently in the comment box; EtWatcherOnTextChanged and etWatcher both edit this
     * list directly.
     */
    var intentBeans = ArrayList<FriendsList.DataBean>()
    private var selectIndex = 0
    val context: Context = this
    /**
     * Request parameters for the next comment: quan_id, to_user_id, an optional parent_comment_id,
     * then content, image and tell or tell_whisper added in postReplay.
     */
    private val replayInfoMap = HashMap<String, String>()
    /**
     * Next comment page to request; it resets to 1 on refresh, sort change or show-more and
     * advances only after a non-empty page.
     */
    private var page = 1
    /**
     * Comment sort code, 1 to 3 in itemList order; setComment overwrites it with the order the
     * server reports.
     */
    private var order = 1
    /**
     * Adapter row of the comment being replied to, or -1 for the post itself; changing it discards
     * the draft.
     */
    private var selectPosition = -1
    private var detailsUserId = ""
    private var fromType = "user_homepage"

    /**
     * 0 means ordinary mentions; any other value makes postReplay send the mentioned ids under
     * tell_whisper. The friend picker sets it.
     */
    var atType = 0

    /**
     * 图片预览
     */
    private val gradItemListener: MyGridImageAdapter.GridItemListener by lazy {
        // Builds one ImageInfo per grid item, using the item's url as both thumbnail and original,
        // then previews from the tapped index i.
        MyGridImageAdapter.GridItemListener { data, i ->
            val imageInfo = java.util.ArrayList<ImageInfo>(data.size)
            for (item in data) {
                val info = ImageInfo()
                info.thumbnailUrl = item.url()
                info.originUrl = item.url()
                imageInfo.add(info)
            }
            //判断是否包含gif图片
            val lastPath = imageInfo[i].originUrl
            // Takes the last three characters of the tapped URL; only images not ending in gif
            // open the previewer, and a gif tap does nothing.
            val suffix = lastPath.substring(imageInfo[i].originUrl.length - 3)
            if (suffix != "gif") {
                ImagePreview
                    //上下文  必须是activity的context
                    .getInstance().setContext(activity)
                    //指定显示的图片  不传就是默认第一张
                    .setIndex(i)
                    //数据
                    .setImageInfoList(imageInfo)
                    // 是否显示下载按钮
                    .setShowDownButton(true)
                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                    //下载的路径
                    .setFolderName("BigImageViewDownload")
                    // 传入 ZoomTransitionDuration 时间，开启动画
                    .setZoomTransitionDuration(300)
                    //开启预览
                    .start()
            }
        }
    }

    /**
     * 输入@时跳转好友列表
     */
    private val etWatcher = object : TextWatcher {
        // The send button looks active whenever there is text or an attached image.
        override fun afterTextChanged(p0: Editable) {
            if (etComment.text.toString().isEmpty() && !isShowImg) {
                btComment.background = getDrawableById(R.drawable.bg_comment_send)
            } else {
                btComment.background = getDrawableById(R.drawable.bg_comment_send_press)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Reacts only when exactly one character was inserted and it is @.
            if (count == 1 && s[start].toString() == "@") {
                val text = etComment.text
                // Deleting here re-enters this watcher with count 0, so it does not open a second
                // picker.
                text.delete(start, start + 1)
                // Syncs intentBeans with the mention spans still in the text: known users get
                // fresh start and end offsets, unknown spans are added, and beans whose span was
                // deleted by hand are dropped by retainAll.
                val spans =
                    text.getSpans(0, etComment.length(), FriendsList.DataBean::class.java)
                if (spans.isNotEmpty()) {
                    for (span in spans) {
                        var isNewSpan = true
                        for (bean in intentBeans) {
                            if (bean.user_id == span.user_id) {
                                bean.spanStart = text.getSpanStart(span)
                                bean.spanEnd = text.getSpanEnd(span)
                                isNewSpan = false
                            }
                        }
                        if (isNewSpan) {
                            span.spanStart = text.getSpanStart(span)
                            span.spanEnd = text.getSpanEnd(span)
                            intentBeans.add(span)
                        }
                    }
                    intentBeans.retainAll { bean -> spans.any { span -> span.user_id == bean.user_id } }
                } else {
                    intentBeans.clear()
                }
                // Passes the current mentions, if any, and atType to the friend picker.
                val intent = Intent(context, FriendListActivity::class.java)
                if (intentBeans.isNotEmpty()) {
                    intent.putExtra("friendsList", intentBeans)
                }
                intent.putExtra("atType", atType)
                startActivityForResult(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val beans: ArrayList<FriendsList.DataBean>? =
                            data.getSerializableExtra("friendsList") as? java.util.ArrayList<FriendsList.DataBean>
                        beans?.let {
                            // Only the first returned friend is inserted, as "@" + nickname + a
                            // space at the cursor, and that whole run becomes the bean's span;
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the
                            // mention.
                            if (it.size > 0) {
                                //需要对要插入的值加上@
                                val sequenceName = "@" + it[0].nick_name + " "
                                val insertStart = etComment.selectionStart
                                text.insert(insertStart, sequenceName)
                                text.setSpan(
                                    it[0],
                                    insertStart,
                                    insertStart + sequenceName.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private val etContentText: String
        get() {
            return if (etComment.text != null) {
                etComment.text.trim().toString()
            } else {
                ""
            }
        }


    /**
     * Hands the post id to the view model, takes the author id from the intent, registers the
     * observers and sends a page-view event with fromType.
     */
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        viewModel.quanId = quanId
        userId = intent.getStringExtra("user_id") ?: ""

        val emptyView = View.inflate(context, R.layout.item_hint, null)
        // Shown by the adapter while it has no comment rows.
        adapter.emptyView = emptyView
        initDataObserver()
        isBaseProint = false
        if (intent.getStringExtra("fromType") != null) {
            fromType = intent.getStringExtra("fromType")!!
        }
        UmengUtils.pageviewPost(context, quanId, fromType, "details")
    }

    /**
     * Attaches the adapter and requests the post detail; the detail observer then loads gifts and
     * comments. It also seeds replayInfoMap with the author as target and wires the listeners.
     */
    override fun initData() {
        ryComment.adapter = adapter
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        viewModel.getQuanDetail()
        setCommentMap(userId, null)
        initListener()
    }

    private fun initListener() {
        // Each load-more asks for the current page with the current order; setComment advances
        // page afterwards.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.getCommentList(page, order, intentCommentId)
        }, ryComment)
        tvSort.setOnClickListener {
            showSortDialog()
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            onCommentChildClick(view, position)
        }

        adapter.setOnItemLongClickListener { adapter, view, position ->
            onCommentLongClick(position)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onCommentItemClick(position)
        }

        operationZan.setOnClickListener {
            viewModel.postZan(context, quanId)
        }

        // Prepares the box for mention spans before etWatcher starts observing it.
        Weibo.init(etComment)

        //扫描@
        etComment.addTextChangedListener(etWatcher)
        etComment.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    selectIndex = etComment.selectionStart
                }
            }
        // Inserting @ here passes through etWatcher, which removes it and opens the friend picker.
        operationAt.setOnClickListener {
            etComment.text.insert(etComment.selectionStart, "@")
        }
        ivDelete.setOnClickListener { setPicIsNotSelector() }
        operationPic.setOnClickListener {
            // Image comments need a nonzero vip_level, and a second image cannot be picked while
            // one is attached.
            if (MyData.getInt("vip_level", 0) != 0) {
                if (!isShowImg) {
                    PictureSelectUtils.getImg(this, false, 1)
                }
            } else {
                MyToast.showMessage("图片评论仅限会员使用")
            }
        }
        operationShare.setOnClickListener { toShare() }
        btComment.setOnClickListener { postReplay() }
        lr_all.setTouchEventLisenter { InputUtils.hideSoftInput(this@NewQuanDetailActivity, etComment) }
        // Switches back to commenting on the post: position -1 discards a draft aimed at a
        // comment, and the author becomes to_user_id with no parent comment.
        tvHint.setOnClickListener {
            checkClearCotent(-1)
            etComment.requestFocus()
            setCommentMap(userId, null)
            InputUtils.showSoftInputDelay(this@NewQuanDetailActivity, 50)
            etComment.hint = "写下你的评论"
        }
        vClick.setOnClickListener {
            if (detailsUserId.isNotEmpty()) {
                startActivity<ZhuYeActivity>("userId" to detailsUserId)
            }
        }
        tvFollow.setOnClickListener {
            viewModel.postFollow(activity as Context, userId)
        }
        // Secret-circle posts go to CirclePostMoreActivity; other posts show the center dialog.
        myToolBar?.setRightIcon1Listener {
            if (isSecretCircle) {
                skipCircleMoreActivity()
            } else {
                showCenterDialog()
            }
        }
        SoftKeyBoardListener.setListener(this, this)

        // Resetting page first makes the detail observer fetch page 1 again.
        refreshLayout.setOnRefreshListener {
            page = 1
            viewModel.getQuanDetail()
        }
    }

    /**
     * Request code 2457 is matched in onActivityResult, where any RESULT_OK for it runs
     * deleteMineQuan; quanId must parse as an Int here.
     */
    private fun skipCircleMoreActivity() {
        startActivityForResult<CirclePostMoreActivity>(
            2457,
            "圈子详情ID" to quanId.toInt(), "SECRET_CIRCLE_ID" to circleId, "TOP_TYPE" to topType
        )
    }

    private fun initDataObserver() {
        // Each detail load also fetches the gift ranking and the comment page for the current page
        // and order.
        viewModel.quanDetailData.observe(this) {
            it?.let {
                lr_all.show()
                llBottom.show()
                //相关详情
                setHeaderData(it)
                //打赏榜单
                viewModel.getBillBoradList(quanId)
                //评论列表
                viewModel.getCommentList(page, order, intentCommentId)
            }
        }
        // A failed detail load hides both the content and the bottom bar.
        viewModel.quanDetailErrData.observe(this) {
            lr_all.gone()
            llBottom.gone()
        }
        viewModel.quanGiftData.observe(this) {
            it?.let {
                //礼物榜设置
                setQuanGiftData(it)
            }
        }
        viewModel.quanGiftErrorData.observe(this) {
            it?.let {
                //礼物榜设置
                setQuanGiftErrorData(it)
            }
        }
        viewModel.commentData.observe(this) {
            it?.let {
                setComment(it)
            }
        }
        // A comment request failure stops the load-more spinner as failed and ends the
        // pull-to-refresh as unsuccessful.
        viewModel.commentErrData.observe(this) {
            adapter.loadMoreFail()
            refreshLayout.finishRefresh(false)
        }
        viewModel.replayData.observe(this) {
            it?.let {
                afterReplay(it)
            }
        }
        viewModel.replayErrorData.observe(this) {
            replayErrorData(it)
        }
        // A post like is confirmed by reloading the whole detail rather than patching the counter.
        viewModel.zanData.observe(this) {
            zanSuccess()
        }
        viewModel.followData.observe(this) {
            followSuccess(it)
        }
        viewModel.deleteQuanData.observe(this) {
            deleteMineQuan()
        }
        viewModel.deleteCommentData.observe(this) {
            it?.let {
                deleteReplayItem(it)
            }
        }
        // Both like observers receive the adapter position that zanPing was called with.
        viewModel.zanDataAdd.observe(this) {
            zanAdd(it)
        }
        viewModel.zanDataCancel.observe(this) {
            zanCancel(it)
        }
        viewModel.shareSussecc.observe(this) {
            shareSussecc(it)
        }
    }

    /**
     * Releases the share SDK's resources held for this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(context).release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK gets every result first so it can complete its own callbacks; this
        // activity then handles only RESULT_OK.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The first picked item becomes the attachment, shown in ivImage from its usePath,
                // and the send button turns active.
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    val result = PictureSelector.obtainMultipleResult(data)
                    if (result.size > 0) {
                        setPicIsSelector()
                        etComment.isFocusable = true
                        InputUtils.showSoftInputDelay(context, 50)
                        btComment.background = getDrawableById(R.drawable.bg_comment_send_press)
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        localMedia = selectList[0]
                        Glide.with(this).load(localMedia!!.usePath).into(ivImage)
                    }
                }
                // The more screen reported success, so the post is treated as deleted.
                2457 -> {
                    deleteMineQuan()
                }
            }
        }
    }

    /**
     * Marks an image as attached; the grey icon shows that no second image can be added.
     */
    private fun setPicIsSelector() {
        isShowImg = true
        popPic.show()
        operationPic.setImageResource(R.mipmap.icon_photo_28_grey)
    }

    /**
     * Drops the attachment and restores the add-image icon.
     */
    private fun setPicIsNotSelector() {
        localMedia = null
        isShowImg = false
        operationPic.setImageResource(R.mipmap.icon_photo_28)
        popPic.gone()
    }

    /**
     * The payload is the removed row's adapter position; payloads that are not an Int are ignored.
     */
    private fun deleteReplayItem(it: AnyResult) {
        val any = it.getAnyData()
        if (any is Int) {
            adapter.remove(any)
            toast("删除成功")
            // The counter label shows a word instead of 0, so "1" falls back to that word and "5"
            // becomes "4".
            if (operationPing.text == "1") {
                operationPing.text = "评论"
            } else {
                operationPing.text = (operationPing.text.toString().toInt() - 1).toString()
            }
        }
    }

    /**
     * Posts a refresh event, returns result code 2457 with the original list position, shows a
     * toast and closes.
     */
    private fun deleteMineQuan() {
        EventBus.getDefault().post(RefreshCircleInfo(REFRESH_CIRCLE_HOME))
        setResult(2457, Intent().putExtra("position", deletePosition))
        toast("删除成功")
        this.finish()
    }

    /**
     * Only fills the author id when the intent supplied none, and then makes the author the reply
     * target.
     */
    private fun initUserId(userId: String) {
        if (this.userId.isEmpty()) {
            this.userId = userId
            setCommentMap(this.userId, null)
        }
    }

    /**
     * Sending needs an attached image, or non-blank text together with a reply target in
     * replayInfoMap.
     */
    private fun postReplay() {
        if ((Utils.checkEmpty(etContentText) || replayInfoMap.isEmpty()) && !isShowImg) {
            toast("评论或图片不能为空")
            return
        }
        replayInfoMap["content"] = etContentText
        if (isShowImg && localMedia != null) {
            replayInfoMap["image"] = getBase64()
        }
        // All mentions go under one key, tell_whisper when atType is nonzero and tell otherwise;
        // ids are joined with a trailing comma, e.g. "12,34,".
        val ss = if (atType != 0) "tell_whisper" else "tell"
        val spans = etComment.text.getSpans(0, etComment.length(), FriendsList.DataBean::class.java)
        var userIds = ""

        for (span in spans) {
            userIds += span.user_id + ","
        }
        replayInfoMap[ss] = userIds
        // replayInfoMap is not cleared here; afterReplay clears it only when the server accepts
        // the comment.
        viewModel.replay(replayInfoMap)
        hideSoftKeyboard()
    }

    /**
     * Encodes the one selected image; the && separator is appended and then stripped, so one image
     * yields just its encoding and an empty decode yields an empty string.
     */
    private fun getBase64(): String {
        val sb = StringBuilder()
        val selectImgBase64 = PictureSelectUtils.decodeImage(localMedia!!)
        if (!Utils.checkEmpty(selectImgBase64)) {
            sb.append(Utils.bitmapToStringAdd2(selectImgBase64))
            sb.append("&&")
        } //多张图片采去&&隔开

        return if (sb.length >= 2) sb.toString().substring(0, sb.length - 2) else ""//去“&&”
    }

    /**
     * Code 200 shows the followed state, 210 the unfollowed one, and any other code changes
     * nothing.
     */
    private fun followSuccess(code: Int) {
        when (code) {
            200 -> {
                tvFollow.text = "已关注"
                tvFollow.setCompoundDrawables(null, null, null, null)
                toast("关注成功!")
            }
            210 -> {
                tvFollow.text = "关注"
                tvFollow.setDrawableLeft(R.mipmap.icon_care)
                toast("关注已取消")
            }
        }
    }

    /**
     * The right button deletes after a confirmation when the viewer wrote the post, and reports
     * otherwise; the block entry opens BlockUserActivity for the author.
     */
    private fun showCenterDialog() {
        val isPublisher = userId == MainActivity.getUid()
        val centerDialog = CenterChooseDialog.Builder(this)
        if (isPublisher) {
            centerDialog.setRightClick { dialog, tag ->
                dialog.dismiss()
                showDeleteConfirmDialog()
            }
        } else {
            centerDialog.setRightClick { dialog, tag ->
                dialog.dismiss()
                showReportDialog()
            }.setRightImage(R.mipmap.icon_jubao).setRightText("举报")
        }
        // Admin delete sits behind its own prompt; confirming calls deleteQuan, and cancelling
        // does nothing.
        centerDialog.onClickDel { dialog, tag ->
            dialog.dismiss()
            Message3Dialog.Builder(this)
                .setMessage("（管理员权限）是否删除帖子")
                .setListener(object : Message3Dialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        viewModel.deleteQuan()
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                }).show()
        }
        centerDialog.onClickClose { dialog, tag ->
            dialog.dismiss()
            startActivity<BlockUserActivity>("userId" to userId)
        }
        centerDialog.show()
    }

    private fun showReportDialog() {
        val popData = arrayListOf("垃圾信息", "色情", "广告", "其他")
        MenuDialog.Builder(this)
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, t: String?) {
                    val params = HashMap<String, String>()
                    params["quan_id"] = quanId
                    // The report type is the 1-based index of the chosen reason, e.g. the third
                    // entry sends "3".
                    params["jubao_type"] = (position + 1).toString()
                    viewModel.postQuanReport(params)
                }

                override fun onCancel(dialog: BaseDialog?) {

                }
            }).setList(popData).show()
    }

    private fun showDeleteConfirmDialog() {
        ConfirmDialog2.Builder(this)
            .setContent("确认删除吗?")
            .setConfirmListener { d, _ ->
                d.dismiss()
                viewModel.deleteQuan()
            }
            .show()
    }

    /**
     * Each target first checks that its app is installed, then shares shareInfo and reports the
     * channel name to shareCall; both chat targets use the same install check.
     */
    private fun toShare() {
        BottomShareDialog.Builder(this)
            .setListener(object : BottomShareDialog.OnListener {
                override fun onWeiChat(dialog: BaseDialog?) {
                    dialog!!.dismiss()
                    if (UMShareAPI.get(AppContext.instance)
                            .isInstall(activity, SHARE_MEDIA.WEIXIN)
                    ) {
                        ShareUtils.shareView(context as Activity, SHARE_MEDIA.WEIXIN, shareInfo)
                        viewModel.shareCall(activity as Context, "wechat")
                        MyToast.showMessage("分享中,请稍后...")
                    } else {
                        MyToast.showMessage("未安装微信，无法分享")
                    }
                }

                override fun onCircleof(dialog: BaseDialog?) {
                    dialog!!.dismiss()
                    if (UMShareAPI.get(AppContext.instance)
                            .isInstall(activity, SHARE_MEDIA.WEIXIN)
                    ) {
                        ShareUtils.shareView(context as Activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo)
                        viewModel.shareCall(activity as Context, "wxmoment")
                        MyToast.showMessage("分享中,请稍后...")
                    } else {
                        MyToast.showMessage("未安装微信，无法分享")
                    }
                }

                override fun onSina(dialog: BaseDialog?) {
                    dialog!!.dismiss()
                    if (UMShareAPI.get(AppContext.instance).isInstall(activity, SHARE_MEDIA.SINA)) {
                        ShareUtils.shareView(context as Activity, SHARE_MEDIA.SINA, shareInfo)
                        MyToast.showMessage("分享中,请稍后...")
                        viewModel.shareCall(activity as Context, "weibo")
                    } else {
                        MyToast.showMessage("未安装微博，无法分享")
                    }
                }
            }).show()
    }

    /**
     * The label shows a word until the first share, then counts up by one per successful share.
     */
    private fun shareSussecc(it: Int?) {
        if (operationShare.text == "分享") {
            operationShare.text = "1"
        } else {
            operationShare.text = (operationShare.text.toString().toInt() + 1).toString()
        }
    }

    /**
     * Puts the new comment at the top of the list, resets the input and image, and bumps the
     * comment counter.
     */
    private fun afterReplay(it: CommentBean.DataBean) {
        // After this, a text-only comment needs a new target from setCommentMap, since postReplay
        // refuses an empty map.
        replayInfoMap.clear()
        var dataBeans = adapter.data
        if (Utils.checkEmpty(dataBeans)) {
            dataBeans = ArrayList<MultiItemEntity>()
        }
        dataBeans.add(0, it)
        adapter.replaceData(dataBeans)
        etComment.setText("")
        etComment.clearFocus()
        setPicIsNotSelector()
        if (operationPing.text == "评论") {
            operationPing.text = "1"
        } else {
            operationPing.text = (operationPing.text.toString().toInt() + 1).toString()
        }
        UmengUtils.btnClickcomment(activity as Context, it.quan_comment_id, true, "")
    }

    /**
     * Logs the failure against the post id still held in replayInfoMap.
     */
    private fun replayErrorData(it: String?) {
        UmengUtils.btnClickcomment(activity as Context, replayInfoMap["quan_id"], false, it)
    }

    /**
     * 点击评论事件
     */
    private fun onCommentItemClick(position: Int) {
        checkClearCotent(position)
        if (selectPosition != -1) {
            val bean: CommentBean.DataBean = adapter.data[selectPosition] as CommentBean.DataBean
            if (bean.user_id == MainActivity.getUid()) {
                toast("不可评论自己哦")
            } else {
                setCommentMap(bean.user_id, bean.quan_comment_id)
                showCommentSoftInput(bean, 50)
            }
        }
    }

    /**
     * Switching to a different target discards the draft text and image; tapping the same target
     * again keeps them.
     */
    private fun checkClearCotent(position: Int) {
        if (selectPosition != position) {
            etComment.text.clear()
            setPicIsNotSelector()
            selectPosition = position
        }
    }

    /**
     * A non-empty ranking removes the placeholder and shows a 136dp QuanGIftView, which is created
     * once and later updated with setData; an empty ranking shows the placeholder with gift_desc
     * instead.
     */
    private fun setQuanGiftData(it: QuanGiftBean.DataBean) {
        if (it.list.isNotEmpty()) {
            quanGiftNullView?.let {
                llGiftView.removeView(quanGiftNullView)
            }
            if (quanGIftView == null) {
                quanGIftView = QuanGIftView(
                    activity as FragmentActivity,
                    it,
                    object : QuanGIftView.OnClickListener {
                        override fun onSendGift() {
                            toSendGift()
                        }

                        override fun onViewClickListener() {
                            startActivity<QuanGiftListActivity>(
                                "quanId" to quanId,
                                "userId" to userId
                            )
                        }
                    })
                // Height is set on the container so it fits the ranking view.
                llGiftView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(context, 136f)
                )
                llGiftView.addView(quanGIftView)
            } else {
                quanGIftView!!.setData(it)
            }
        } else {
            setQuanGiftErrorData(it.gift_desc)
        }
    }

    /**
     * Rebuilds the placeholder each time, removing the previous one first so only one placeholder
     * sits in llGiftView, with a 68dp height.
     */
    private fun setQuanGiftErrorData(it: String) {
        quanGiftNullView?.let { oldView ->
            llGiftView.removeView(oldView)
        }
        quanGiftNullView = QuanGiftNullView(activity as FragmentActivity, it) {
            toSendGift()
        }

        llGiftView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(context, 68f)
        )
        llGiftView.addView(quanGiftNullView)
    }

    /**
     * The ranking is reloaded only when the gift screen returns isChange; the result code is not
     * checked.
     */
    private fun toSendGift() {
        startActivityForResult(
            Intent(activity as Context, ShowGiftDialogActivity::class.java)
                .putExtra("user_id", userId).putExtra("scene", 2)
                .putExtra("sceneValue", quanId).putExtra("ttt", "1")
        ) { _, data ->
            data?.let {
                if (it.getBooleanExtra("isChange", false)) {
                    viewModel.getBillBoradList(quanId)
                }
            }
        }
    }

    //设置评论列表
    private fun setComment(it: V7CommentBean.DataBean) {
        // The server's order overwrites the local one, and the label follows it.
        order = it.order
        when (order) {
            1 -> tvSort.text = "热门回复"
            2 -> tvSort.text = "最早回复"
            3 -> tvSort.text = "最新回复"
        }
        // Page 1 replaces the list and later pages append; an empty later page marks the end of
        // loading.
        if (Utils.checkEmpty(it.list)) {
            if (page == 1) {
                adapter.setNewData(null)
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            if (page == 1) {
                adapter.setNewData(it.list as MutableList<MultiItemEntity>?)
            } else {
                adapter.addData(it.list)
            }
            // Only runs when a target comment was passed in, and before isLoadMore is set for the
            // first time.
            if (intentCommentId.isNotEmpty() && intentCommentId != "0") {
                setSelectItem(it)
            }
            page++
            adapter.loadMoreComplete()
            isLoadMore = true
        }
        refreshLayout.finishRefresh(true)
    }

    /**
     * If the server returned a later page than requested, page jumps to it and a show-more row is
     * inserted at showMorePosition (0) so earlier comments can be fetched. The app bar then
     * collapses by offsetting it by the header height.
     */
    private fun setSelectItem(it: V7CommentBean.DataBean) {
        if (it.current_page > page) {
            page = it.current_page
            adapter.addData(showMorePosition, showMoreView)//添加查看更多
        }
        ((header.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior)
            .setTopAndBottomOffset(-header.height)
        if ((adapter.data as Any) is ShowMoreView) {
            return
        }
        var dataBeans = adapter.data
        if (Utils.checkEmpty(dataBeans)) {
            dataBeans = ArrayList<MultiItemEntity>()
        }
        // The loop runs downwards, so the last scroll, which takes effect, goes to the earliest
        // active comment; it scrolls only before isLoadMore is first set.
        val size = dataBeans.size - 1
        for (i in size downTo 0) {
            if (dataBeans[i] is CommentBean.DataBean && (dataBeans[i] as CommentBean.DataBean).is_active == 1 && !isLoadMore) {
                ryComment.scrollToPosition(i)
            }
        }
    }

    /**
     * The show-more row sits at index 0, so removing row 0 drops it before the list restarts from
     * page 1.
     */
    private fun onCommentChildClick(view: View, position: Int) {
        if (view.id == R.id.showMore) {
            adapter.remove(0)
            page = 1
            viewModel.getCommentList(page, order, intentCommentId)
        } else {
            when (view.id) {
                R.id.ll_action -> {
                    val bean: CommentBean.DataBean = adapter.data[position] as CommentBean.DataBean
                    // The server answers through zanDataAdd or zanDataCancel with this same
                    // position.
                    viewModel.zanPing(bean.quan_comment_id, position)
                }
                R.id.reply_avatar -> {
                    val bean: CommentBean.DataBean = adapter.data[position] as CommentBean.DataBean
                    startActivity<ZhuYeActivity>("userId" to bean.user_id)
                }
                R.id.widthImage, R.id.heightImage -> showBigImage(position)
            }
        }
    }

    /**
     * Previews the single image attached to a comment.
     */
    private fun showBigImage(position: Int) {
        val bean: CommentBean.DataBean = adapter.data[position] as CommentBean.DataBean
        val list = ArrayList<ImageInfo>()
        val imageInfo = ImageInfo()
        imageInfo.thumbnailUrl = bean.image_path
        imageInfo.originUrl = bean.image_path
        list.add(imageInfo)
        ImagePreview
            //上下文  必须是activity的context
            .getInstance().setContext(context)
            //指定显示的图片  不传就是默认第一张
            .setIndex(0)
            //数据
            .setImageInfoList(list)
            // 是否显示下载按钮
            .setShowDownButton(true)
            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
            //下载的路径
            .setFolderName("BigImageViewDownload")
            // 传入 ZoomTransitionDuration 时间，开启动画
            .setZoomTransitionDuration(300)
            //开启预览
            .start()
    }

    /**
     * Rows that are not comments, such as the show-more row, fail the cast, so the long click is
     * not consumed.
     */
    private fun onCommentLongClick(position: Int): Boolean {
        try {
            val bean: CommentBean.DataBean = adapter.data[position] as CommentBean.DataBean
            showActionDialog(bean, position)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Picking a label maps it to order codes 1 to 3 and reloads from page 1.
     */
    private fun showSortDialog() {
        MenuDialog.Builder(this)
            .setList(itemList)
            .setListener(object : MenuDialog.OnItemClick<String>() {
                override fun onSelected(dialog: BaseDialog?, i: Int, it: String?) {
                    page = 1
                    when (it) {
                        "热门回复" -> order = 1
                        "最早回复" -> order = 2
                        "最新回复" -> order = 3
                    }
                    tvSort.text = it
                    viewModel.getCommentList(page, order, intentCommentId)
                }
            }).show()
    }

    /**
     * Other users' comments offer reply and report, plus delete when the viewer wrote the post,
     * with index 2 (delete when present) in red; the viewer's own comment offers only delete, all
     * in red.
     */
    private fun showActionDialog(data: CommentBean.DataBean, replayPosition: Int) {
        val isPublisher = data.user_id == MainActivity.getUid()
        val popData = ArrayList<String>()
        val builder = MenuDialog.Builder(this)
        if (!isPublisher) {
            popData.add("回复")
            popData.add("举报")
            if (isMaster) { //帖子作者可删除他人评论
                popData.add("删除")
            }
            builder.setTextColor(0)
            builder.setPosTextColor(getColorById(R.color.red), 2)
        } else {
            popData.add("删除")
            builder.setTextColor(getColorById(R.color.red))
        }
        builder.setList(popData)
            .setListener(object : MenuDialog.OnItemClick<String>() {
                override fun onSelected(dialog: BaseDialog, i: Int, it: String?) {
                    if ("举报" == it) { //去举报
                        startActivity<ReportActivity>(
                            "jubao_model" to "3",
                            "jubao_user_id" to data.user_id,
                            "jubao_quan_id" to data.quan_comment_id,
                            "jubao_comment_id" to data.quan_comment_id
                        )
                    } else if ("回复" == it) {
                        setCommentMap(data.user_id, data.quan_comment_id)
                        showCommentSoftInput(data, 150)
                    } else if ("删除" == it) { //删除评论
                        viewModel.deleteComment(data.quan_comment_id, replayPosition)
                    }
                }
            }).show()
    }

    /**
     * An empty userId clears the map entirely. Otherwise quan_id and to_user_id are set, and
     * parent_comment_id is set for a comment reply and removed for a post reply, so a parent from
     * an earlier reply does not carry over.
     */
    private fun setCommentMap(userId: String?, id: String?) {
        if (Utils.checkEmpty(userId)) {
            replayInfoMap.clear()
        } else {
            replayInfoMap["quan_id"] = quanId
            replayInfoMap["to_user_id"] = userId!!
            if (!Utils.checkEmpty(id)) {
                replayInfoMap["parent_comment_id"] = id!!
            } else {
                replayInfoMap.remove("parent_comment_id")
            }
        }
    }

    /**
     * The hint names the user being replied to while the keyboard opens after delayTime.
     */
    private fun showCommentSoftInput(data: CommentBean.DataBean, delayTime: Long) {
        InputUtils.showSoftInputDelay(this@NewQuanDetailActivity, delayTime)
        etComment.hint = String.format(getStringById(R.string.replay_user), data.nick_name)
        etComment.requestFocus()
    }

    /**
     * A post like is reflected by reloading the detail.
     */
    private fun zanSuccess() {
        viewModel.getQuanDetail()
    }

    /**
     * zan is a numeric string, adjusted by one in place before the row is redrawn.
     */
    private fun zanAdd(it: Int?) {
        val currentData = adapter.data[it!!] as CommentBean.DataBean
        currentData.is_zan = 1
        currentData.zan = (currentData.zan.toInt() + 1).toString()
        adapter.refreshNotifyItemChanged(it)
    }

    private fun zanCancel(it: Int?) {
        val currentData = adapter.data[it!!] as CommentBean.DataBean
        currentData.is_zan = 0
        currentData.zan = (currentData.zan.toInt() - 1).toString()
        adapter.refreshNotifyItemChanged(it)
    }

    /**
     * Fills the header from a loaded detail and also sets the share info, the author ids and the
     * secret-circle flag used elsewhere.
     */
    private fun setHeaderData(
        it: DetailBeanNew.DataBean
    ) {
        // If any of these six sections is missing, nothing in the header is updated.
        if (it.tie_info == null || it.share_info == null || it.commentlist == null || it.tell_list == null || it.talklist == null || it.zan_list == null) {
            return
        }
        isSecretCircle = it.tie_info?.secret_circle_info != null
        detailsUserId = it.tie_info.user_id
        shareInfo = it.share_info
        if (it.tie_info?.user_id.equals(MyData.getString("user_id"))) {
            isMaster = true
        }
        initUserId(it.tie_info.user_id)
        Glide.with(this).load(it.tie_info?.avatar).into(ivHeader)
        tvName.text = it.tie_info?.nick_name ?: ""
        if (it.tie_info?.sex == "1") {
            Glide.with(this).load(R.mipmap.icon_male).into(ivSex)
        } else {
            Glide.with(this).load(R.mipmap.icon_female).into(ivSex)
        }
        if (it.tie_info?.auth_level == "5") {
            ivAuth.setImageResource(R.mipmap.icon_real_auth_14)
            ivAuth.show()
        } else if (it.tie_info?.auth_level == "10") {
            ivAuth.setImageResource(R.mipmap.icon_offical_auth_14)
            ivAuth.show()
        } else {
            ivAuth.gone()
        }
        setContent(it)
        // Zero counts show a word instead of 0.
        if (it.tie_info?.comment != "0") {
            operationPing.text = it.tie_info?.comment ?: ""

        } else {
            operationPing.text = "评论"
        }
        tvSendTime.text = it.tie_info?.add_time ?: ""
        if (it.tie_info?.zan != "0") {
            operationZan.text = it.tie_info?.zan ?: ""
        } else {
            operationZan.text = "点赞"
        }
        if (it.tie_info?.is_zan == 1) {
            operationZan.setDrawableTop(R.mipmap.icon_zan_24_h)
        } else {
            operationZan.setDrawableTop(R.mipmap.icon_zan_line_24__nor)
        }
        if (it.share_info.num > 0) {
            operationShare.text = it.share_info.num.toString()
        } else {
            operationShare.text = "分享"
        }
        setVipLabel(it)
        setUserType(it)
        setFollowState(it)
        setImage(it)
        setLocation(it)
        setTopic(it)
    }

    /**
     * The first tell entry's qct_type decides for the whole post whether mentions are whispers.
     * For whispers the viewer's own nickname becomes "你", and other whispered names are removed
     * unless the viewer is the author. Example: content "hi 悄悄@Bob " becomes "hi 悄悄@你 " for Bob,
     * "hi " for a third user, and stays as is for the author.
     */
    private fun setContent(
        it: DetailBeanNew.DataBean
    ) {
        val uid = MyData.getString("user_id", "")
        val tellList = it.tell_list
        var tellContent = "@"
        var qct_type = "1"
        if (!tellList.isNullOrEmpty()) {
            qct_type = tellList[0].qct_type
            tellContent = if (qct_type != "1") {
                "悄悄@"
            } else {
                "@"
            }
        }
        val i = tellList.size - 1
        for (k in i downTo 0) {
            val qctBean = tellList[k]
            //悄悄@时处理内容中的昵称
            if (qct_type == "2") {
                if (qctBean.qct_user_id == uid) {
                    it.tie_info.content =
                        it.tie_info.content.replace("${qctBean.qct_nickname} ", "你 ")
                } else if (uid != it.tie_info.user_id && qctBean.qct_user_id != uid) {
                    it.tie_info.content = it.tie_info.content.replace(
                        "$tellContent${qctBean.qct_nickname} ",
                        ""
                    )
                }
            }
        }
        //设置帖子内容及@朋友
        tvContent.text = "${it.tie_info.content} "
        // Ordinary mentions link with the first colour; a whisper links in grey only for the
        // mentioned user or the author.
        for (k in i downTo 0) {
            val qctBean = tellList[k]
            //判断不是悄悄@的数据
            if (qctBean.qct_type == "1") {
                tvContent.setSpanTextLink(
                    "@${qctBean.qct_nickname} ",
                    qctBean.qct_user_id,
                    false,
                    "#E2A01D"
                )
            } else {
                if (qctBean.qct_user_id == uid) {
                    tvContent.setSpanTextLink(
                        "悄悄@你 ",
                        qctBean.qct_user_id,
                        false,
                        "#999999"
                    )
                }
                if (uid == it.tie_info.user_id) {
                    tvContent.setSpanTextLink(
                        "悄悄@${qctBean.qct_nickname} ",
                        qctBean.qct_user_id,
                        false,
                        "#999999"
                    )
                }
            }
        }

        // Link taps open a profile only when the post's mentions are not whispers.
        tvContent.setOnTextLinkClickListener { view, linkText, position, extraData ->
            if (qct_type == "1") {
                startActivity(
                    Intent(
                        this,
                        ZhuYeActivity::class.java
                    ).putExtra("userId", extraData)
                )
            }
        }
    }

    /**
     * Each topic title becomes a span that opens TopicDetailActivity with its id, and titles are
     * separated by two spaces.
     */
    private fun setTopic(
        it: DetailBeanNew.DataBean
    ) {
        val talklist = it.talklist
        if (!Utils.checkEmpty(talklist)) {
            tvTopic.show()
            val ssb = SpannableStringBuilder()
            talklist.forEach {
                ssb.append(
                    it.title,
                    ClickableColorSpan(
                        it.id
                    ) {
                        startActivity<TopicDetailActivity>(
                            "话题id" to it
                        )
                    })
                ssb.append("  ")
            }
            tvTopic.text = ssb
        } else {
            tvTopic.gone()
        }
        // LinkMovementMethod lets the topic spans receive taps.
        tvTopic.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * "0" hides the label, "1" shows the monthly icon, and any other value, including null, shows
     * the yearly icon.
     */
    private fun setVipLabel(
        it: DetailBeanNew.DataBean
    ) {
        when (it.tie_info?.vip_level) {
            "0" -> {
                ivVipLabel.gone()
            }
            "1" -> {
                ivVipLabel.show()
                Glide.with(this).load(R.mipmap.icon_find_vip_month).into(ivVipLabel)
            }
            else -> {
                ivVipLabel.show()
                Glide.with(this).load(R.mipmap.icon_find_vip_year).into(ivVipLabel)
            }
        }
    }

    /**
     * The follow button is hidden when the viewer wrote the post.
     */
    private fun setFollowState(
        it: DetailBeanNew.DataBean
    ) {
        it.takeIf { userId == MainActivity.getUid() }?.let {
            tvFollow.hide()
            return
        }
        it.tie_info?.let {
            if (it.is_sub == 0) {
                tvFollow.setCompoundDrawablePadding(5)
                tvFollow.text = getString(R.string.quan_need_follow)
            } else {
                tvFollow.setCompoundDrawables(null, null, null, null)
                tvFollow.text = getString(R.string.quan_followed)
            }
        }
    }

    /**
     * "S" and "M" get their own icons; any other type gets the default one.
     */
    private fun setUserType(
        it: DetailBeanNew.DataBean
    ) {
        it.tie_info?.let {
            when (it.user_type) {
                "S" -> {
                    ivType.setImageResource(R.mipmap.icon_s)
                }
                "M" -> {
                    ivType.setImageResource(R.mipmap.icon_m)
                }
                else -> {
                    ivType.setImageResource(R.mipmap.icon_wei)
                }
            }
        }
    }

    /**
     * The location is hidden when area_name is empty.
     */
    private fun setLocation(
        it: DetailBeanNew.DataBean
    ) {
        it.tie_info?.let {
            if (Utils.checkEmpty(it.area_name)) {
                tvLoc.hide()
            } else {
                tvLoc.show()
                tvLoc.text = it.area_name
            }
        }
    }

    /**
     * Uses up to three columns, e.g. two images use two columns and five use three.
     */
    private fun setImage(
        it: DetailBeanNew.DataBean
    ) {
        it.tie_info?.let {
            gdImage.run {
                if (it.images.size >= 3) {
                    numColumns = 3
                } else {
                    numColumns = it.images.size
                }
                adapter = MyGridImageAdapter(it.images, this@NewQuanDetailActivity, gradItemListener)
            }
        }
    }

    /**
     * A press outside llBottom while the keyboard is up resets the hint and hides the keyboard;
     * the event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (InputUtils.isSoftShowing(this@NewQuanDetailActivity)) {
                    if (!Utils.checkTargetView(llBottom, ev)) {
                        etComment.hint = getString(R.string.write_you_remark)
                        hideSoftKeyboard()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The expanded input replaces the action row, the attachment row shows again if an image is
     * attached, and the image button turns grey for non-members.
     */
    override fun keyBoardShow(height: Int) {
        lr_all.setKeyBoardStatus(true)
        inputTop.show()
        btComment.show()
        operationBottom.gone()
        if (isShowImg)
            popPic.show()
        etComment.maxLines = 4
        tvHint.gone()
        //非会员显示置灰的发图按钮
        if (MyData.getInt("vip_level", 0) != 0) {
            operationPic.setImageResource(R.mipmap.icon_photo_28)
        } else {
            operationPic.setImageResource(R.mipmap.icon_photo_28_grey)
        }
    }

    /**
     * The compact state restores the action row and a single-line box; the attached image stays
     * selected while its row is hidden.
     */
    override fun keyBoardHide(height: Int) {
        lr_all.setKeyBoardStatus(false)
        inputTop.gone()
        btComment.gone()
        operationBottom.show()
        popPic.gone()
        etComment.maxLines = 1
        tvHint.show()
    }

    override fun initSoftKeyboard() {
    }
}
