/*
 * Shows one user's profile page, their own or someone else's. It puts the "userId" intent extra
 * into ZhuYeViewModel, asks for the profile after a short delay, and fills the header, the follow,
 * friend and black-list controls and the bottom call bar from the LiveData the view model posts.
 * User actions go to the view model. The results it posts are observed in initDataObserver and
 * drive dialogs, navigation and finish(). The activity is a main-thread CoroutineScope, used for
 * short delays and cancelled in onDestroy. A shared VoicePlayer plays the voice intro, and an
 * AnimationDrawable is started with it and reset when playback completes or the page pauses.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.flyco.tablayout.listener.CustomTabEntity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.sean.hi.ui.tab.top.HiTabTopLayout
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.lifecycle.ActivityStack
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.FragmentNoTitleAdapter
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean
import com.lordenia.zy.simonhome.element.beans.CallIndexBean
import com.lordenia.zy.simonhome.element.beans.CallRecommentBean
import com.lordenia.zy.simonhome.element.beans.TabEntity
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.kextend.addViewPager
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.refreshComplete
import com.lordenia.zy.simonhome.element.kextend.refreshListener
import com.lordenia.zy.simonhome.element.kextend.refreshStart
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.element.web.WebActivity
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.chat.ChatNewActivity
import com.lordenia.zy.simonhome.ui.activity.chat.ChatSettingActivity
import com.lordenia.zy.simonhome.ui.activity.friends.AddressListActivity
import com.lordenia.zy.simonhome.ui.activity.friends.FriendRequestDetailActivity
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.CallDialogActivity
import com.lordenia.zy.simonhome.ui.activity.home.Follow_Fans_Activity
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity
import com.lordenia.zy.simonhome.ui.activity.vip.GiftVipActivity
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYeMineFragment
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYePhotoFragment
import com.lordenia.zy.simonhome.ui.fragment.zhuye.ZhuYeQuanZiAndVideoFragment
import com.lordenia.zy.simonhome.ui.view.dialog.ApplyFriendDialog
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.RecommentZhuboListDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ZhuboCallDataDialog
import com.lordenia.zy.simonhome.ui.view.popwindowview.HintPopupWindowAdd
import com.lordenia.zy.simonhome.utils.EasyBlur
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.StringUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils
import com.lordenia.zy.simonhome.utils.VoicePlayer
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_zhuye.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

/**
 * Delegating CoroutineScope to a Main-dispatcher scope makes every launch here run on the UI
 * thread, so code after a delay can touch views directly. The cancel() in onDestroy drops any
 * launch still waiting.
 */
class ZhuYeActivity : KMyActivity(R.layout.activity_zhuye),CoroutineScope by CoroutineScope(Dispatchers.Main) {


    /**
     * Is 1 when the current user has black-listed the target. It is taken from is_blacklist only
     * when the profile status is not 202, set back to 0 on removal, and passed to changeFollow and
     * checked by addFriend.
     */
    var black = 0    //拉黑
    /**
     * Index of the last selected ViewPager page, written in onPageSelected.
     */
    private var cur = 0
    /**
     * Is 1 when the profile answer had status 202, meaning the target has black-listed the current
     * user. addFriend checks it before black, so that case wins.
     */
    private var inblack = 0
    /**
     * Holds the target id from the loaded profile (data.user_id). It stays empty until setHeadInfo
     * runs, so a follow tap before the first load passes an empty id.
     */
    private var userId = ""
    var isZhubo = false
    /**
     * Parsed from data.zhubo_id. When it is non-zero, onPageSelected keeps the call bar visible.
     */
    private var zhuboId = 0
    /**
     * Raw id from the launching intent. It is null when the extra is missing, and the chat click
     * handlers force-unwrap it.
     */
    private var uid: String? = null
    /**
     * Time of the last press in the call dialog, used for a one-second debounce.
     */
    var toCallClickTime = 0L

    /**
     * Assigned from ivVoice's background in setHeadInfo. onPause checks isInitialized because the
     * page can pause before any profile has arrived.
     */
    internal lateinit var drawable: AnimationDrawable
    /**
     * Y position of an ACTION_DOWN that landed inside abBar. 0 means no gesture is being forwarded
     * to nest.
     */
    private var start = 0F
    /**
     * Set to 1 by initPopWindows when the target is a friend. refreshBlack passes it back in to
     * rebuild the menu.
     */
    private var friendShip = 0  //是否为好友
    private var targetUserName : String? = null
    private var hintPopupWindow: HintPopupWindowAdd? = null
    /**
     * titleList, iconList and clickListenerList are parallel lists. Entry i of each describes menu
     * row i of HintPopupWindowAdd, and initPopWindows always rebuilds all three together.
     */
    private val titleList = ArrayList<String>(3)
    private val iconList = ArrayList<Int>(3)
    private val clickListenerList = ArrayList<View.OnClickListener>(3)
    /**
     * Shared player instance, fetched on first use.
     */
    internal val player: VoicePlayer by lazy { VoicePlayer.getInstance() }
    var isPlayerEnd = true
    private var mTabTopLayout: HiTabTopLayout? = null

