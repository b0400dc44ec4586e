/*
 * A comment sheet for one video, run as an activity whose window is sized and pinned like a bottom
 * dialog. It pages comments through VideoCommentViewModel and lets the user like a comment, reply
 * to it, attach one picture and @-mention friends. onCreate reads the video id, requests page 1,
 * binds views and listeners, and then registers observers. Those observers send list pages to
 * setComment, a finished post to afterReplay (which reloads page 1) and a finished like to
 * praiseSuc. Clicks build up the shared state that postReplay sends: page, selectPosition,
 * replayInfoMap, the picture fields and the mention list intentBeans. The picture chooser's result
 * and the friend list's result both come back through onActivityResult.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.widget.SquareRelativeLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.ComVideoAdapter
import com.lordenia.zy.simonhome.element.beans.CommentBean
import com.lordenia.zy.simonhome.element.beans.CommentBeanForVideo
import com.lordenia.zy.simonhome.element.beans.CommentItemBean
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.element.beans.ShowMoreView
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.kextend.usePath
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.friendList.FriendListActivity
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.VideoCommentViewModel
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.eastat.Weibo
import com.lordenia.zy.simonhome.utils.ImageUtils.ImageUtils
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.SoftKeyBoardListener
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import java.util.Random

import org.jetbrains.anko.internals.AnkoInternals

class BottomCommentVideoDialog : AppCompatActivity(), View.OnClickListener {
    /**
     * Built lazily on first use and scoped to this activity, so the same model instance is kept
     * across configuration changes.
     */
    private val viewModel: VideoCommentViewModel by lazy {
        ViewModelProvider(this).get(VideoCommentViewModel::class.java)
    }
    private lateinit var rootView: View
    private var confirmClickListener: ConfirmClickListener? = null
    private lateinit var popPic: SquareRelativeLayout
    private lateinit var llBottom: LinearLayout
    private var animationShow: Animation? = null
    private var animationDismiss: Animation? = null
    private lateinit var etComment: EditText
    private lateinit var tvHint: TextView
    private lateinit var btComment: TextView
    private lateinit var ryComment: RecyclerView
    private lateinit var inputTop: LinearLayout
    private lateinit var operationPic: ImageView
    private lateinit var operationAt: ImageView
    /**
     * Falls back to "0" when the extra is absent; setSelectItem treats both empty and "0" as
     * having no target comment.
     */
    private val intentCommentId: String by lazy {
        intent.getStringExtra("CommentId") ?: "0"
    }
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * The next page to request. It starts at 1, is incremented in setComment after each non-empty
     * page, and is reset to 1 by afterReplay and by the show-more click.
     */
    private var page = 1
    private var mList: List<CommentItemBean> = ArrayList()
    /**
     * Mirrors the mention spans in the input. Each entry records its span range and nickname so
     * that the friend-list result can be merged against it.
     */
    var intentBeans: ArrayList<FriendsList.DataBean> = ArrayList()
    private lateinit var ivClose: ImageView
    private lateinit var ivImage: ImageView
    private lateinit var ivDelete: ImageView
    /**
     * Placeholder row inserted at showMorePosition (0) when the list opens on a later page.
     * Clicking it removes row 0 and reloads from page 1.
     */
    private val showMoreView = ShowMoreView()
    private var showMorePosition: Int = 0
    /**
     * Parameters for publishComment. setCommentMap sets the reply-target keys, postReplay adds the
     * content keys, and afterReplay clears the map once a post succeeds.
     */
    private val replayInfoMap = HashMap<String, String>()
    private var isShowImg: Boolean = false
    private var useImgPath: String? = null
    /**
     * Pending callback for the lambda form of startActivityForResult, paired with the request code
     * that routes the result back to it; only one can be pending at a time.
     */
    private var mActivityCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    private var mActivityRequestCode: Int = 0
    private var localMedia: LocalMedia? = null
    private var adapter: ComVideoAdapter? = null
    /**
     * Adapter position of the comment being replied to, or -1 when none has been picked.
     */
    private var selectPosition = -1
    /**
     * Set just before postPraise so that praiseSuc knows which row to update.
     */
    private var clickPosition: Int? = null
    private var videoId: String?=null

    /**
     * loadCommentData runs before initView, but its result only arrives through observers
     * registered last, once the adapter exists. setComment reaches the adapter through ?., so a
     * page handled before initView ran would be silently dropped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       setContentView(R.layout.dialog_bottom_comment_video)
        videoId =intent.getStringExtra("VIDEO_ID")
        loadCommentData()
        initView()
        initListener()
        initAnimation()
        initDataObserver()
    }
    /**
     * Stays false until the first non-empty page has been handled; setSelectItem only scrolls
     * while it is false.
     */
    private var isLoadMore = false
    /**
     * Toggles the liked state and count of the row at clickPosition. For example, state 0 with
     * praises "12" becomes state 1 with "13", and then only that row is redrawn. Runs for every
     * videoPraiseData emission, and praises must parse as an Int.
     */
    private fun praiseSuc() {
        val adapter = this.adapter!!
        val beans = adapter.data
        val bean = beans[this@BottomCommentVideoDialog.clickPosition!!] as CommentItemBean
        if (bean.click_on_state == 0) {
            bean.click_on_state = 1
            bean.praises = (bean.praises.toInt() + 1).toString()
        } else {
            bean.click_on_state = 0
            bean.praises = (bean.praises.toInt() - 1).toString()
        }
        if (adapter != null) {
            adapter!!.refreshNotifyItemChanged(this@BottomCommentVideoDialog.clickPosition!!)
        }
    }
    private fun initDataObserver() {
        viewModel.commentDetailData.observe(
            this,
            Observer<CommentBeanForVideo> { it ->  if (it != null) setComment(it) }
        )
        viewModel.publishModelData.observe(
            this,
            Observer<AnyResult> { it -> if (it != null) afterReplay() }
        )
        viewModel.videoPraiseData.observe(
            this,
            Observer<AnyResult> { it -> this.praiseSuc() }
        )
    }

    /**
     * An empty page 1 clears the list so the empty view shows, and an empty later page ends
     * load-more. A non-empty page 1 replaces the data, while a later page appends. For example,
     * page 1 with ten items sets the list, and page becomes 2 for the next load-more. The refresh
     * indicator is finished in every case.
     */
    private fun setComment(it: CommentBeanForVideo ) {
        if (Utils.checkEmpty(it.data.list) ){
            if (page == 1) {
                adapter?.setNewData(null)
            } else {
                adapter?.loadMoreEnd(true)
            }
        } else {

            if (page == 1) {
                adapter?.setNewData(it.data.list as MutableList<MultiItemEntity>?)
            } else {
                adapter?.addData(it.data.list)
            }
            setSelectItem(it)
            page++
            adapter?.loadMoreComplete()
            isLoadMore = true
        }
        this@BottomCommentVideoDialog.refreshLayout.finishRefresh(true)
    }

    /**
     * 从指定评论进入时 跳到对应页 收起头部并滚动到该评论
     */
    private fun setSelectItem(it: CommentBeanForVideo ) {
        if (intentCommentId.isNotEmpty() && intentCommentId != "0") {
            // page still holds the requested page here, because setComment increments it
            // afterwards. If page 1 was requested but the server answers currentPage 3, page
            // becomes 3 (then 4 after the increment), and the show-more row is added at the top so
            // earlier pages can still be reached.
            if (it.data.currentPage.toInt() > page) {
                this.page = it.data.currentPage.toInt()
                adapter!!.addData(this.showMorePosition, this.showMoreView)
            }

            // Offsetting the AppBarLayout behavior by the header's full negative height collapses
            // the header, so the list gets the space.
            val behavior = ((this.findViewById<View>(R.id.header) as AppBarLayout).layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
            behavior.topAndBottomOffset = -(this.findViewById<View>(R.id.header) as AppBarLayout).height

            if (adapter?.data !is ShowMoreView) {
                var data: List<*> = adapter!!.data
                if (Utils.checkEmpty(data)) {
                    data = ArrayList<Any>()
                }

                // The loop runs from the end and scrolls on every active match, so the last
                // scroll, and the one that wins, goes to the lowest-index active comment.
                for (i in data.indices.reversed()) {
                    if (data[i] is CommentItemBean && (data[i] as CommentBean.DataBean).is_active == 1 && !isLoadMore){
                        ryComment.scrollToPosition(i)
                    }
                }
            }
        }
    }

    /**
     * Requests the current value of page. VIDEO_ID must have been supplied in the intent, because
     * the !! throws when it is null.
     */
    private fun loadCommentData() {
        viewModel.getCommentListByVideo(page.toString(), videoId!!)
    }

    /**
     * Creates the adapter, binds every view field, attaches the empty view and load animation, and
     * then resizes the window.
     */
    private fun initView() {
        adapter = ComVideoAdapter(this@BottomCommentVideoDialog, "")
        ryComment = this.findViewById(R.id.ryComment)
        popPic = this.findViewById(R.id.popPic)
        llBottom = this.findViewById(R.id.llBottom)
        etComment = this.findViewById(R.id.etComment)
        tvHint = this.findViewById(R.id.tvHint)
        btComment = this.findViewById(R.id.btComment)
        inputTop = this.findViewById(R.id.inputTop)
        operationPic = this.findViewById(R.id.operationPic)
        operationAt = this.findViewById(R.id.operationAt)
        refreshLayout = this.findViewById(R.id.refreshLayout)
        ivClose = this.findViewById(R.id.iv_close)
        ivImage = this.findViewById(R.id.ivImage)
        ivDelete = this.findViewById(R.id.ivDelete)
        val emptyView = View.inflate(this@BottomCommentVideoDialog, R.layout.item_hint, null)
        adapter!!.emptyView = emptyView
        ryComment.setAdapter(adapter)
        adapter!!.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        val d = this.windowManager.defaultDisplay
        // The integer arithmetic leaves the window three fifths of the screen tall. For example,
        // 1920 / 5 = 384, times 2 is 768, and 1920 − 768 = 1152.
        val height = d.height - d.height / 5 * 2
        val p = window.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = height
        p.gravity = Gravity.BOTTOM
        window.attributes = p
        window.setWindowAnimations(R.style.bottomDdialogAnim)
    }

    private fun initListener() {
        ivClose.setOnClickListener { this.dismiss() }
        // Load-more simply requests the current page, which setComment has already advanced.
        adapter?.setOnLoadMoreListener({ this.loadCommentData() }, ryComment)
        adapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position -> this.onCommentChildClick(view, position) }
        adapter?.onItemLongClickListener =
            BaseQuickAdapter.OnItemLongClickListener { adapter, view, position -> this.onCommentLongClick(position) }
        adapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position -> this.onCommentItemClick(position) }

        Weibo.init(etComment)
        etComment.addTextChangedListener(etWatcher)
        etComment.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> if (!hasFocus) selectIndex = etComment.selectionStart }
        // The inserted "@" is caught by etWatcher, which deletes it again and opens the friend
        // list.
        this@BottomCommentVideoDialog.operationAt.setOnClickListener {
            etComment.text.insert(
                etComment.selectionStart,
                "@"
            )
        }

        this@BottomCommentVideoDialog.ivDelete.setOnClickListener { this@BottomCommentVideoDialog.setPicIsNotSelector() }

        this@BottomCommentVideoDialog.operationPic.setOnClickListener {
            // Picking a picture needs a non-zero vip_level; other users get a toast instead. Once
            // a picture is chosen, isShowImg stops a second pick.
            if (MyData.getInt("vip_level", 0) != 0){
                /**获取图片资源*/
                if (!isShowImg) {
                    PictureSelectUtils.getImg( this,
                        false, 1
                    )
                }
            }else {
                MyToast.showMessage("图片评论仅限会员使用")
            }

        }

        this@BottomCommentVideoDialog.btComment.setOnClickListener { this@BottomCommentVideoDialog.postReplay() }
        // tvHint stands in for the input while the keyboard is hidden. Tapping it focuses the
        // input and shows the keyboard after 50 ms.
        this@BottomCommentVideoDialog.tvHint.setOnClickListener {
            this@BottomCommentVideoDialog.etComment.requestFocus()
            InputUtils.showSoftInputDelay(this@BottomCommentVideoDialog, 50L)
            this@BottomCommentVideoDialog.etComment.setHint("写下你的评论")
        }

        SoftKeyBoardListener.setListener(this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // The expanded state shows the toolbar and send button, the picture preview if one
                // is chosen, up to 4 lines, and a photo icon that is greyed for non-members.
                override fun keyBoardShow(height: Int) {
                    this@BottomCommentVideoDialog.inputTop.visibility = View.VISIBLE
                    this@BottomCommentVideoDialog.btComment.visibility = View.VISIBLE
                    if (isShowImg)
                        this@BottomCommentVideoDialog.popPic.show()
                    this@BottomCommentVideoDialog.etComment.maxLines = 4
                    this@BottomCommentVideoDialog.tvHint.visibility = View.GONE
                   val drawable= if (MyData.getInt("vip_level", 0) != 0) R.mipmap.icon_photo_28 else R.mipmap.icon_photo_28_grey
                    this@BottomCommentVideoDialog.operationPic.setImageResource(drawable)
                }

                // Only visibility changes here. The chosen picture and the draft are kept, so the
                // next keyboardShow brings the preview back.
                override fun keyBoardHide(height: Int) {
                    this@BottomCommentVideoDialog.inputTop.visibility = View.GONE
                    this@BottomCommentVideoDialog.btComment.visibility = View.GONE
                    this@BottomCommentVideoDialog.popPic.gone()
                    this@BottomCommentVideoDialog.etComment.maxLines = 1
                    this@BottomCommentVideoDialog.tvHint.visibility = View.VISIBLE
                }
            })

    }

    /**
     * Each call to checkClearCotent leaves selectPosition equal to position, so the comment that
     * was clicked becomes the reply target. A user cannot reply to their own comment.
     */
    private fun onCommentItemClick(position: Int) {
        /**点击的position与之前记录的不同时 先复原输入框*/
        checkClearCotent(position)
        if (selectPosition != -1) {
            val bean = adapter!!.data[selectPosition] as CommentItemBean
            if (bean.user_id == MainActivity.uid)
                MyToast.showMessage("不可评论自己哦")
            else {
                setCommentMap(bean.user_id, bean.id)
                showCommentSoftInput(bean, 50L)
            }
        }
    }

    /**
     * 切换下一条评论的时候 进行属性的复原
     */
    private fun checkClearCotent(position: Int) {
        // Moving to another comment drops the draft text and picture. Clicking the same comment
        // again keeps them.
        if (selectPosition != position) {
            etComment.text.clear()
            setPicIsNotSelector()
            selectPosition = position
        }
    }
    /**
     * 点击评论跟回复时  设置参数
     */
    private fun setCommentMap(toUserId: String?, commentId: String? ) {
        /**如果不存在用户ID 则清除所有参数*/
        if (Utils.checkEmpty(toUserId))
            replayInfoMap.clear()
        else {
            replayInfoMap["parent_video_comment_id"] =  commentId!!
            replayInfoMap["to_user_id"] = toUserId!!
            if (!Utils.checkEmpty(commentId))
                replayInfoMap["parent_video_comment_id"] = commentId
            else
                replayInfoMap.remove("parent_video_comment_id")

        }
    }

    /**
     * The keyboard is requested with a delay, the hint is filled from the replay_user format
     * string with the commenter's nickname, and then the input takes focus.
     */
    private fun showCommentSoftInput(data: CommentItemBean, delay: Long) {
        InputUtils.showSoftInputDelay(this, delay)
        etComment.setHint(
                String.format(
                    getStringById(R.string.replay_user),
                    data.user.nick_name
                )
            )
        etComment.requestFocus()
    }

    /**
     * Runs when a publish result is non-null. It resets the reply target, draft and picture, then
     * reloads page 1 so that setComment replaces the list and the new comment shows.
     */
    private fun afterReplay() {
        replayInfoMap.clear()
        etComment.text.clear()
        setPicIsNotSelector()
        MyToast.showMessage("评论发布成功")
        page = 1
        loadCommentData()
    }

    private fun replayErrorData(it: String) {
        UmengUtils.btnClickcomment(this@BottomCommentVideoDialog, replayInfoMap["quan_id"], false, it)
    }
    /**
     * A comma-separated list of mentioned user ids, rebuilt on every send.
     */
    private var tellIds = ""
    /**
     * Mention type returned by the friend list and sent as tell_type.
     */
    private var atType = 0
    /**
     * Mention ids come from the FriendsList.DataBean spans still in the text. For example, spans
     * for users 5 and 9 give "5,9," with a trailing comma. A send is refused only when the text,
     * the map and the picture are all empty, so a reply target chosen earlier lets an empty text
     * through. The map is kept after sending, which means a failed post keeps its target.
     */
    private fun postReplay() {
      val   imgUrl = ImageUtils.getBase64ImageStr(useImgPath)
        val text = etComment.text
        val spans = text.getSpans<FriendsList.DataBean>(0, etComment.length(), FriendsList.DataBean::class.java)
        tellIds = ""
        spans.forEach { tellIds  = tellIds +it.user_id + "," }

        if (Utils.checkEmpty(etContentText) && replayInfoMap.isEmpty() && !isShowImg) {
            MyToast.showMessage("评论或图片不能为空")
        } else {
            replayInfoMap["video_id"] = videoId!!
            replayInfoMap["content"] = etContentText
            replayInfoMap["image_path"] = imgUrl ?: ""
            replayInfoMap["tell_ids"] = tellIds
            replayInfoMap["tell_type"] = atType.toString()
            viewModel.publishComment( replayInfoMap)
            InputUtils.hideSoftKeyboard(this)

        }

    }

    /**
     * 获取评论框数据
     */
    private val etContentText: String
        get() {
            return etComment.text?.trim()?.toString() ?: ""
        }
    /**
     * 评论（回复）item事件
     */
    private fun onCommentChildClick(view: View, position: Int) {
        // The show-more row sits at index 0, so removing index 0 takes it away, and reloading page
        // 1 replaces the rest of the list.
        if (view.id == R.id.showMore) {
            if (adapter != null)
                adapter!!.remove(0)
            page = 1
            loadCommentData()
        } else
            when (view.id) {
                R.id.heightImage -> showBigImage(position)
                R.id.ll_action -> {
                    val bean = adapter!!.data[position] as CommentItemBean
                    // Sends "0" to undo a like already given and "1" to add one. clickPosition is
                    // kept for praiseSuc.
                    val opera = if (bean.click_on_state == 1) "0" else "1"
                    this.clickPosition = position
                    viewModel.postPraise(bean.id, opera)
                }
                R.id.reply_avatar -> {
                    val bean = adapter!!.data[position] as CommentItemBean
                    AnkoInternals.internalStartActivity(this, ZhuYeActivity::class.java, arrayOf("userId" to bean.user_id))
                }
                R.id.widthImage -> showBigImage(position)
                else -> {
                }
            }
    }

    /**
     * 评论与回复 长按事件
     */
    private fun onCommentLongClick(position: Int): Boolean {
        try {
            val data = adapter!!.data[position] as CommentBean.DataBean
            showActionDialog(data, position)

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }
    private  fun showActionDialog(data: CommentBean.DataBean, replayPosition: Int){

        // Menu entries depend on whether the comment's user_id equals MainActivity.uid. Your own
        // comment gets a single delete entry in red, while anyone else's gets reply and report.
        val isCommitUser = data.user_id == MainActivity.uid
        val itemList = ArrayList<String>()

        var builder = MenuDialog.Builder(this)
        if (!isCommitUser) {
            itemList.add("回复")
            itemList.add("举报")
            builder.setTextColor(0)
            builder.setPosTextColor(ContextCompat.getColor(this, R.color.red), 2)
        } else {
            itemList.add("删除")
            builder.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    /**
     * 点击预览图片集
     */
    private fun showBigImage(position: Int) {
        val bean = adapter!!.data[position] as CommentItemBean
        val imageInfo = java.util.ArrayList<ImageInfo>()

        val urlImg1 = ImageInfo()
        urlImg1.thumbnailUrl = bean.images[0].path
        urlImg1.originUrl = bean.images[0].path
        imageInfo.add(urlImg1)

        ImagePreview.getInstance()
            .setContext(this) //上下文
            .setIndex(0) //从第几张图片开始，索引从0开始
            .setImageInfoList(imageInfo) //数据源，ImageInfo的list
            .setShowDownButton(true) //显示下载按钮
            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto) //设置加载策略
            .setFolderName("BigImageViewDownload") //保存的文件夹
            .setZoomTransitionDuration(300) //设置缩放动画时长
            .start()
    }
    /**
     * Loads the enter-up and exit-down animations into their fields.
     */
    private fun initAnimation() {
        animationShow = AnimationUtils.loadAnimation(this@BottomCommentVideoDialog, R.anim.dialog_enter_up)
        animationDismiss =
            AnimationUtils.loadAnimation(this@BottomCommentVideoDialog, R.anim.dialog_exit_down)
    }

    /**
     * Only confirm_btn triggers the listener, but every click handled here closes the activity.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.confirm_btn) {
            confirmClickListener?.onConfirmClick()
        }
        dismiss()
    }

    /**
     * 自定义对话框提供的回调接口
     */
    interface ConfirmClickListener {
        fun onConfirmClick()
    }

    /**
     * Closes the sheet by finishing the activity; the window's exit animation comes from the style
     * set in initView.
     */
    private fun dismiss(){
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chooser result is checked first. Its first item's usePath is shown through Glide and
        // kept for postReplay to encode, and the send button switches to its active style.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            var selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            if (selectList?.size!! > 0) {
                setPicIsSelector()
                etComment.isFocusable = true
                InputUtils.showSoftInputDelay(this, 50L)
                this.btComment.background = getDrawableById(R.drawable.bg_comment_send_press)
                this.localMedia = PictureSelector.obtainMultipleResult(data)[0]
                Log.i("LeoTang","onActivityResult: ${localMedia!!.usePath}")
                useImgPath = localMedia!!.usePath
                Glide.with(this).load(useImgPath).into(ivImage!!)
            }
        } else if (mActivityRequestCode == requestCode) {
            mActivityCallback?.invoke(resultCode, data)
            mActivityCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     *  选择图片后 展示选中的图片
     */
    private fun setPicIsSelector() {
        this.isShowImg = true
        popPic.show()
        operationPic.setImageResource(R.mipmap.icon_photo_28_grey)
    }

    /**
     * 清除图片选择器资源
     * 删除图片选择框跟原本的资源
     */
    private fun setPicIsNotSelector() {
        this.localMedia = null
        this.useImgPath = null
        this.isShowImg = false
        operationPic.setImageResource(R.mipmap.icon_photo_28)
        popPic.gone()
    }

    private var selectIndex = 0
    private fun getDrawableById(drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)

    /**
     * 输入@时跳转好友列表 选择后重新插入@内容
     */
    private val etWatcher = object : TextWatcher {
        override fun afterTextChanged(it: Editable?) {
            if (etComment.text.toString().isEmpty() && !isShowImg)
                this@BottomCommentVideoDialog.btComment.background = getDrawableById(R.drawable.bg_comment_send)
            else
                this@BottomCommentVideoDialog.btComment.background = getDrawableById(R.drawable.bg_comment_send_press)
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // Reacts only to a single typed "@". Deleting it reports count 0, so this branch is
            // not entered again.
            if (count == 1 && text[start].toString() == "@") {
                val editable = etComment.text
                editable.delete(start, start + 1)
                var spans = editable.getSpans<FriendsList.DataBean>(0, etComment.length(), FriendsList.DataBean::class.java)
                // Refreshes intentBeans from the spans now present, recording each one's current
                // range and adding any span not yet listed. If no spans remain, the list is
                // emptied.
                if (spans.isNotEmpty() ) {
                    for ( span in spans) {
                        var exists = false
                        for (have in intentBeans) {
                            if (have.getUser_id() == span.getUser_id()) {
                                have.setSpanStart(editable.getSpanStart(span))
                                have.setSpanEnd(editable.getSpanEnd(span))
                                exists = true
                            }
                        }
                        if (!exists) {
                            span.setSpanStart(editable.getSpanStart(span))
                            span.setSpanEnd(editable.getSpanEnd(span))
                            intentBeans.add(span)
                        }
                    }
                } else {
                    intentBeans.clear()
                }
                val intent = Intent(this@BottomCommentVideoDialog, FriendListActivity::class.java)

                if (intentBeans.isNotEmpty()) {
                    intent.putExtra("friendsList", intentBeans)
                }
                intent.putExtra("atType", atType)
                // The callback runs even when the friend list returns no data, so focus and the
                // keyboard are restored after cancelling too.
                startActivityForResult(intent) { resultCode, data ->

                    if (data != null) {
                        atType = data.getIntExtra("atType", 0)
                        Weibo.setAtType(atType)
                        spans = editable.getSpans(0, etComment.length(), FriendsList.DataBean::class.java)
                        var i = spans.size
                        // Spans are rebuilt from last to first. Replacing a later span's text
                        // therefore cannot shift the offsets of the spans still waiting to be
                        // handled.
                        while (--i >= 0) {
                            val sourceSpan = spans[i]
                            val sourceSpanStart = editable.getSpanStart(sourceSpan)
                            val sourceSpanEnd = editable.getSpanEnd(sourceSpan)
                            etComment.text.removeSpan(sourceSpan)
                            etComment.text.delete(sourceSpanStart, sourceSpanEnd)
                            (etComment.text as SpannableStringBuilder).insert(sourceSpanStart, Weibo.newSpannable(sourceSpan))
                        }
                        //重新获取一次
                        spans = editable.getSpans(0, etComment.length(), FriendsList.DataBean::class.java)
                        val intentData = data.getSerializableExtra("friendsList") as List<FriendsList.DataBean>
                        //然后遍历删除未选中的内容
                        if (intentBeans.isNotEmpty()) {
                            // Runs in reverse so that removeAt(i) does not shift entries not yet
                            // visited. Friends no longer selected lose both their span and their
                            // text, and friends still selected get their nickname refreshed.
                            for (i in intentBeans.indices.reversed()) {
                                val item = intentBeans[i]
                                var canRemove = true
                                for (data in intentData) {
                                    if (item.getUser_id() == data.getUser_id()) {
                                        item.setNick_name(data.getNick_name())
                                        canRemove = false
                                        break
                                    }
                                }
                                if (canRemove) {
                                    val sourceSpanStart = editable.getSpanStart(item)
                                    val sourceSpanEnd = editable.getSpanEnd(item)
                                    etComment.text.removeSpan(item)
                                    etComment.text.delete(sourceSpanStart, sourceSpanEnd)
                                    intentBeans.removeAt(i)
                                }
                            }

                            // Friends returned who are not yet in intentBeans are added and
                            // inserted at the caret.
                            for (i in intentData.indices.reversed()) {
                                val data = intentData[i]
                                var canAdd = true
                                for (j in intentBeans.indices.reversed()) {
                                    val item = intentBeans[j]
                                    if (item.getUser_id() == data.getUser_id()) {
                                        item.setNick_name(data.getNick_name())
                                        canAdd = false
                                        break
                                    }
                                }
                                if (canAdd) {
                                    intentBeans.add(data)
                                    (etComment.text as SpannableStringBuilder).insert(etComment.selectionStart, Weibo.newSpannable(data))
                                }
                            }
                        } else {
                            // With no earlier mentions, every returned friend is inserted at the
                            // caret in the order returned.
                            for (data in intentData) {
                                (etComment.text as SpannableStringBuilder).insert(etComment.selectionStart, Weibo.newSpannable(data))
                            }
                        }
                    }
                    etComment.isFocusable = true
                    etComment.isFocusableInTouchMode = true
                    InputUtils.showSoftInputDelay(this@BottomCommentVideoDialog, 500)

                }
            }
        }
    }

    /**
     * Same as the form below, without launch options.
     */
    fun startActivityForResult(
        intent: Intent,
        callback: (Int, Intent?) -> Unit
    ) {
        startActivityForResult(intent, null, callback)
    }

    /**
     * If a callback is already pending, the new request is ignored and its callback is never
     * stored.
     */
    fun startActivityForResult(
        intent: Intent,
        options: Bundle?,
        callback: (Int, Intent?) -> Unit
    ) {
        if (mActivityCallback == null) {
            mActivityCallback = callback
            // The request code is a random value from 0 to 254, never PictureConfig.CHOOSE_REQUEST,
            // so onActivityResult cannot take this result for the picture chooser's.
            do {
                mActivityRequestCode = Random().nextInt(255)
            } while (mActivityRequestCode == PictureConfig.CHOOSE_REQUEST)
            startActivityForResult(intent, mActivityRequestCode, options)
        }
    }

    /**
     * Looks up a string resource by id through this activity's resources.
     */
    protected fun getStringById(id: Int): String {
        return resources.getString(id)
    }
}
