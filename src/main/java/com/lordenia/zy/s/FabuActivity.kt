/*
 * Runs the post-composing screen: text with @-mention spans, up to MAX_COUNT images or a single
 * video, up to three topics, an optional location and an optional secret-circle target. initData
 * wires listeners and LiveData observers, installs the @ handling, restores a saved draft, seeds
 * topics and requests user info. A text or image post builds `map` and calls viewModel.createQuan,
 * and the reply comes back through createQuanData to createSuccess. A video post stores videoPath
 * and asks for an upload token. tokenData then drives updataVideo, VideoUploadCallback calls
 * createQuanVideo, and createQuanVideoData ends in finishReal. finish is overridden to offer a
 * draft save, which reStore reads back on the next launch.
 */
package com.lordenia.zy.s

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.CommonUserInfo
import com.lordenia.zy.simonhome.element.CustomItemDragCallback
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.PicFabuAdapter
import com.lordenia.zy.simonhome.element.adapter.TopicAdapter
import com.lordenia.zy.simonhome.element.beans.FabuStoreBean
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.friendList.FriendListActivity
import com.lordenia.zy.simonhome.ui.activity.home.RealAuthDesActivity
import com.lordenia.zy.simonhome.ui.activity.quanzi.FabuViewModel
import com.lordenia.zy.simonhome.ui.activity.quanzi.SelectAddressActivity
import com.lordenia.zy.simonhome.ui.activity.topic.SearchTopicActivity
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.fragment.quanzi.FindHostFragment
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.OpenMembersDialog
import com.lordenia.zy.simonhome.ui.view.eastat.Weibo
import com.lordenia.zy.simonhome.utils.GsonUtil
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil2
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_fabu.*
import org.jetbrains.anko.startActivity

const val FROM_SECRET_CIRCLE = "FROM_SECRET_CIRCLE"
/**
 * Caps the total number of images. The remaining capacity is this minus pictureAdapter.trueCount;
 * for example, 4 chosen leaves 5 more. When a video is picked the adapter's maxCount switches to
 * 1.
 */
const val MAX_COUNT = 9

/**
 * Sent as is_synchro when the sync checkbox tag is true; a tag of false or null sends ASYNC
 * instead.
 */
private const val SYNC = "0"
private const val ASYNC = "1"


/**
 * 发布动态
 */
class FabuActivity : KMyActivity(R.layout.activity_fabu) {

    /**
     * Besides choosing tell or tell_whisper in createQuan, a non-zero value makes mention span
     * lengths not count toward the text length. It is overwritten by friend-picker results and by
     * a restored draft.
     */
    var atType = 0//at类型 0表示公开 1表示悄悄@
    /**
     * offsetD is the y of the last ACTION_DOWN; offsetY is the vertical distance moved since then,
     * used to decide when to hide the keyboard.
     */
    private var offsetD = 0f
    private var offsetY = 0f
    private var selectIndex = 0

    /**
     * Stays empty unless getExtra finds the secret-circle launch. When non-empty, createQuan adds
     * secret_circle_id and is_synchro to the request.
     */
    private var circleId = "" // 秘密圈id

    private var mUserInfo: UserInfoBean? = null //用户数据

    /**
     * Built by PictureAdapterFactory with MAX_COUNT capacity; onActivityResult later changes
     * maxCount to match the media type.
     */
    private val pictureAdapter: PicFabuAdapter by lazy {
        PictureAdapterFactory()
    }

    private val topicAdapter: TopicAdapter by lazy {
        TopicAdapter(this, R.layout.item_topic_fabu)
    }

    /**
     * Shares pictureAdapter with the ItemTouchHelper; setBtShow is updated after each pick
     * depending on whether the add button sits at index 0.
     */
    private val itemDragAndSwipeCallback: CustomItemDragCallback by lazy {
        CustomItemDragCallback(pictureAdapter)
    }

    internal val viewModel: FabuViewModel by lazy {
        ViewModelProvider(this).get(FabuViewModel::class.java)
    }

    /**
     * Read once from the launching intent and marked chosen, so setPreData can show it as a
     * selected topic. It is null when the extra is absent.
     */
    private val preTopic: RecommendTopicBean.DataBean.ListBean? by lazy {
        val intent1 =
            intent.getParcelableExtra<RecommendTopicBean.DataBean.ListBean>("话题id")?.apply {
                isChoose = true
            }
        intent1
    }

    /**
     * Request body for createQuan. createSuccess reads content and area_name back from it when the
     * reply arrives, so it must still hold the values last sent.
     */
    private val map = hashMapOf<String, String>()

    override fun statusBarDarkFont(): Boolean = true