    /**
     * Fetched on first use, which is in initView, after the activity exists.
     */
    internal val viewModel by lazy { ViewModelProvider(this).get(ZhuYeViewModel::class.java) }

    /**
     * Tab order (photos, intro, circle) must match the order of fragmentList, because tab i
     * selects page i.
     */
    private val mTabEntities: ArrayList<CustomTabEntity> by lazy {
        arrayListOf<CustomTabEntity>(
            TabEntity("照片", R.mipmap.geren_icon_picture_yew, R.mipmap.icon_picture),
            TabEntity("介绍", R.mipmap.icon_jiesao, R.mipmap.sman_icon_geren),
            TabEntity("萌圈", R.mipmap.sman_icon_mengquan_yellow, R.mipmap.icon_mengquan))
    }

    private val defaultBitmap = listOf(
        R.mipmap.icon_picture,
        R.mipmap.sman_icon_geren,
        R.mipmap.icon_mengquan)

    private val selectBitmap = listOf(
        R.mipmap.geren_icon_picture_yew,
        R.mipmap.icon_jiesao,
        R.mipmap.sman_icon_mengquan_yellow)

    /**
     * All three pages are created at once and handed to FragmentNoTitleAdapter.
     */
    private val fragmentList: ArrayList<Fragment> by lazy {
        arrayListOf<Fragment>(ZhuYePhotoFragment(), ZhuYeMineFragment(), ZhuYeQuanZiAndVideoFragment())
    }

    /**
     * Set from the profile's sex in setHeadInfo and sent along with analytics events.
     */
    var sexStr: String = "female"

    private val reportListener by lazy {
        View.OnClickListener {
            hintPopupWindow?.dismissPopupWindow()
            skipToReport()
        }
    }

    /**
     * Asks for confirmation first. The server result comes back through deleteFriendData, whose
     * observer cleans up and closes the page.
     */
    private val deleteFriendListener by lazy {
        View.OnClickListener {
            hintPopupWindow?.dismissPopupWindow()
            ConfirmDialog.Builder(this)
                .setContent("确认删除${targetUserName}?")
                .setConfirmListener { d, _ ->
                    d.dismiss()
                    viewModel.deleteFriend()
                }
                .show()
        }
    }

    /**
     * Chooses by the label of row 1. initPopWindows names it "取消拉黑" when the target is already
     * black-listed. Removal needs no confirmation and clears black at once, before the server
     * answers. Adding asks for confirmation first. Both show the loading indicator before calling
     * the view model.
     */
    private val blackListListener by lazy {
        View.OnClickListener {
            hintPopupWindow?.dismissPopupWindow()
            if (titleList[1] == "取消拉黑") {
                LoadingHelper.show()
                viewModel.removeBlackList()
                black = 0
            } else {
                ConfirmDialog.Builder(this)
                    .setContent("确认拉黑${targetUserName}?")
                    .setConfirmListener { d, _ ->
                        d.dismiss()
                        LoadingHelper.show()
                        viewModel.addBlackList()
                    }
                    .show()
            }
        }
    }

