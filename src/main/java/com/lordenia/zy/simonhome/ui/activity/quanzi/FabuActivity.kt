/*
 * Lets the user compose and publish a post made of text with @-mention spans, up to MAX_COUNT
 * images, up to three topics and an optional location. The mentions are FriendsList.DataBean
 * objects attached as spans to the Editable, so the text itself records who is mentioned, and
 * createQuan and store read them back with getSpans. initView wires the two adapters and drag
 * sorting. initData then runs, in order, the listeners, the view-model observers, @ handling,
 * draft restore, preset topic and publish-button state. A draft is saved through MyData under
 * "发布数据储存" when leaving with content, and is cleared on a discard, an empty exit or a successful
 * publish.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper

import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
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
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.friendList.FriendListActivity
import com.lordenia.zy.simonhome.ui.activity.topic.SearchTopicActivity
import com.lordenia.zy.simonhome.ui.activity.vip.MemberCenterActivity
import com.lordenia.zy.simonhome.ui.fragment.quanzi.FindHostFragment
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog
import com.lordenia.zy.simonhome.ui.view.dialog.OpenMembersDialog
import com.lordenia.zy.simonhome.ui.view.eastat.Weibo
import com.lordenia.zy.simonhome.utils.GsonUtil
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil2
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.activity_fabu.*

import org.jetbrains.anko.startActivity

import kotlin.math.abs

class FabuActivity : KMyActivity(R.layout.activity_fabu) {

    /**
     * Built with MAX_COUNT so it can decide when to show the add-image slot; getData may include
     * that slot, while trueData/getTrueCount count only real images.
     */
    private val pictureAdapter by lazy { PicFabuAdapter(R.layout.item_fabu, null, MAX_COUNT) }
    private val topicAdapter by lazy { TopicAdapter(this, R.layout.item_topic_fabu) }
    /**
     * 0 sends mentioned ids under "tell"; any other value sends them under "tell_whisper" and
     * excludes mention text from the body length in createQuan. Set from a restored draft or from
     * the FriendListActivity result.
     */
    var atType = 0
    /**
     * Time in ms of the last publish tap that createQuan accepted; later taps within 5000 ms of it
     * are ignored.
     */
    var cilckTime: Long = 0
    private var selectIndex = 0
    /**
     * Shared between the ItemTouchHelper and onActivityResult, which tells it via setBtShow
     * whether slot 0 is the add button.
     */
    private val itemDragAndSwipeCallback by lazy { CustomItemDragCallback(pictureAdapter) }
    private val viewModel by lazy { ViewModelProvider(this).get(FabuViewModel::class.java) }
    /**
     * Read lazily, so the "话题id" extra is first parsed when setPreData touches it; the topic
     * arrives already marked as chosen.
     */
    private val preTopic by lazy {
        intent.getParcelableExtra<RecommendTopicBean.DataBean.ListBean>("话题id")?.apply {
            isChoose = true
        }
    }
    /**
     * Request parameters for one publish; cleared and refilled on every accepted tap.
     */
    private var map = HashMap<String, String>()
    /**
     * Mention beans currently in the text with their span offsets; sent to FriendListActivity and
     * reconciled with its result.
     */
    var intentBeans = ArrayList<FriendsList.DataBean>()

    override fun initView() {
        SoftHideKeyBoardUtil2.assistActivity(this, fl, llTool2)
        ryImage.adapter = pictureAdapter
        ryTopic.adapter = topicAdapter
        topicAdapter.hideAndShow()
        //取消更新的Item闪烁效果
        (ryImage?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (ryTopic?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        // Long-pressing fl_pic_fabu in an image item starts a drag that reorders pictureAdapter.
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback).apply {
            attachToRecyclerView(ryImage)
        }
        //长按该控件拖拽排序
        pictureAdapter.enableDragItem(itemTouchHelper, R.id.fl_pic_fabu, true)
    }

    override fun initData() {
        // Listeners are added before reStore, so the setText calls during restore already run
        // afterTextChange; checkStatus runs last to cover a restore that changed only images.
        initListener()
        initDataObserver()
        initAtEdit()
        reStore()
        // Runs after reStore, so a topic passed in the intent replaces any restored topics.
        setPreData()
        checkStatus()
    }

    //@的编辑
    private fun initAtEdit() {
        Weibo.init(etContent)
        //输入@时去好友列表选择要@的人
        etContent.doOnTextChanged { s, start, _, count ->
            if (count == 1 && s!![start].toString() == "@") {
                val editable = etContent.text
                // The raw "@" is removed; chosen friends are inserted later as spans instead.
                editable.delete(start, start + 1)
                // Rebuilt from the spans now in the text; if two spans share a user_id, the later
                // one only updates the stored offsets, so each user appears once.
                intentBeans.clear()
                var spans = editable.getSpans(0, etContent.length(), FriendsList.DataBean::class.java)
                if (spans.isNotEmpty()) {
                    for (bean in spans) {
                        var exists = false
                        for (localBean in intentBeans) {
                            if (localBean.user_id == bean.user_id) {
                                localBean.spanStart = editable.getSpanStart(bean)
                                localBean.spanEnd = editable.getSpanEnd(bean)
                                exists = true
                            }
                        }
                        if (!exists) {
                            bean.spanStart = editable.getSpanStart(bean)
                            bean.spanEnd = editable.getSpanEnd(bean)
                            intentBeans.add(bean)
                        }
                    }
                }
                val intent = Intent(this, FriendListActivity::class.java)
                if (intentBeans.isNotEmpty()) {
                    intent.putExtra("friendsList", intentBeans)
                }
                intent.putExtra("atType", atType)
                // The callback reads only the returned data; a null result leaves the text
                // unchanged.
                startActivityForResult(intent) { _, data ->
                    if (data != null) {
                        atType = data.getIntExtra("atType", 0)
                        Weibo.setAtType(atType)
                        //按新的@类型重新生成已有的@
                        spans = editable.getSpans(0, etContent.length(), FriendsList.DataBean::class.java)
                        // Each existing mention is removed and a span from Weibo.newSpannable is
                        // re-inserted at the same start, so old mentions follow the newly chosen
                        // atType.
                        for (i in spans.indices.reversed()) {
                            val span = spans[i]
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            etContent.text.removeSpan(span)
                            etContent.text.delete(spanStart, spanEnd)
                            (etContent.text as SpannableStringBuilder).insert(spanStart, Weibo.newSpannable(span))
                        }
                        spans = editable.getSpans(0, etContent.length(), FriendsList.DataBean::class.java)
                        val friends = data.getSerializableExtra("friendsList") as List<FriendsList.DataBean>
                        if (intentBeans.isNotEmpty()) {
                            //去掉已取消选择的人
                            for (index in intentBeans.indices.reversed()) {
                                val bean = intentBeans[index]
                                var exists = false
                                for (friend in friends) {
                                    if (bean.user_id == friend.user_id) {
                                        bean.nick_name = friend.nick_name
                                        exists = true
                                        break
                                    }
                                }
                                if (!exists) {
                                    val spanStart = editable.getSpanStart(bean)
                                    val spanEnd = editable.getSpanEnd(bean)
                                    etContent.text.removeSpan(bean)
                                    etContent.text.delete(spanStart, spanEnd)
                                    intentBeans.removeAt(index)
                                }
                            }
                            //加上新选择的人
                            for (i in friends.indices.reversed()) {
                                val bean = friends[i]
                                var exists = false
                                for (localindex in intentBeans.indices.reversed()) {
                                    val localBean = intentBeans[localindex]
                                    if (localBean.user_id == bean.user_id) {
                                        localBean.nick_name = bean.nick_name
                                        exists = true
                                        break
                                    }
                                }
                                if (!exists) {
                                    intentBeans.add(bean)
                                    (etContent.text as SpannableStringBuilder).insert(etContent.selectionStart, Weibo.newSpannable(bean))
                                }
                            }
                        } else {
                            // With no earlier mentions, every returned friend is inserted at the
                            // caret.
                            for (bean in friends) {
                                (etContent.text as SpannableStringBuilder).insert(etContent.selectionStart, Weibo.newSpannable(bean))
                            }
                        }
                    }
                }
                // Gives the freshly started friend picker a bottom slide animation.
                overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out)
            }
        }
        // Remembers the caret position when the editor loses focus.
        etContent.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                selectIndex = etContent.selectionStart
            }
        }
    }

    private fun initDataObserver() {
        // recommendTopicData fills the topic row; createQuanData carries the publish response.
        viewModel.recommendTopicData.observe(this, Observer {
            setTopic(it)
        })
        viewModel.createQuanData.observe(this, Observer {
            createSuccess(it)
        })
    }

    /**
     * The two tool rows (ivSelectPhoto/ivSelectPhoto2, etc.) trigger the same actions.
     */
    private fun initListener() {
        ivFabu.setOnClickListener {
            createQuan()
        }
        tvLocation.setOnClickListener {
            checkPermission()
        }
        pictureAdapter.setOnItemChildClickListener { _, view, position ->
            imageSelectClick(position, view)
        }
        topicAdapter.setHeadViewClickListener {
            chooseTopic()
        }
        topicAdapter.setOnItemChildClickListener { _, view, position ->
            topicClick(view.id, position)
        }
        //照片图标
        ivSelectPhoto.setOnClickListener {
            chooseImage()
        }
        ivCamera.setOnClickListener {
            chooseImage(true)
        }
        //话题图标
        ivTopic.setOnClickListener {
            chooseTopic()
        }

        //照片图标
        ivSelectPhoto2.setOnClickListener {
            chooseImage()
        }
        ivCamera2.setOnClickListener {
            chooseImage(true)
        }
        //话题图标
        ivTopic2.setOnClickListener {
            chooseTopic()
        }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChange()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        //@
        ivAt.setOnClickListener {
            // A caret at 0 appends the "@" at the end of the text; otherwise it is inserted at the
            // caret. Either way it is a one-character insert, which opens the friend picker.
            if (etContent.selectionStart == 0) {
                etContent.text.append("@")
            } else {
                etContent.text.insert(etContent.selectionStart, "@")
            }
        }
        ivAt2.setOnClickListener {
            if (etContent.selectionStart == 0) {
                etContent.text.append("@")
            } else {
                etContent.text.insert(etContent.selectionStart, "@")
            }
        }
    }

    /**
     * The counter shows raw length, mention text included; above 500 it turns red, e.g. 501
     * characters is red and 500 is grey.
     */
    private fun afterTextChange() {
        checkStatus()
        tvTextCount.text = etContent.text.length.toString()
        if (etContent.text.length > 500) {
            tvTextCount.setTextColor(Color.parseColor("#FE474C"))
        } else {
            tvTextCount.setTextColor(Color.parseColor("#CDCDCD"))
        }
    }

    /**
     * Only the icon changes: it looks active when the trimmed text or the real image list is
     * non-empty. Whitespace-only text with no images stays grey. createQuan does its own checks.
     */
    private fun checkStatus() {
        var res = R.mipmap.btn_fabu_grey
        if (etContent.text.trim().isNotEmpty()) {
            res = R.mipmap.icon_fabu_bt
        } else {
            if (!pictureAdapter.trueData.isNullOrEmpty()) {
                res = R.mipmap.icon_fabu_bt
            }
        }
        ivFabu.setImageResource(res)
    }

    /**
     * Replaces the whole topic list with the recommendations.
     */
    private fun setTopic(it: RecommendTopicBean.DataBean) {
        topicAdapter.setNewData(it.list)
        topicAdapter.hideAndShow()
    }

    private fun createQuan() {
        val currentTimeMillis = System.currentTimeMillis()
        // The throttle time is recorded before validation, so even a rejected tap blocks retries
        // for 5 s. Example: cilckTime 10000 and a tap at 13000 gives 3000 ≤ 5000, so it is
        // ignored; a tap at 15001 is accepted.
        if (currentTimeMillis - cilckTime > 5000) {
            cilckTime = currentTimeMillis
        } else {
            return
        }
        //文字
        val text = etContent.text?.toString() ?: ""
        if (Utils.checkEmpty(text) && Utils.checkEmpty(pictureAdapter.getData())) {
            toast("内容不能为空")
            return
        }
        map.clear()
        map["content"] = text
        //地址
        val location = tvLocation.text?.toString() ?: ""
        // The location is sent only when non-blank and not the where_location placeholder.
        if (!Utils.checkEmpty(location) && location != getString(R.string.where_location)) {
            map["area_name"] = location
        }
        //话题
        val topic = topicAdapter.getTopic()
        if (!Utils.checkEmpty(topic)) {
            map["talk"] = topic
        }
        //图片
        val base64 = pictureAdapter.getBase64()
        if (base64.isNotEmpty()) {
            map["images"] = base64
        }
        //悄悄@时@的内容不算正文
        var length = text.length
        for (span in etContent.text.getSpans(0, etContent.length(), FriendsList.DataBean::class.java)) {
            if (atType != 0) {
                length -= etContent.text.getSpanEnd(span) - etContent.text.getSpanStart(span)
            }
        }
        if (length == 0 && base64.isEmpty()) {
            toast("多加点图片或文字内容吧")
            return
        }
        // Ids are comma-terminated, e.g. "12,34,"; the key is set even when there are no mentions.
        val atKey = if (atType == 0) "tell" else "tell_whisper"
        var userIds = ""
        val spans = etContent.text.getSpans(0, etContent.length(), FriendsList.DataBean::class.java)
        for (span in spans) {
            userIds += "${span.user_id},"
        }
        map[atKey] = userIds
        // The response comes back through createQuanData to createSuccess.
        viewModel.createQuan(map)
    }

    //发布结果
    private fun createSuccess(it: AnyResult?) {
        // On 200 the draft is cleared and FABU_SUCCESS is set as the result. super.finish is
        // called directly so the draft prompt in finish is skipped.
        if (it!!.status == 200) {
            //发送成功，清空存储的数据
            MyData.putObj("发布数据储存", "")
            setResult(FindHostFragment.FABU_SUCCESS)
            super.finish()
        } else if (it.status == 202) {//开通会员提示框
            OpenMembersDialog.Builder(this, object : OpenMembersDialog.Builder.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    this@FabuActivity.startActivity<MemberCenterActivity>()
                }
            })
                    .setPic(R.mipmap.pic_posts)
                    .setTitle("单日发帖数量已达上限")
                    .setText("开通西檬会员可提升单日发帖数量哟，快去试试吧~").show()

        }
    }

    /**
     *话题的点击
     */
    private fun topicClick(id: Int, position: Int) {
        when (id) {
            // Tapping an unchosen topic marks it chosen, then the adapter re-filters and updates
            // visibility; tapping a chosen one does nothing.
            R.id.fParent -> {
                if (topicAdapter.data.isNullOrEmpty() || position !in topicAdapter.data.indices) {
                    return
                }
                val bean = topicAdapter.data[position]
                if (!bean.isChoose) {
                    bean.isChoose = true
                    topicAdapter.filter()
                    topicAdapter.hideAndShow()
                }
            }
            R.id.ivClose -> {
                if (position !in topicAdapter.data.indices) {
                    return
                }
                // Removing the last topic fetches recommendations again so the row is not left
                // empty.
                topicAdapter.remove(position)
                topicAdapter.hideAndShow()
                if (topicAdapter.data.size == 0) {
                    viewModel.getRecommendTopic()
                }
            }
        }

    }


    /**
     * 选择话题
     */
    private fun chooseTopic() {
        // Caps chosen topics at 3 before opening the search.
        if (topicAdapter.getSelectSize() >= 3) {
            toast("最多只能添加3个话题哦")
            return
        }
        startActivityForResult(Intent(this, SearchTopicActivity::class.java)) { resultCode, data ->

            if (resultCode == 2448) {
                val topic = data?.getParcelableExtra<RecommendTopicBean.DataBean.ListBean>("话题id")
                topic?.apply {
                    isChoose = true
                    topicAdapter.remove(id)
                    topicAdapter.addData(this)
                    topicAdapter.filter()
                    topicAdapter.hideAndShow()
                }
            }
        }

    }

    /**
     * 检查权限 定位
     */
    private fun checkPermission() {
        // requestEach emits one Permission; granted opens the address picker, otherwise the
        // settings prompt appears.
        RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(object : MyObserver<Permission>() {
                    override fun onSuccess(p: Permission?) {
                        if (p!!.granted) {//同意权限
                            skipAndGetLoc()
                        } else {
                            showNoticeDialog()
                        }
                    }
                })
    }

    /**
     * 权限提示弹窗
     */
    private fun showNoticeDialog() {
        ConfirmDialog.Builder(this)
                .setContent("允许访问地理位置?")
                .setConfirmText("去设置")
                .setCancelListener { dialog, _ -> dialog.dismiss() }
                .setConfirmListener { dialog, _ ->
                    dialog.dismiss()
                    // Opens the system permission settings for this app through XXPermissions.
                    XXPermissions.gotoPermissionSettings(this, false)
                }.show()
    }

    private fun skipAndGetLoc() {
        val intent = Intent(this, SelectAddressActivity::class.java)
        // The locate option is shown unless the label still reads "你在哪里". On LOCATION_CHANGE the
        // label takes the returned "定位省份", or falls back to that placeholder.
        intent.putExtra("是否显示定位", "你在哪里" != tvLocation.text.toString())
        startActivityForResult(intent) { resultCode, data ->
            if (resultCode == CommonUserInfo.LOCATION_CHANGE) {
                tvLocation.text = data?.getStringExtra("定位省份") ?: "你在哪里"
            }
        }
    }


    /**
     * 图片列表的点击
     */
    private fun imageSelectClick(position: Int, v: View) {
        // The add slot opens the gallery; ivClose removes the image and refreshes the button; any
        // other tap opens the preview.
        if (pictureAdapter.isSelectBt(position)) {
            chooseImage()
        } else {
            if (v.id == R.id.ivClose) {
                pictureAdapter.remove(position)
                checkStatus()
            } else showBigImage(position)
        }
    }

    private fun chooseImage(isCamera: Boolean = false) {
        // Example: 6 images already chosen lets the gallery pick up to 3; at 9 only the toast
        // shows.
        val needCount = MAX_COUNT - pictureAdapter.getTrueCount()
        if (needCount <= 0) {
            toast("最多选择9张图片")
        } else {
            if (isCamera) PictureSelectUtils.getImageByCamera(this)
            else PictureSelectUtils.getImg(this, false, needCount)
        }
    }

    private fun showBigImage(position: Int) {
        // With the add button at slot 0, the preview list drops it and the position shifts by one,
        // e.g. adapter position 3 previews image 2.
        if (pictureAdapter.isSelectBt(0)) {
            //去掉第一个按钮
            val copyList = ArrayList(pictureAdapter.getData())
            copyList.removeAt(0)
            var index = position
            if (index >= 0) index -= 1
            if (index !in copyList.indices) return
            PictureSelectUtils.showBigImage(this, index, copyList)
        } else {
            //没有按钮
            if (position !in pictureAdapter.getData().indices) return
            PictureSelectUtils.showBigImage(this, position, pictureAdapter.getData())
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; gallery picks are appended and the drag callback learns
        // whether slot 0 is still the button. checkStatus runs for any OK result.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val localMedia = PictureSelector.obtainMultipleResult(data)
                    pictureAdapter.addData(localMedia)
                    itemDragAndSwipeCallback.setBtShow(pictureAdapter.isSelectBt(0))

                }
            }
            checkStatus()
        }
    }

    /**
     * 存储
     */
    private fun store() {
        val bean = FabuStoreBean()
        bean.content = etContent.text.toString()
        bean.images = pictureAdapter.getTrueData()
        bean.atType = atType
        bean.spans = ArrayList()
        val spans = etContent.text.getSpans(0, etContent.length(), FriendsList.DataBean::class.java)
        for (span in spans) {
            span.spanStart = etContent.text.getSpanStart(span)
            span.spanEnd = etContent.text.getSpanEnd(span)
            bean.spans.add(span)
        }
        etContent.text
        val chooseTopic = topicAdapter.getSelect()
        val realChooseTopic = if (chooseTopic.size > 3) chooseTopic.subList(0, 3) else chooseTopic
        bean.tags = realChooseTopic
        bean.location = tvLocation.text.toString()
        MyData.putObj("发布数据储存", bean)
    }

    /**
     * 重新获取存的数据
     */
    private fun reStore() {

        try {
            val bean = try {
                GsonUtil.gson().fromJson(MyData.getString("发布数据储存"), FabuStoreBean::class.java)
            } catch (e: Exception) {
                null
            }
            bean?.apply {
                etContent.setText(content)
                pictureAdapter.setNewData(images)
                tvLocation.text = location
                this@FabuActivity.atType = atType
                Weibo.setAtType(this@FabuActivity.atType)
                // The plain-text prefix a mention has in the saved content: "悄悄@" for atType 1,
                // otherwise "@".
                var preAt = if (this@FabuActivity.atType == 1) {
                    "悄悄@"
                } else {
                    "@"
                }

                if (!spans.isNullOrEmpty()) {
                    // Each mention's plain form (prefix, nick_name, trailing space) is cut from
                    // the text, then a fresh span is inserted at its saved spanStart. Example: "hi
                    // @Tom ok" becomes "hi ok", and a span is then inserted at 3.
                    for (i in spans.indices.reversed()) {

                        val span = spans[i]
                        etContent.setText(etContent.text.toString().replace("$preAt${span.nick_name} ", ""))
                    }
                    spans.forEach {
                        (etContent.text as SpannableStringBuilder).insert(it.spanStart, Weibo.newSpannable(it))
                    }

                }
                // Restores at most 3 topics.
                if (!tags.isNullOrEmpty()) {
                    if (tags.size > 3) {
                        tags = tags.subList(0, 3)
                        topicAdapter.setNewData(tags)
                    } else {
                        topicAdapter.setNewData(tags)
                    }
                }

            }
        } catch (it: Exception) {
            etContent.setText("")
            tvLocation.text = ""
            it.printStackTrace()
        }
    }

    private fun setPreData() {
        preTopic?.apply {
            topicAdapter.setNewData(arrayListOf(preTopic))
        }
        // With no topic preset or restored, recommendations are fetched; otherwise the existing
        // row's visibility is refreshed.
        if (topicAdapter.data.isNullOrEmpty()) viewModel.getRecommendTopic() else topicAdapter.hideAndShow()
    }

    override fun finish() {
        // With no text, images or chosen topics, the draft is cleared and the screen closes;
        // otherwise the save/discard menu decides.
        if (etContent.text.isNullOrEmpty() && pictureAdapter.trueData.isNullOrEmpty() && topicAdapter.getSelect().isNullOrEmpty()) {
            MyData.putObj("发布数据储存", "")
            super.finish()
        } else {
            showStoreDialog()
        }
    }

    /**
     * Calls the base finish directly so the overridden finish does not show the draft menu again.
     */
    private fun finishReal() {
        super.finish()
    }

    //保存草稿
    private fun showStoreDialog() {
        // Item 0 saves the draft and closes; item 1 closes and clears the draft. Cancelling keeps
        // the screen open.
        MenuDialog.Builder(this)
                .setList("保存草稿", "不保存")
                .setListener(object : MenuDialog.OnListener<String> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                        if (position == 0) {
                            store()
                            finishReal()
                        } else {
                            finishReal()
                            MyData.putObj("发布数据储存", "")
                        }
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                }).show()
    }

    //避免点其他地方不能退出键盘
    private var offsetY = 0f
    private var offsetD = 0f
    private var needHide = true
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                offsetY = 0f
                offsetD = ev.y
                needHide = true
                // A touch starting outside etContent hides the keyboard at once. Inside it, the
                // keyboard hides only after a vertical drag of more than 80 px, e.g. down at y=500
                // and a move to y=400 gives 100.
                if (!Utils.checkTargetView(etContent, ev)) {
                    hideSoftKeyboard()
                    needHide = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                offsetY = offsetD - ev.y
            }
        }
        if (needHide && abs(offsetY) > 80) {
            hideSoftKeyboard()
            needHide = false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Requests dark status-bar icons for this screen.
     */
    override fun statusBarDarkFont(): Boolean {
        return true
    }
}


/**
 * Image limit shared by the adapter, chooseImage and its toast.
 */
const val MAX_COUNT = 9