    override fun initView() {

        // Keyboard resizing is tied to the fl root and the llTool2 toolbar.
        SoftHideKeyBoardUtil2.assistActivity(this, findViewById(R.id.fl), findViewById(R.id.llTool2))

        findViewById<RecyclerView>(R.id.ryImage).apply {
            adapter = pictureAdapter
        }

        findViewById<RecyclerView>(R.id.ryTopic).apply {
            adapter = topicAdapter
            topicAdapter.hideAndShow()
        }

        // Turning off change animations stops item updates from cross-fading when the adapters
        // refresh rows in place.
        findViewById<RecyclerView>(R.id.ryImage).apply {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        findViewById<RecyclerView>(R.id.ryTopic).apply {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }

        // Drag-to-reorder on the image grid goes through itemDragAndSwipeCallback; the same
        // ItemTouchHelper is handed to the adapter to enable dragging.
        ItemTouchHelper(itemDragAndSwipeCallback).apply {
            attachToRecyclerView(findViewById<RecyclerView>(R.id.ryImage))
            pictureAdapter.enableDragItem(this, R.id.ivDeletePic, true)
        }

    }

    /**
     * Order matters: the text watchers are registered before reStore sets the draft text, so the
     * counter and publish icon update from the restored content. The observers are registered
     * before getUserInfo, so infoData is not missed.
     */
    override fun initData() {
        initListener()

        initDataObserver()

        initAtEdit()

        reStore()

        setPreData()

        checkStatus()

        viewModel.getUserInfo()

        getExtra()
    }

    private fun getExtra() { //获取外部来到这的 属性 进行处理
        // The secret-circle launch must also carry SECRET_CIRCLE_ID; the `!!` fails when it is
        // missing. That mode hides the topic and video entry points.
        if (intent.getStringExtra("FROM") == "FROM_SECRET_CIRCLE") {
            circleId = intent?.getStringExtra("SECRET_CIRCLE_ID")!!
            tvLabel0.visibility = View.GONE
            ryTopic.visibility = View.GONE
            ivVideo2.visibility = View.GONE
            ivVideo.visibility = View.GONE
            ivTopic2.visibility = View.GONE
            ivTopic.visibility = View.GONE
            // 同步到广场选择栏展示出来
            tv_sync_square.visibility = View.VISIBLE
            iv_sync_check.visibility = View.VISIBLE
            iv_sync_check.setOnClickListener {
                // The tag starts out null and is read as unchecked, so the first tap sets it to
                // true. createQuan maps true to SYNC.
                if (iv_sync_check.tag == true) {
                    iv_sync_check.tag = false
                    iv_sync_check.setImageResource(R.mipmap.icon_unselected
                    )
                } else {
                    iv_sync_check.tag = true
                    iv_sync_check.setImageResource(R.mipmap.icon_checked
                    )
                }

            }
        }
    }

    private fun initAtEdit() {
        Weibo.init(findViewById<EditText>(R.id.etContent))
        findViewById<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only single-character insertions are checked, so typing "@" or an ivAt tap opens
                // the picker. A paste or a setText with more characters never does.
                if (count == 1) {
                    if (s!![start].toString() == "@") {
                        val editable = findViewById<EditText>(R.id.etContent).text
                        // The typed "@" is removed at once; the picker result inserts full mention
                        // spans instead.
                        editable.delete(start, start + 1)
                        // intentBeans is rebuilt from the spans now in the text, recording each
                        // span's start and end. A second span with the same user_id only refreshes
                        // the offsets of the first entry, so each friend appears once.
                        intentBeans.clear()
                        var spans = editable.getSpans(
                            0,
                            findViewById<EditText>(R.id.etContent).length(),
                            FriendsList.DataBean::class.java
                        )

                        if (!spans.isEmpty()) {
                            for (bean in spans) {
                                var isHaved = false
                                for (bean1 in intentBeans) {
                                    if (bean1.user_id == bean.user_id) {
                                        bean1.spanStart = editable.getSpanStart(bean)
                                        bean1.spanEnd = editable.getSpanEnd(bean)
                                        isHaved = true
                                    }
                                }

                                if (!isHaved) {
                                    bean.spanStart = editable.getSpanStart(bean)
                                    bean.spanEnd = editable.getSpanEnd(bean)
                                    intentBeans.add(bean)
                                }
                            }
                        }


                        val intent = Intent(this@FabuActivity, FriendListActivity::class.java)
                        // The current mention list is passed only when non-empty, so the picker
                        // can preselect those friends.
                        if (!intentBeans.isEmpty()) {
                            intent.putExtra("friendsList", intentBeans as Serializable)
                        }
                        intent.putExtra("atType", atType)
                        startActivityForResult(intent) { _, data ->
                            // 用选中的好友替换原有的 @ 内容
                            if (data != null) {
                                // Old mention text is deleted before the new spans go in. A span
                                // whose start is below zero is no longer in the text and is
                                // skipped.
                                spans.forEach {
                                    val spanStart = editable.getSpanStart(it)
                                    if (spanStart >= 0) {
                                        editable.delete(spanStart, editable.getSpanEnd(it))
                                    }
                                }
                                atType = data.getIntExtra("atType", atType)
                                @Suppress("UNCHECKED_CAST")
                                (data.getSerializableExtra("friendsList") as? ArrayList<FriendsList.DataBean>)?.forEach {
                                    editable.insert(
                                        findViewById<EditText>(R.id.etContent).selectionStart,
                                        Weibo.newSpannable(it)
                                    )
                                }
                                spans = editable.getSpans(0, editable.length, FriendsList.DataBean::class.java)
                            }
                        }
                        overridePendingTransition(R.anim.dialog_bottom_in, io.rong.imkit.R.anim.dialog_bottom_out)

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // The cursor position is saved when the editor loses focus.
        findViewById<EditText>(R.id.etContent).onFocusChangeListener =
            View.OnFocusChangeListener { view, b ->
                if (!b) {
                    selectIndex = findViewById<EditText>(R.id.etContent).selectionStart
                }
            }

    }

    private fun initDataObserver() {
        viewModel.recommendTopicData.observe(this, {
            setTopic(it)
        })

        viewModel.createQuanData.observe(this, { createSuccess(it) })

        viewModel.tokenData.observe(this, { updataVideo(it) })

        // A finished video post closes through finishReal, which skips the draft prompt in finish.
        viewModel.createQuanVideoData.observe(this, { finishReal() })

        viewModel.infoData.observe(this, { mUserInfo = it })

        viewModel.infoErrData.observe(this, {})
    }

    private fun initListener() {

        // Routing depends only on the first media item: a video there takes the token-and-upload
        // path, and anything else (including no media) takes the map-based path.
        ivFabu.setOnClickListener {
            if (pictureAdapter.trueData.isNullOrEmpty() || PictureMimeType.getMimeType(
                    pictureAdapter.trueData[0].mimeType
                ) != PictureMimeType.ofVideo()
            ) {
                createQuan() //创建圈子
            } else {
                //发布视频 需要先获取token

                createQuanVideo()
            }
        }

        tvLocation.setOnClickListener {
            checkPermission()
        }

        pictureAdapter.setOnItemChildClickListener { adapter, view, position ->
            imageSelectClick(position, view)
        }

        topicAdapter.setHeadViewClickListener {
            chooseTopic()
        }

        topicAdapter.setOnItemChildClickListener { adapter, view, position ->
            topicClick(view.id, position)
        }

        ivSelectPhoto.setOnClickListener {
            chooseImage()
        }

        ivCamera.setOnClickListener {
            chooseCamera()
        }

        ivTopic.setOnClickListener {
            chooseTopic()
        }

        ivSelectPhoto2.setOnClickListener {
            chooseImage()
        }

        ivCamera2.setOnClickListener {
            chooseCamera()
        }

        ivTopic2.setOnClickListener {
            chooseTopic()
        }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                afterTextChange()


            }

        })

        // Inserting "@" fires the initAtEdit watcher with a count of 1, which deletes the
        // character and opens the friend picker.
        ivAt.setOnClickListener {
            if (etContent.selectionStart == 0){
                etContent.text.append("@")
            }else{
                etContent.text.insert(etContent.selectionStart,"@")
            }
        }

        ivAt2.setOnClickListener {
            if (etContent.selectionStart == 0){
                etContent.text.append("@")
            }else{
                etContent.text.insert(etContent.selectionStart,"@")
            }
        }

        ivVideo.setOnClickListener {
            chooseVideoAfterAuth()
        }

        ivVideo2.setOnClickListener {
            chooseVideoAfterAuth()
        }

    }