    // 头像模糊后作为顶部背景
    private val target = object : SimpleTarget<Bitmap>(500, 500) {
        // Receives the avatar as a 500x500 bitmap, blurs it with radius 10 at scale 4, and uses it
        // as the header background.
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bitmap = EasyBlur.with(activity).bitmap(resource).radius(10).scale(4).blur()
            ivHeadBg.setImageBitmap(bitmap)
        }
    }

    /**
     * Reads the target id and gives it to the view model before isMine() is asked. On your own
     * page it hides location, gift and the bottom bar and relabels the edit button. Then it sets
     * up tabs, pager and listeners.
     */
    override fun initView() {
        uid = intent.getStringExtra("userId")
        viewModel.userId = uid
        if (viewModel.isMine()) {
            tvLocation.hide()
            btEditInfo.text = "编辑资料"
            btEditInfo.setCompoundDrawables(null,null,null,null)
            ivGiveGift.gone()
            rlBottom.hide()
        }else if(uid == "31942"){
            btEditInfo.setCompoundDrawables(null,null,null,null)
        }
        ImmersionBar.setTitleBar(this, toolbar2)

        zhuyeTab.setTabData(mTabEntities)

        // A limit equal to the page count (3) keeps every fragment alive while swiping between
        // tabs.
        viewPager.offscreenPageLimit = fragmentList.size
        viewPager.adapter = FragmentNoTitleAdapter(supportFragmentManager, fragmentList)

        initListener()
        isBaseProint = false

    }

    /**
     * Registers the LiveData and event observers first. After a 200 ms delay it starts the refresh
     * animation and requests the profile.
     */
    override fun initData() {
        initDataObserver()
        initEventObserver()

        launch {
            delay(200)
            abBar.refreshStart?.invoke()
            viewModel.getUserInfo()
        }

    }

    /**
     * Connects each view-model result to its handler. infoData is observed twice, and both run for
     * each value in registration order. The first fills the header and sets userId. The second
     * fills counters and black-list state, and it compares that userId.
     */
    private fun initDataObserver() {
        viewModel.infoData.observe(this) {
            if (it != null) setHeadInfo(it)
            abBar.refreshComplete?.invoke()
        }
        // Error code 201 closes the page. Any other code only stops the refresh animation.
        viewModel.infoErrData.observe(this) {
            abBar.refreshComplete?.invoke()
            if (it == 201) {
                finish()
            }
        }
        // On any emission it tells other screens that friend state changed, removes the chat
        // conversation, closes the chat, chat-settings and address-list screens, and finishes.
        viewModel.deleteFriendData.observe(this) {
            EventPool.callTag("刷新好友状态")
            RongHelper.removeAndCleanConversation(uid)
            ActivityStack.finishActivity(ChatNewActivity::class.java)
            ActivityStack.finishActivity(ChatSettingActivity::class.java)
            ActivityStack.finishActivity(AddressListActivity::class.java)
            finish()
        }
        viewModel.infoData.observe(this) {
            if (it != null) getUserInfo(it)
        }
        viewModel.followData.observe(this) {
            if (it != null) followStatus(it)
        }
        viewModel.isBlackData().observe(this) {
            if (it != null) refreshBlack(it)
        }
        viewModel.requestData.observe(this) {
            if (it != null) requestFriend()
        }
        // A failed friend request shows its message with an offer to upgrade VIP.
        viewModel.requestErrData.observe(this) {
            showMsgDialog(it)
        }
        viewModel.infoCallIndexData.observe(this) {
            if (it != null) {
                setCallData(it)
            }
        }
        viewModel.againType.observe(this) {
            if (it != null) toVoiceCall(it)
        }

        viewModel.checkNingMengData.observe(this) {
            if (it != null) setCheckNingMeng(it)
        }

        viewModel.recommentData.observe(this) {
            if (it != null) recommentList(it)
        }



    }

    /**
     * Shows the call dialog with auto-dismiss off, so the dialog stays open while a call is
     * already running. Otherwise a press dismisses it. In the live-room state (AppContext.ml == 1)
     * it only shows a toast. A voice choice needs the microphone and checks with type 1. Any other
     * choice needs microphone and camera and uses type 2. Nothing happens unless every requested
     * permission is granted.
     */
    private fun setCallData(indexBean : AnchorDialogBean.DataBean) {
        UmengUtils.btnClickcall(activity,indexBean.userId.toString(),"userhomepage")
        ZhuboCallDataDialog.Builder(activity)
            .setAvator(indexBean.avatar)
            .setNickName(indexBean.nick_name)
            .setCallData(indexBean)
            .setAutoDismiss(false)
            .setListener { dialog, string ->
                if (!AppContext.isCalling) {
                    dialog.dismiss()
                    if (AppContext.ml == 1) {
                        MyToast.showMessage("在直播间不可做以下操作")
                    } else {
                        val currentTime = System.currentTimeMillis()
                        // 1秒内重复点击不处理
                        if (currentTime - toCallClickTime > 1000) {
                            if (string == "拨打语音") {
                                XXPermissions.with(this)
                                    .permission(Permission.RECORD_AUDIO)
                                    .request(object : OnPermission {
                                        override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                                            if (all) viewModel.checkNingMeng(indexBean.userId, 1)
                                        }

                                        override fun noPermission(denied: MutableList<String>?, quick: Boolean) {}
                                    })
                            } else {
                                XXPermissions.with(this)
                                    .permission(Permission.RECORD_AUDIO, Permission.CAMERA)
                                    .request(object : OnPermission {
                                        override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                                            if (all) viewModel.checkNingMeng(indexBean.userId, 2)
                                        }

                                        override fun noPermission(denied: MutableList<String>?, quick: Boolean) {}
                                    })
                            }
                        }
                        // The timestamp is updated on every press, even an ignored one. So with
                        // taps at 0, 800 and 1600 ms, the 800 tap is ignored (800 < 1000), and so
                        // is the 1600 tap (1600 − 800 = 800).
                        toCallClickTime = currentTime
                    }
                } else {
                    MyToast.showMessage(getString(R.string.calling_please_wait))
                }
            }
            .show()
    }

    /**
     * Status 200 starts the call at once. Status 202 offers a recharge in the wallet. Status 203
     * asks for confirmation before starting the call. Any other status just shows the message. In
     * the 200 and 203 cases anyData must be an Int, or the cast throws.
     */
    private fun setCheckNingMeng(it: AnyResult) {
        when (it.status) {
            200 -> {
                viewModel.creatCall(it.anyData as Int, it.type)
            }
            202 -> {
                Message2Dialog.Builder(this)
                    .setMessage(it.message)
                    .setBtnLeft("知道了")
                    .setBtnRight("充值")
                    .setAutoDismiss(false)
                    .setListener(object: Message2Dialog.OnListener {
                        override fun onBtnLeft(dialog: BaseDialog) {
                            dialog.dismiss()
                        }

                        override fun onBtnRight(dialog: BaseDialog) {
                            dialog.dismiss()
                            startActivity<MyWalletActivity>("entrance" to "callcoin_short")
                        }

                    })
                    .show()
            }
            203 -> {
                Message2Dialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(it.message)
                    .setBtnLeft("取消")
                    .setBtnRight("拨打")
                    .setAutoDismiss(false)
                    .setListener(object: Message2Dialog.OnListener {
                        override fun onBtnLeft(dialog: BaseDialog) {
                            dialog.dismiss()
                        }

                        override fun onBtnRight(dialog: BaseDialog) {
                            dialog.dismiss()
                            viewModel.creatCall(it.anyData as Int, it.type)
                        }
                    })
                    .show()

            }
            else -> {
                MyToast.showMessage(it.message)
            }
        }
    }


    /**
     * Status 205 loads recommended anchors, but only when the cached indexBean belongs to the
     * shown user. indexBean must hold a CallIndexBean at that point. Any other status shows its
     * message.
     */
    private fun toVoiceCall(it: CallIndexBean) {
        if (it.status == 205) {
            val b = viewModel.indexBean.value as CallIndexBean
            if (b.data.user_id == userId) {
                viewModel.getRecommend()
            }
        } else {
            MyToast.showMessage(it.message)
        }
    }


    /**
     * An empty list shows nothing. Picking an entry closes the dialog and goes on to the call
     * screen.
     */
    private fun recommentList(recommentData: CallRecommentBean) {
        if (recommentData.data.list.isNotEmpty()) {
            RecommentZhuboListDialog.Builder(this)
                .setList(recommentData.data.list)
                .setListener { dialog, bean ->
                    dialog.dismiss()
                    toGetZhuboDetail(bean.zb_id.toInt())
                }
                .show()
        }
    }



    /**
     * Listens to three app-wide events. The home-refresh tag reloads the profile with the refresh
     * animation. The VIP int switches the badge for 0 or 1 and ignores other values. The
     * friend-state tag reloads the profile after 200 ms.
     */
    private fun initEventObserver() {
        EventPool.getTag("刷新首页-我的").unSticky(this) {
            abBar.refreshStart?.invoke()
            viewModel.getUserInfo()
        }

        EventPool.getInt("刷新赠送VIP目标用户状态").unSticky(this) {
            when (it) {
                0 -> {
                    Glide.with(this).load(R.mipmap.icon_notvip).into(imgVipLevel)
                }
                1 -> {
                    Glide.with(this).load(R.mipmap.icon_vip_onmonth).into(imgVipLevel)
                }
            }
        }

        EventPool.getTag("刷新加好友状态").unSticky(this) {
            launch {
                delay(200)
                viewModel.getUserInfo()
            }
        }
    }


    /**
     * Both follow controls send the current userId and both black-list flags, so the view model
     * can refuse a follow between blocked users.
     */
    private fun initListener() {
        llFollow.setOnClickListener {
            viewModel.changeFollow(activity,userId,black,inblack)

        }
        tvFollow.setOnClickListener {
            viewModel.changeFollow(activity,userId,black,inblack)

        }

        ivGiveGift.setOnClickListener {
            if (AppContext.isNetworkAvailable(this)) {
                startActivity<ShowGiftDialogActivity>("user_id" to uid, "scene" to 1, "sceneValue" to uid)
            } else {
                MyToast.showMessage("网络无连接")
            }
        }

        // A pull-to-refresh reloads the profile and writes an empty string to refreshData, so its
        // observers get a new value.
        abBar.refreshListener = {
            viewModel.getUserInfo()
            viewModel.refreshData.value = ""
        }

        zhuyeTab.addViewPager(viewPager)

        btBack.setOnClickListener {
            finish()
        }

        // On someone else's page, the edit button opens the report/black-list menu. That menu
        // exists only after the first profile load, so an earlier tap does nothing. The VIP badge
        // opens VIP gifting, and keyboard and page listeners are added. On your own page these
        // open profile editing and the VIP center.
        if (!viewModel.isMine()){

            btEditInfo.setOnClickListener {
                hintPopupWindow?.showPopupWindow2(btEditInfo)
            }

            imgVipLevel.setOnClickListener {
                startActivity<GiftVipActivity>("user_id" to uid)
            }

            keyBoardHide()
            btnVisibleChange()
        }else{
            btEditInfo.setOnClickListener {
                startActivity<ProfileEditActivity>()
            }

            imgVipLevel.setOnClickListener {
                startActivity<VipCenterActivity>("entrance" to "others")
            }
        }

        fbCall.setOnClickListener {
            toGetZhuboDetail(zhuboId)
        }
    }

    /**
     * 获取主播详情
     */
    private fun toGetZhuboDetail(zbId: Int) {
        // Blocked while a voice party room is open or minimized. Otherwise it opens
        // CallDialogActivity for the shown user.
        if (AppContext.isChatVoiceRoomMinimize || AppContext.isInChatVoiceRoom) {
            MyToast.showMessage("派对中，无法操作")
        } else {
            startActivity(Intent(this, CallDialogActivity::class.java).putExtra("FROM_TYPE_KEY","FROM_ZHUYE").putExtra("ANCHOR_ID_KEY",userId))
        }
    }

    //页面切换监听
    private fun btnVisibleChange() {
        // Each page change re-applies the bottom bar from zhuboId and records the new index.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Log.i(TAG, "onPageSelected: " + position)
                setBottomViewShow(zhuboId != 0)
                cur = position
            }

        })
    }


    /**
     * 监听软键盘是否隐藏
     */
    private fun keyBoardHide() {
        // Runs on every layout pass. The bottom bar is hidden while the soft keyboard shows and
        // comes back 100 ms after it hides. Each pass with the keyboard hidden launches another
        // short coroutine.
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            if (InputUtils.isSoftShowing(activity)) { // 当前键盘显示
                rlBottom.hide()
            } else {    //当前键盘隐藏
                launch {
                    delay(100)
                    rlBottom.show()
                }
            }
        }
    }

    /**
     * Always asks the home page to refresh. Code 200 marks followed, 210 marks not followed, and
     * any other code leaves the button unchanged.
     */
    private fun followStatus(it: Int) {
        EventPool.callTag("刷新首页-我的")
        when (it) {
            200 -> setFollowStatus(1)
            210 -> setFollowStatus(0)
        }
    }


    /**
     * Fills the follow, fan and visit counters. The follow and fan lists open only when their
     * display flag is 0. On another user's page a non-zero flag swaps the count for a lock icon,
     * and the test image shows only when bdsmUrl is non-empty. On your own page the image click is
     * replaced with one that shows a toast when the URL is empty.
     */
    private fun getUserInfo(userInfoBean: UserInfoBean) {
        follownumber.text = userInfoBean.data.follow
        fansnumber.text = userInfoBean.data.fensi
        visitnumber.text = userInfoBean.data.visitNum.toString()
        followInfo.setOnClickListener {
            if (userInfoBean.data.isFollowDisplay == 0) {
                val intent = Intent(this, Follow_Fans_Activity::class.java)
                intent.putExtra("userid", userInfoBean.data.user_id)
                startActivity(intent)
            }
        }
        fansInfo.setOnClickListener {
            if (userInfoBean.data.isFansDisplay == 0) {
                val intent = Intent(this, Follow_Fans_Activity::class.java)
                intent.putExtra("userid", userInfoBean.data.user_id)
                startActivity(intent)
            }
        }
        bdsm_test_img.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", userInfoBean.data.bdsmUrl)
            startActivity(intent)
        }
        if (userId != MyData.getString("user_id", "")) {
            if (TextUtils.isEmpty(userInfoBean.data.bdsmUrl)) {
                bdsm_test_img.visibility = View.GONE
            } else {
                bdsm_test_img.visibility = View.VISIBLE
            }
            if (userInfoBean.data.isFansDisplay == 0) {
                fans_suo.visibility = View.GONE
                fansnumber.visibility = View.VISIBLE
            } else {
                fans_suo.visibility = View.VISIBLE
                fansnumber.visibility = View.GONE
            }
            if (userInfoBean.data.isFollowDisplay == 0) {
                follow_suo.visibility = View.GONE
                follownumber.visibility = View.VISIBLE
            } else {
                follow_suo.visibility = View.VISIBLE
                follownumber.visibility = View.GONE
            }

        } else {
            if (TextUtils.isEmpty(userInfoBean.data.bdsmUrl)) {
                bdsm_test_img.visibility = View.GONE
            } else {
                bdsm_test_img.visibility = View.VISIBLE
            }
            bdsm_test_img.setOnClickListener { _ ->
                if (!TextUtils.isEmpty(userInfoBean.data.bdsmUrl)) {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", userInfoBean.data.bdsmUrl)
                    startActivity(intent)
                } else {
                    MyToast.showMessage("空")
                }

            }
        }
        // When you have black-listed the target, a dialog that cannot be cancelled blocks the
        // page. Both buttons close the page, and "取消拉黑" also sends the removal request first.
        if (userInfoBean.data.is_blacklist==1){
            ConfirmDialog.Builder(this)
                .setCancelable(false)
                .setContent("已拉黑对方，无法查看对方信息")
                .setConfirmText("确认")
                .setCancelText("取消拉黑")
                .setCancelListener { baseDialog: BaseDialog, view: View ->
                    baseDialog.dismiss()
                    viewModel.removeBlackList()
                    finish()
                }.setConfirmListener { d: BaseDialog, _: View ->
                    d.dismiss()
                    finish()
                    d.setCancelable(false)
                }.show()
        }
        // Status 202 means the target black-listed you, which is recorded in inblack and offered
        // back as a black-list dialog. Otherwise black follows the server flag.
        if (userInfoBean.status == 202) {
            blackdialog()
            inblack = 1
        } else {
            black = userInfoBean.data.is_blacklist
            inblack = 0
        }

    }

    /**
     * Rebuilds the menu with the new black state. When the value is 1, it shows the button as not
     * followed, deletes the friendship straight through the API, and on success does the same
     * cleanup as deleteFriendData and closes the page. When it is 0, only the menu changes.
     */
    private fun refreshBlack(b: Int) {
        initPopWindows(friendShip,b)
        if (b==1){
            followStatus(210)
            RetrofitClient.api().deleteFriend(uid).subscribe(object: BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    EventPool.callTag("刷新好友状态")
                    RongHelper.removeAndCleanConversation(uid)
                    ActivityStack.finishActivity(ChatNewActivity::class.java)
                    ActivityStack.finishActivity(ChatSettingActivity::class.java)
                    ActivityStack.finishActivity(AddressListActivity::class.java)
                    finish()
                }
            })
        }
    }

    /**
     * Sends existing VIPs (vip_level > 0) to the center with type 2, and others without a type.
     */
    private fun showMsgDialog(it: String) {
        ConfirmDialog3.Builder(this)
            .setContent(it)
            .setConfirmText("升级")
            .setConfirmListener { dialog, view ->
                dialog.dismiss()
                if (MyData.getInt("vip_level", 0) > 0) {
                    startActivity<VipCenterActivity>("type" to 2,"entrance" to "addfriend_limit")
                } else {
                    startActivity<VipCenterActivity>("entrance" to "addfriend_limit")
                }
            }
            .show()
    }
    /**
     * The dialog cannot be cancelled. Either choice closes the page, and "拉黑TA" sends the
     * add-to-black-list request first.
     */
    private fun blackdialog() {
        ConfirmDialog.Builder(this)
            .setCancelable(false)
            .setContent("对方已经将你拉黑，是否也拉黑TA？")
            .setConfirmText("拉黑TA")
            .setCancelListener { baseDialog: BaseDialog, view: View ->
                baseDialog.dismiss()
                finish()
            }.setConfirmListener { d: BaseDialog, _: View ->
                d.dismiss()
                LoadingHelper.show()
                viewModel.addBlackList()
                finish()
            }
            .show()
    }