    private fun chooseVideoAfterAuth() {
        // When user info has not arrived, mUserInfo is null, the comparison is false, and the
        // video picker opens without the verification prompt.
        if (mUserInfo?.data?.auth_level == "0") { //0=>未认证
            Message3Dialog.Builder(this)
                .setMessage("进行真人认证后即可发布视频")
                .setCancel("取消")
                .setConfirm("立即认证")
                .setclose("")
                .setListener(object : Message3Dialog.OnListener {

                    override fun onConfirm(dialog: BaseDialog) {
                        dialog.dismiss()
                        this@FabuActivity.startActivity<RealAuthDesActivity>()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                    }
                })
                .show()
        } else {
            chooseVideo()
        }
    }

    /**
     * Called from the text watcher, after media removal and after picking. It shows the character
     * count against a limit of 500, or 56 when the first media item is a video. For example, 60
     * characters with a video shows "60" in red beside "/56".
     */
    private fun afterTextChange() {
        checkStatus()

        //统计字数
        findViewById<TextView>(R.id.tvTextCount).text =
            findViewById<EditText>(R.id.etContent).text.length.toString()


        var maxTextCount = 500
        if (pictureAdapter.trueData.isNullOrEmpty() || PictureMimeType.getMimeType(
                pictureAdapter.trueData[0].mimeType
            ) != PictureMimeType.ofVideo()
        ) {
            //通用发布 最多500
            maxTextCount = 500
        } else {
            maxTextCount = 56
        }
        textCountDesc.text = "/" + maxTextCount
        if (findViewById<EditText>(R.id.etContent).text.length > maxTextCount) {
            //字数超限设置为红色
            findViewById<TextView>(R.id.tvTextCount).setTextColor(Color.parseColor("#FE474C"))
        } else {
            //恢复成灰色
            findViewById<TextView>(R.id.tvTextCount).setTextColor(Color.parseColor("#CDCDCD"))
        }


    }


    /**
     * Only the publish icon changes; the click handler does not read it. With any non-blank text
     * the normal icon stays. With blank text the icon is grey unless the first media item is an
     * image.
     */
    private fun checkStatus() {
        var text1 = findViewById<EditText>(R.id.etContent).text.trim().isEmpty()
        var resId = R.mipmap.icon_fabu_bt
        if (text1) { //无文字时，只有已选图片才能点击发布
            if (pictureAdapter.trueData.isNullOrEmpty() || PictureMimeType.getMimeType(
                    pictureAdapter.trueData[0].mimeType
                ) != PictureMimeType.ofImage()
            ) {
                if (findViewById<EditText>(R.id.etContent).text.trim()
                        .isNotEmpty() && (!pictureAdapter.trueData.isNullOrEmpty() && PictureMimeType.getMimeType(
                        pictureAdapter.trueData[0].mimeType
                    ) == PictureMimeType.ofVideo())
                ) {
                    resId = R.mipmap.icon_fabu_bt
                } else {
                    resId = R.mipmap.btn_fabu_grey
                }
            }
        }

        findViewById<ImageView>(R.id.ivFabu).setImageResource(resId)

    }

    private fun setTopic(bean: RecommendTopicBean.DataBean) {
        topicAdapter.setNewData(bean.list)
        topicAdapter.hideAndShow()
    }

    //点击的时间点 限制用户连续点击
    var cilckTime = 0L

    /**
     * Shares cilckTime with createQuanVideo, so both publish paths ignore taps within 5000 ms of
     * the last accepted one. The time is recorded before validation, so a tap that ends in a toast
     * also starts the window.
     */
    private fun createQuan() { //创建圈子


        val time = System.currentTimeMillis()
        if (time - cilckTime > 5000) { //5秒内不能再次点击
            cilckTime = time
            val content = findViewById<EditText>(R.id.etContent).text?.toString() ?: ""

            if (Utils.checkEmpty(content) && Utils.checkEmpty(pictureAdapter.data)) {
                toast("内容不能为空")
                return
            }
            map.clear()
            if (circleId.isNotEmpty()) {
                map["secret_circle_id"] = circleId
                map["is_synchro"] = if (iv_sync_check.tag == true) SYNC else ASYNC
            }
            // map lives as long as the activity and is cleared at the start of each attempt, so
            // keys such as area_name or images from an earlier attempt are not sent again.
            map["content"] = content

            //向map里添加位置信息
            val addressName = findViewById<TextView>(R.id.tvLocation).text?.toString() ?: ""
            // The placeholder location text is not sent as a place name.
            if (!Utils.checkEmpty(addressName) && addressName != getString(R.string.where_location)) {
                map["area_name"] = addressName
            }

            //添加选择的话题的id
            val topic = topicAdapter.getTopic()
            if (!Utils.checkEmpty(topic)) {
                map["talk"] = topic
            }

            //添加图片 如果不是图片就不会获取到
            val pics = pictureAdapter.getBase64()
            // getBase64 returns an empty string when there are no images, and then no images key
            // is sent.
            if (pics.isNotEmpty()) {
                Log.i("tupianinfo", pics)
                map["images"] = pics
            }


            //悄悄@ 时需要去掉用户名的长度
            var textCount1 = content.length
            val dataBeanArray = findViewById<EditText>(R.id.etContent).text.getSpans(
                0,
                findViewById<EditText>(R.id.etContent).length(),
                FriendsList.DataBean::class.java
            )
            dataBeanArray.forEach {
                if (atType != 0) {
                    //获取那个span占的位置
                    val start =
                        findViewById<EditText>(R.id.etContent).text.getSpanStart(it)
                    val end = findViewById<EditText>(R.id.etContent).text.getSpanEnd(it)
                    textCount1 = textCount1 - (end - start)
                }
            }


            //内容为空同时图片为空
            if (textCount1 == 0 && pics.isEmpty()) {
                toast("多加点图片或文字内容吧")
                return
            }

            //所有人能看 tell，私信给别人看 tell_whisper
            //被点名@的 id
            val whisperOrTell = if (atType == 0) "tell" else "tell_whisper"

            // Ids are joined with a trailing comma, e.g. "12,34,". The key is always set, even to
            // an empty string when there are no mentions.
            var atIds = ""
            val dataBeanArray1 = findViewById<EditText>(R.id.etContent).text.getSpans(
                0,
                findViewById<EditText>(R.id.etContent).length(),
                FriendsList.DataBean::class.java
            )
            dataBeanArray1.forEach {
                atIds = atIds + it.user_id + ","
            }
            map[whisperOrTell] = atIds


            viewModel.createQuan(map)

        }
    }