//加好友
    fun addFriend() {
        // Checks the target's block before your own, so the message says which side's setting
        // stopped the request. If neither blocks, it opens the note dialog and raises the keyboard
        // after 100 ms.
        if (inblack == 0) {
            if (black == 0) {
                UmengUtils.btnClickaddfriend(activity,userId,sexStr,isZhubo)
                ApplyFriendDialog.Builder(this)
                    .setConfirmListener { d: BaseDialog, desc: String ->
                        viewModel.requestFriend(desc)
                        d.dismiss()
                    }
                    .show()
                InputUtils.showSoftInputDelay(this,100)

            } else {
                MyToast.showMessage("由于您的设置，您无法进行此操作")
            }
        } else {
            MyToast.showMessage("由于对方的设置，您无法进行此操作")
        }
    }


    private fun requestFriend() {

    }

    /**
     * Fills the header from the loaded profile and sets userId, isZhubo, sexStr and zhuboId, which
     * later handlers read. It also loads the avatar twice: once as a bitmap for the blurred
     * background and once into the round head.
     */
    private fun setHeadInfo(userInfo: UserInfoBean) {
        val data = userInfo.data
        if (!viewModel.isMine()) {
            rlBottom.show()
        }
        userId = data.user_id
        isZhubo = data.is_zhubo==1
        showView()
        Glide.with(activity)
            .asBitmap()
            .load(data.avatar).into(target)
        Glide.with(activity)
            .load(data.avatar)
            .into(ivHead)
        tvTitle.text = data.nick_name
        userName.text = data.nick_name
        // remark?.isNullOrEmpty() gives null for a null remark. So null and "" both hide the view
        // (null != false, true != false), and "abc" gives false and shows "（abc）".
        if (data.remark?.isNullOrEmpty() != false) {
            remarkName.visibility = View.GONE
        }else{
            remarkName.text = "（${data.remark}）"
            remarkName.visibility = View.VISIBLE
        }
        // Level 0 shows no VIP, 1 the monthly badge, and 2 or any other value the yearly badge.
        val imgVip = when (data.vip_level) {
            0 -> R.mipmap.icon_notvip
            1 -> R.mipmap.icon_vip_onmonth
            2 -> R.mipmap.icon_vip_oneyear
            else -> R.mipmap.icon_vip_oneyear
        }

        // ORs the stored flag with the tips field, so once the stored flag is true it stays true.
        val isFirst = MyData.getBoolean("是否第一次进入自己主页") || data.user_ding_tips == "1"
        MyData.put("是否第一次进入自己主页", isFirst )
        Glide.with(activity).load(imgVip).into(imgVipLevel)

        userSexText.text = data.user_type
        // Only "1" counts as male. Every other value, including null, uses the other icon.
        if (data.sex == "1") {
            userSexImg.setImageResource(R.mipmap.icon_man)
            sexStr = "male"
        } else {
            userSexImg.setImageResource(R.mipmap.icon_girl)
            sexStr = "famale"
        }
        quanAge.text = String.format(getString(R.string.quan_year, data.quan_age))


        tvAge.text = data.age.toString()
        tvIntro.text = data.sign_name
        // Distance is hidden when it is null, empty, "0" or "0m".
        if (data.distance.isNullOrEmpty() || data.distance == "0" || data.distance == "0m") {
            tvLocation.hide()
        } else {
            tvLocation.text = data.distance

            tvLocation.show()
        }


        initPopWindows(data.is_friend, data.is_blacklist)
        targetUserName = data.nick_name

        setFollowStatus(data.is_sub)

        setFriendStatus(userInfo)

        // A non-empty zhubo_id shows the call bar and must parse as an Int, or toInt throws.
        if (StringUtils.isEmpty(data.zhubo_id)) {
            setBottomViewShow(false)
        } else {
            setBottomViewShow(true)
            zhuboId = data.zhubo_id!!.toInt()
        }
        // The voice bar shows only for a positive second count. A non-numeric count would throw in
        // toInt.
        if (StringUtils.isEmpty(data.zhubo_voice_seconds)){
            voice.visibility = View.GONE
        }else{
            if (data.zhubo_voice_seconds.toInt() > 0){
                voice.visibility = View.VISIBLE
                tvVoice.text = data.zhubo_voice_seconds
            }else{
                voice.visibility = View.GONE
            }
        }
        // ivVoice's background must be an AnimationDrawable in the layout, or this cast throws.
        drawable = ivVoice.background as AnimationDrawable
        voice.setOnClickListener {
            UmengUtils.btnVoicebar(activity,data.zhubo_id,"voice","userhomepage")
            // player.play runs on a new thread on each tap. The animation start is posted back to
            // the UI thread, because drawables must be changed there.
            val thread = Thread {
                isPlayerEnd = false
                runOnUiThread { drawable.start() }
                player.play(data.zhubo_voice)
            }
            thread.start()
        }
        UmengUtils.pageviewHomepage(activity,userId,sexStr,data.is_zhubo==1)
        // Re-registered on every profile load. When playback ends it returns the animation to
        // frame 0 and marks the player idle.
        player.setCompleteListener {
            drawable.selectDrawable(0)
            drawable.stop()
            isPlayerEnd = true
        }
    }

    /**
     * is_friend 1 opens a private chat (uid must be non-null). A value of 2 opens the pending
     * request by request_frend_id. Any other value, such as 0, offers "add friend". Both the label
     * and its row get the same action.
     */
    private fun setFriendStatus(bean: UserInfoBean) {
        when (bean.data.is_friend) {
            !in 1..2 -> {
                ivFriend.setImageResource(R.mipmap.icon_addf_24_nor)
                tvFriend.text = "添加好友"
                tvFriend.setBackgroundResource(R.drawable.bg_yellow_button)
                tvFriend.setOnClickListener {
                    addFriend()
                }
                //点击添加好友
                llFriend.setOnClickListener {
                    addFriend()
                }

            }
            1 -> {
                ivFriend.setImageResource(R.mipmap.icon_chat_24_line)
                tvFriend.text = "聊天"
                llFriend.setOnClickListener {
                    RongHelper.chat(activity, Conversation.ConversationType.PRIVATE, uid!!, bean.data.nick_name)
                }
                tvFriend.setOnClickListener {
                    RongHelper.chat(activity, Conversation.ConversationType.PRIVATE, uid!!, bean.data.nick_name)
                }

            }
            2 -> {
                //点击后跳转好友请求详情页
                ivFriend.setImageResource(R.mipmap.icon_request_24_nor)
                tvFriend.text = "查看请求"
                tvFriend.setOnClickListener {
                    startActivity<FriendRequestDetailActivity>("id" to bean.data.request_frend_id.toString())
                }
                llFriend.setOnClickListener {
                    startActivity<FriendRequestDetailActivity>("id" to bean.data.request_frend_id.toString())
                }
            }

        }
    }

    /**
     * The can-call and can't-call rows are mutually exclusive, and the floating call button
     * follows the can-call state.
     */
    private fun setBottomViewShow(showCall: Boolean) {
        if (showCall) {
            llCantCall.gone()
            llCanCall.show()
            fbCall.show()
        } else {
            llCanCall.gone()
            llCantCall.show()
            fbCall.gone()
        }
    }

    /**
     * Values other than 0 and 1 leave the button as it is.
     */
    private fun setFollowStatus(it: Int) {
        when (it) {
            0 -> {
                ivFollow.setImageResource(R.mipmap.icon_follow_24_nor)
                tvFollow.setBackgroundResource(R.drawable.bg_yellow_button)
                tvFollow.text = "关注"
            }
            1 -> {
                ivFollow.setImageResource(R.mipmap.icon_follow_24_grey)
                tvFollow.setBackgroundResource(R.drawable.bg_button_status_not_enabled)
                tvFollow.text = "取消关注"
            }
        }

    }

    /**
     * Shows the profile fields after data arrives. Location and gift appear only on someone else's
     * page.
     */
    private fun showView() {
        imgVipLevel.show()
        userSex.show()
        quanAge.show()
        tvAge.show()
        if (!viewModel.isMine()) {
            tvLocation.show()
            ivGiveGift.show()
        }
    }

    /**
     * Opens a report against this user, with model "1" and circle id "0" as extras.
     */
    private fun skipToReport() {
        val intent = Intent(this, ReportActivity::class.java)
        intent.putExtra("jubao_model", "1")
        intent.putExtra("jubao_user_id", uid)
        intent.putExtra("jubao_quan_id", "0")
        startActivity(intent)
    }

    // 右上角弹窗：举报、拉黑，好友时再加删除好友
    private fun initPopWindows(isFriend: Int, isBlack: Int) {
        // Rows 0 and 1 are always report and black-list. The black-list label says "取消拉黑" when
        // isBlack is 1, and a delete-friend row is added only for friends. A new popup is built on
        // each call from the refilled lists.
        titleList.clear()
        iconList.clear()
        clickListenerList.clear()
        titleList.add("举报")
        titleList.add(if (isBlack == 1) "取消拉黑" else "拉黑")
        iconList.add(R.mipmap.icon_report)
        iconList.add(R.mipmap.icon_black)
        clickListenerList.add(reportListener)
        clickListenerList.add(blackListListener)
        if (isFriend == 1) {
            friendShip = 1
            titleList.add("删除好友")
            iconList.add(R.mipmap.icon_deletef)
            clickListenerList.add(deleteFriendListener)
        }
        hintPopupWindow = HintPopupWindowAdd(this, titleList, iconList, clickListenerList)
    }


    /**
     * Forwards gestures that start inside abBar to nest as well as to the normal dispatch. A down
     * inside the bar stores its y. Moves are forwarded while the finger has not gone above that y.
     * For example, down at 300 then 350 is forwarded, but 290 resets start, so later moves are not
     * forwarded. An up inside the bar, or while still tracking, is forwarded and ends tracking.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                start = if (Utils.checkTargetView(abBar,ev)) {
                    nest.dispatchTouchEvent(ev)
                    ev.y
                } else {
                    0F
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (start != 0F) {
                    if (start - (ev.y) <= 0) {
                        nest.dispatchTouchEvent(ev)
                    } else {
                        start = 0F
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (Utils.checkTargetView(abBar, ev) || start != 0F) {
                    nest.dispatchTouchEvent(ev)
                    start = 0F
                }
            }
        }
        // Every event still goes through normal dispatch, whether or not it was also forwarded.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Stops the voice and its animation when the page leaves the foreground. The animation is
     * reset only if a profile has assigned it.
     */
    override fun onPause() {
        super.onPause()
        player.pause()
        isPlayerEnd = true
        if (::drawable.isInitialized) {
            drawable.selectDrawable(0)
            drawable.stop()
        }
    }

    /**
     * Cancels the scope so pending delayed reloads and keyboard coroutines do not run after
     * destruction, then releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        player.destory()
    }


}