    /**
     * Requires non-blank text of at most 56 characters, matching the counter limit. It is reached
     * only when the first media item is a video, so trueData[0] exists. The upload itself starts
     * later, when tokenData delivers the token to updataVideo.
     */
    private fun createQuanVideo() { //创建发布方法
        val time = System.currentTimeMillis()
        if (time - cilckTime > 5000) { //5秒内不能再次点击
            cilckTime = time

            var content = findViewById<EditText>(R.id.etContent).text?.toString() ?: ""
            //内容过滤
            if (Utils.checkEmpty(content)) {
                toast("请描述视频内容")
                return
            }

            if (findViewById<EditText>(R.id.etContent).text.length > 56) {
                toast("视频内容字数不能超过56")
                return
            }


            //发布之前需要获取发布的token
            //Android Q 变化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q the upload reads androidQToPath; older versions use the plain
                // path.
                videoPath = pictureAdapter.trueData[0].androidQToPath
            } else {
                videoPath = pictureAdapter.trueData[0].path
            }

            viewModel.getVideoToken()

        }
    }

    /**
     * Relies on `map` from the createQuan that sent the request: content must be present, and
     * area_name may be absent. Status 200 clears the stored draft and closes. Status 202 means the
     * daily post limit was reached and offers a VIP upgrade. Every outcome is reported to
     * analytics, with the final flag true only for 200.
     */
    private fun createSuccess(data: AnyResult?) {

        val hasText = map["content"]!!.length > 0
        val hasArea = if (map["area_name"] != null) (map["area_name"]!!.length > 0) else false

        if (data!!.status == 200) {
            MyData.putObj("发布数据储存", "")
            setResult(FindHostFragment.FABU_SUCCESS)
            UmengUtils.btnClickpost(
                activity,
                hasText,
                pictureAdapter.trueData.size,
                topicAdapter.data.size,
                hasArea,
                true
            )
            // super.finish bypasses the overridden finish, so no draft dialog appears after a
            // successful post.
            super.finish()
        } else if (data.status == 202) {
            //发帖数量达上限
            OpenMembersDialog.Builder(this, object : OpenMembersDialog.Builder.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    this@FabuActivity.startActivity<VipCenterActivity>("entrance" to "post_limit")
                }
            })
                .setPic(R.mipmap.pic_posts)
                .setTitle("单日发帖数量已达上限")
                .setText("开通青柚会员可提升单日发帖数量哟，快去试试吧~")
                .show()

            UmengUtils.btnClickpost(
                activity,
                hasText,
                pictureAdapter.trueData.size,
                topicAdapter.data.size,
                hasArea,
                false
            )
        } else {
            UmengUtils.btnClickpost(
                activity,
                hasText,
                pictureAdapter.trueData.size,
                topicAdapter.data.size,
                hasArea,
                false
            )
        }

    }

    /**
     * fParent marks a recommended topic as chosen and refilters. ivDelete removes the topic and
     * fetches new recommendations once the list is empty. An out-of-range position does nothing.
     */
    private fun topicClick(id: Int, position: Int) {
        when (id) {
            R.id.fParent -> {
                //随机话题

                val data = topicAdapter.data
                if (data.isNullOrEmpty() || (position < 0 || position > data.size - 1)) {
                    return
                }
                val bean = topicAdapter.data[position]
                if (!bean.isChoose) {
                    bean.isChoose = true
                    topicAdapter.filter()
                    topicAdapter.hideAndShow()
                }


            }

            R.id.ivDelete -> {
                //移除指定话题

                val data = topicAdapter.data
                if (position < 0 || position > data.size - 1) {
                    return
                }
                topicAdapter.remove(position)
                topicAdapter.hideAndShow()
                //当话题全部移除时，并更新话题列表
                if (topicAdapter.data.size == 0) {
                    viewModel.getRecommendTopic()
                }
            }

        }
    }

    /**
     * At most three selected topics. The search screen answers with result code 2448 and a topic
     * extra; any other code, or a missing extra, is ignored. The topic is removed before it is
     * added, so it is not listed twice.
     */
    private fun chooseTopic() {
        if (topicAdapter.getSelectSize() >= 3) {
            toast("最多只能添加3个话题哦")
            return
        }
        startActivityForResult(Intent(this@FabuActivity, SearchTopicActivity::class.java)) { resultCode, data ->
            when (resultCode) {
                2448 -> {
                    //数据为空
                    if (data == null) {
                        return@startActivityForResult
                    }

                    val intent =
                        data.getParcelableExtra<RecommendTopicBean.DataBean.ListBean>("话题id")?.apply {
                            isChoose = true
                        } ?: return@startActivityForResult

                    topicAdapter.remove(intent.id)
                    topicAdapter.addData(intent)
                    topicAdapter.filter()
                    topicAdapter.hideAndShow()

                }
            }
        }

    }

    /**
     * A granted location permission opens the address picker; a refusal offers a dialog that leads
     * to the app's permission settings.
     */
    private fun checkPermission() {
        RxPermissions(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : MyObserver<Permission>() {
                override fun onSuccess(permission: Permission?) {
                    if (permission!!.granted) {
                        skipAndGetLoc()
                    } else {
                        showNoticeDialog()
                    }
                }
            }
            )
    }

    private fun showNoticeDialog() {
        ConfirmDialog.Builder(this)
            .setContent("允许访问地理位置?")
            .setConfirmText("去设置")
            .setCancelListener { dialog: BaseDialog, _: View ->
                dialog.dismiss()
            }
            .setConfirmListener { baseDialog: BaseDialog, _: View ->
                baseDialog.dismiss()
                XXPermissions.gotoPermissionSettings(this, false)
            }.show()

    }

    private fun skipAndGetLoc() {
        val intent = Intent(this, SelectAddressActivity::class.java).apply {
            // The flag is true only when a location is already chosen, i.e. the label differs from
            // the placeholder.
            putExtra("是否显示定位", tvLocation.text.toString() != "你在哪里")
        }
        startActivityForResult(intent) { r: Int, d ->
            when (r) {
                // A LOCATION_CHANGE result without the province extra puts the placeholder back;
                // other result codes leave the label unchanged.
                CommonUserInfo.LOCATION_CHANGE -> findViewById<TextView>(R.id.tvLocation).text =
                    d?.getStringExtra("定位省份") ?: "你在哪里"
            }
        }
    }

    private fun imageSelectClick(position: Int, v: View) {
        // Tapping the add cell opens the mixed image/video picker unless auth_level is "0". A null
        // user info also counts as not "0". Other cells either delete the item or open the
        // preview.
        if (pictureAdapter.isSelectBt(position)) {
            if (mUserInfo?.data?.auth_level != "0") {
                chooseAllType()
            } else chooseImage()
        } else {
            when (v.id) {
                R.id.ivDelete -> {
                    pictureAdapter.remove(position)
                    afterTextChange()
                }
                else -> {
                    showBigImage(position)
                }
            }
        }


    }

    private fun chooseImage(camera: Boolean = false, isAllType: Boolean = false, mimeType: Int = -1) {
        var maxSelectCount = 0
        // The camera and album both allow only the remaining capacity; e.g. 9 allowed with 9
        // chosen gives 0 and a toast.
        maxSelectCount = MAX_COUNT - pictureAdapter.trueCount
        //判断图片添加的最大数量
        if (maxSelectCount <= 0) {
            toast("最多选择9张图片")
            return
        }
        //获取图片
        PictureSelectUtils.getImg(
            activity,
            false,
            maxSelectCount,
            mineType = PictureMimeType.ofImage()
        )
    }

    private fun chooseCamera() {
        var selectedPic = 0
        selectedPic = MAX_COUNT - pictureAdapter.trueCount
        if (selectedPic <= 0) {
            toast("最多选择9张图片")
            return
        }

        PictureSelectUtils.getImageByCamera(this, mineType = PictureMimeType.ofImage())
    }

    private fun chooseVideo() {
        // A single video is the limit; the picker records at most 30 seconds.
        if (pictureAdapter.trueCount > 0 && PictureMimeType.getMimeType(pictureAdapter.trueData[0].mimeType) == PictureMimeType.ofVideo()) {
            toast("最多选择1个视频")
            return
        }
        PictureSelectUtils.getImg(
            activity,
            false,
            videoMaxSec = 30,
            mineType = PictureMimeType.ofVideo()
        )

    }

    private fun chooseAllType() {
        // With no media, images or video may be picked freely. Otherwise the picker follows the
        // type of the first item, so images and video are not mixed.
        if (pictureAdapter.trueCount == 0) {
            PictureSelectUtils.getImg(
                activity,
                false,
                MAX_COUNT,
                1,
                5,
                30,
                30,
                PictureMimeType.ofAll()
            )

        } else if (PictureMimeType.getMimeType(pictureAdapter.trueData[0].mimeType) == PictureMimeType.ofImage()) {
            chooseImage()
        } else if (PictureMimeType.getMimeType(pictureAdapter.trueData[0].mimeType) == PictureMimeType.ofVideo()) {
            chooseVideo()
        }

    }


    private fun showBigImage(p: Int) {
        var position = p
        // When the add button takes index 0, positions shift down by one. For example, tapping
        // cell 3 previews item 2 of the list without the button.
        if (pictureAdapter.isSelectBt(0)) {
            //含添加按钮时去掉第一项
            var data1 = ArrayList(pictureAdapter.data)
            data1.removeAt(0)
            position--
            if (position < 0 || position > data1.size - 1) {
                return
            }
            PictureSelectUtils.showBigImage(this, position, data1)
        } else {
            if (position < 0 || position > pictureAdapter.data.size - 1) {
                return
            }
            val data: MutableList<LocalMedia> = pictureAdapter.data
            PictureSelectUtils.showBigImage(this, position, data)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, and only the media picker request changes the grid.
        // afterTextChange still runs for any successful result, so the count limit follows the
        // current media type.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //选完图片
                PictureConfig.CHOOSE_REQUEST -> {
                    //已有图片时选了视频，或已有视频时选了图片，就清空
                    if (pictureAdapter.trueData.size > 0) {
                        // Picking a video over images clears the grid and limits it to one item.
                        // Picking images over a video clears it and restores MAX_COUNT. A first
                        // pick sets maxCount from its own type.
                        if (PictureMimeType.getMimeType(pictureAdapter.trueData[0].mimeType) == PictureMimeType.ofImage() && !PictureSelector.obtainMultipleResult(
                                data
                            ).isNullOrEmpty() && PictureMimeType.getMimeType(
                                PictureSelector.obtainMultipleResult(data)[0].mimeType
                            ) == PictureMimeType.ofVideo()
                        ) {
                            pictureAdapter.setNewData(null)
                            pictureAdapter.maxCount = 1
                        } else if (PictureMimeType.getMimeType(pictureAdapter.trueData[0].mimeType) == PictureMimeType.ofVideo()) {
                            if (!PictureSelector.obtainMultipleResult(data)
                                    .isNullOrEmpty() && PictureMimeType.getMimeType(
                                    PictureSelector.obtainMultipleResult(data)[0].mimeType
                                ) == PictureMimeType.ofImage()
                            ){
                                pictureAdapter.setNewData(null)
                                pictureAdapter.maxCount = MAX_COUNT
                            }

                        }
                    } else {
                        if (!PictureSelector.obtainMultipleResult(data)
                                .isNullOrEmpty() && PictureMimeType.getMimeType(
                                PictureSelector.obtainMultipleResult(data)[0].mimeType
                            ) == PictureMimeType.ofVideo()
                        ) {
                            pictureAdapter.maxCount = 1
                        } else if (!PictureSelector.obtainMultipleResult(data)
                                .isNullOrEmpty() && PictureMimeType.getMimeType(
                                PictureSelector.obtainMultipleResult(
                                    data
                                )[0].mimeType
                            ) == PictureMimeType.ofImage()
                        ) {
                            pictureAdapter.maxCount = MAX_COUNT
                        }
                    }

                    pictureAdapter.addData(PictureSelector.obtainMultipleResult(data))

                    // The drag callback is told whether the add button is in the first cell, so
                    // that cell is handled apart from the media items.
                    itemDragAndSwipeCallback.setBtShow(pictureAdapter.isSelectBt(0))

                }
            }
            afterTextChange()
        }
    }


    /**
     * Set by createQuanVideo before the token request; read by updataVideo for the upload and by
     * VideoUploadCallback for the thumbnail.
     */
    var videoPath = ""

    /**
     * Uses the temporary STS credentials from the token reply. The object key is uploadPath plus
     * the last path segment; for example, "/a/b/clip.mp4" gives uploadPath + "clip.mp4". The
     * endpoint can be overridden through the simonhome.oss.endpoint system property.
     */
    private fun updataVideo(data: VideoTokenBean.DataBean) {
        // accessKeyId，accessKeySecret 从服务器端获取
        val endpoint = System.getProperty("simonhome.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com")
        // 加载当前sts的Token
        val credentialProvider: OSSStsTokenCredentialProvider =
            OSSStsTokenCredentialProvider(
                data.credentials.accessKeyId,
                data.credentials.accessKeySecret,
                data.credentials.securityToken
            )

        //本地路径内容，用来分割文件名
        val dirs: Array<String> = videoPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // waitUntilFinished blocks only this worker thread. VideoUploadCallback receives the
        // outcome and returns to the UI thread for the post call.
        Thread {
            // The client is built and the upload request is run on a background thread.
            val oss: OSS = OSSClient(
                AppContext.getInstance().applicationContext, endpoint, credentialProvider
            )
            run {
                /*
                * data.uploadPath  空间
                * dirs[dirs.size - 1] 文件名
                * videoPath 本地地址
                * */
                val put = oss.asyncPutObject(
                    PutObjectRequest("smonhome", data.uploadPath + dirs[dirs.size - 1], videoPath),
                    VideoUploadCallback(this@FabuActivity)
                )
                put.waitUntilFinished()
            }
        }.start()

    }

    /**
     * Saves the draft under the same key reStore reads. Each mention span's start and end are
     * written onto the bean so its position can be rebuilt. Topics are capped at three.
     */
    private fun store() {
        var bean = FabuStoreBean().apply {
            content = findViewById<EditText>(R.id.etContent).text.toString()
            images = pictureAdapter.trueData
            this.atType = this@FabuActivity.atType
            spans = arrayListOf()
            findViewById<EditText>(R.id.etContent).text.getSpans(
                0,
                findViewById<EditText>(R.id.etContent).length(),
                FriendsList.DataBean::class.java
            )
                .forEach {
                    it.spanStart = findViewById<EditText>(R.id.etContent).text.getSpanStart(it)
                    it.spanEnd = findViewById<EditText>(R.id.etContent).text.getSpanEnd(it)
                    spans!!.add(it)
                }
            findViewById<EditText>(R.id.etContent).text
            tags = if (topicAdapter.getSelect().size > 3) {
                topicAdapter.getSelect().subList(0, 3)
            } else {
                topicAdapter.getSelect()
            }
            location = findViewById<TextView>(R.id.tvLocation).text.toString()
        }
        MyData.putObj("发布数据储存", bean)
    }

    private fun reStore() {

        try {
            var bean: FabuStoreBean? = null
            try {
                bean = GsonUtil.gson().fromJson(
                    MyData.getString("发布数据储存"),
                    FabuStoreBean::class.java
                )
            } catch (e: Exception) {

            }
            bean?.apply {

                //数据还原 文字内容 图片 位置 话题 消息
                val atAll = "@"
                findViewById<EditText>(R.id.etContent).setText(content)
                pictureAdapter.setNewData(this.images)
                findViewById<TextView>(R.id.tvLocation).text = location
                this@FabuActivity.atType = this.atType

                var label = "@"
                if (atType == 1) {
                    label = "悄悄@"
                }

                if (spans.isNotEmpty()) {

                    for (idx in spans.indices.reversed()) {
                        val span = this.spans[idx]
                        label = atAll + span.nick_name + " "
                        if (atType == 1) {
                            label = "悄悄@" + span.nick_name + " "
                        }

                        // Each label is removed with replace, which drops every occurrence of that
                        // text, before the spans are put back.
                        findViewById<EditText>(R.id.etContent).setText(
                            findViewById<EditText>(R.id.etContent).text.toString()
                                .replace(label, "")
                        )
                    }

                    // Spans are inserted at their saved spanStart values, recorded when the text
                    // still held those labels.
                    for (span in this.spans) {
                        (findViewById<EditText>(R.id.etContent).text as SpannableStringBuilder).insert(
                            span.spanStart,
                            Weibo.newSpannable(span)
                        )
                    }
                }

                if (!tags.isNullOrEmpty()) {
                    if (this.tags!!.size <= 3) {
                        topicAdapter.setNewData(this.tags)
                    } else {
                        this.tags = this.tags!!.subList(0, 3)
                        topicAdapter.setNewData(this.tags)
                    }
                }

            }

        } catch (e: Exception) {
            findViewById<EditText>(R.id.etContent).setText("")
            findViewById<TextView>(R.id.tvLocation).text = ""
            e.printStackTrace()
        }

    }

    private fun setPreData() {
        // A topic passed in by the caller replaces any restored topics. Recommendations are
        // fetched only when no topic is present.
        preTopic?.apply {
            topicAdapter.setNewData(arrayListOf(this))
        }
        //先查看一下是否有话题，没有就获取推荐话题
        val data = topicAdapter.data
        if (data.isNullOrEmpty()) {
            viewModel.getRecommendTopic()
        } else {
            topicAdapter.hideAndShow()
        }
    }


    /**
     * An empty screen clears the draft and closes. Any text, media or selected topic shows the
     * save dialog instead. finishReal calls super.finish, so the dialog does not loop back here.
     */
    override fun finish() {
        //判断是否有内容，如果有就弹出一个存储弹窗
        if (findViewById<EditText>(R.id.etContent).text.isNullOrEmpty() && pictureAdapter.trueData.isNullOrEmpty() && topicAdapter.getSelect().isNullOrEmpty()) {
            MyData.putObj("发布数据储存", "")
            super.finish()
        } else {
            showStoreDialog()
        }


    }

    private fun finishReal() {
        super.finish()
    }

    private fun showStoreDialog() {
        MenuDialog.Builder(this)
            .setList(*arrayOf("保存草稿", "不保存"))
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                    // Option 0 saves the draft and closes. The other option closes and clears any
                    // stored draft. Cancelling keeps the screen open.
                    if (position == 0) {
                        //保存
                        store()
                        finishReal()
                    } else {
                        //不保存
                        finishReal()
                        MyData.putObj("发布数据储存", "")
                    }
                }

                override fun onCancel(dialog: BaseDialog?) {

                }
            })
            .show()
    }

    /**
     * Allows one keyboard hide per gesture; it is reset on each ACTION_DOWN.
     */
    private var needHide = true

    //点击输入框以外区域或滑动时隐藏键盘
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                // offsetD is set only on ACTION_DOWN, so offsetY holds the distance from the press
                // point. For example, a press at y=500 followed by moves at 480 and 460 gives 40.
                offsetY = offsetD - ev.y //计算y轴方向偏移量
            }
            MotionEvent.ACTION_DOWN -> {
                offsetY = 0f //重置偏移量
                offsetD = ev.y
                needHide = true //重置隐藏状态
                // A press outside etContent hides the keyboard at once and uses up this gesture's
                // hide.
                if (!Utils.checkTargetView(findViewById<EditText>(R.id.etContent), ev)) {
                    hideSoftKeyboard()
                    needHide = false
                }

            }
        }

        // For example, a press at y=500 and a move to 410 gives 90, which hides the keyboard once.
        // Both upward and downward drags count because the absolute value is used.
        if (needHide && Math.abs(offsetY) > 80) { //偏移量大于80才隐藏键盘
            hideSoftKeyboard()
            needHide = false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The mentioned friends, rebuilt from the editor's spans each time "@" is typed.
     * AtEditResultListener edits it in place.
     */
    var intentBeans: ArrayList<FriendsList.DataBean> = arrayListOf()

    companion object {

        const val REQUEST_CODE_VIDEO_CHOOSE = 10001
    }

}
