/*
 * Runs the screen for one voice chat room. It takes the token and room id from the launching
 * Intent, loads room details through AudioRoomViewModel, and fills the header with the name, id,
 * heat, mode and a settings icon. Three fragments sit in a ViewPager that opens on the middle
 * page. EventBus events refresh the header and switch between the normal and PK mode labels. Every
 * exit goes through the more dialog, which leaves the room, closes it (host only) or minimizes it
 * into a floating-window service that each onResume stops again.
 */
package com.lordenia.zy.simonhome.ui.activity.fm

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dorrovan.common.AppGlobals
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.RoomHotBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.RoomModeBean
import com.lordenia.zy.simonhome.ui.activity.fm.event.DestinationEvent
import com.lordenia.zy.simonhome.ui.activity.fm.event.MsgEvent2
import com.lordenia.zy.simonhome.ui.activity.fm.event.ResumeEventLeft
import com.lordenia.zy.simonhome.ui.activity.fm.event.ResumeEventRight
import com.lordenia.zy.simonhome.ui.activity.fm.event.SystemMsgEvent
import com.lordenia.zy.simonhome.ui.activity.fm.fragment.AudioLeftFragment
import com.lordenia.zy.simonhome.ui.activity.fm.fragment.AudioManinFragment
import com.lordenia.zy.simonhome.ui.activity.fm.fragment.AudioRightFragment
import com.lordenia.zy.simonhome.ui.activity.fm.fragment.CommonFragmentAdapter
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel
import com.lordenia.zy.simonhome.ui.activity.home.VoiceRoomFloatService
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.top.RoomMoreDialog
import com.lordenia.zy.simonhome.ui.view.floatWindow.SystemUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * freedom: 自由开麦
 * order: 有序抢麦
 * pk: pk房
 */
const val ROOM_MODE_FREEDOM="0"
const val ROOM_MODE_ORDER="1"
const val ROOM_MODE_PK="2"

// 房间号
const val ROOM_ID_KEY="ROOM_ID_KEY"
// 房间主播ID
const val ROOM_HOST_ID_KEY="ROOM_HOST_ID_KEY"
// 进入房间用户的ID
const val USER_ID_KEY = "USER_ID_KEY"

/**
 * Same string that startFloatWindow uses as the extra key for the room cover URL.
 */
const val ROOM_COVER_URL_KEY = "ROOM_COVER_URL_KEY"

/**
 * initBaseView reads the token extra with this same string, and its !! throws a
 * NullPointerException when the extra is absent.
 */
const val TOKEN_KEY = "TOKEN_KEY"

const val USER_NAME_KEY = "USER_NAME_KEY"

/**
 * 最小化标识
 */
const val FROM_MINIMIZE = "FROM_MINIMIZE"
/**
 * 普通用户
 */
const val FROM_USER = "FROM_USER"
/**
 * 通知栏
 */
const val FROM_NOTIFICATION = "FROM_NOTIFICATION"
/**
 * 用户管理员
 */
const val FROM_ANCHOR = "FROM_ANCHOR"

/**
 * Acts as its own click listener for the two header icons, and onClick tells them apart by view
 * id.
 */
class FmBaseAudioActivity : AppCompatActivity() , View.OnClickListener {

    /**
     * Scoped to this activity, so it survives configuration changes; initData makes the first
     * access.
     */
    private val audioRoomViewModel: AudioRoomViewModel by lazy { ViewModelProvider(this).get(AudioRoomViewModel::class.java) }
    private lateinit var tvRoomName: TextView
    private lateinit var tvRoomId: TextView
    private lateinit var tvRoomHot: TextView
    private lateinit var tvRoomMode: TextView
    private lateinit var tvRoomModePk: TextView
    private lateinit var ivRoomSetting: ImageView
    private lateinit var ivRoomMore: ImageView
    private lateinit var mViewPager : ViewPager

    private lateinit var mSelfUserId : String
    private lateinit var mSelfUserName : String

    private lateinit var token : String
    private lateinit var roomId : String
    /**
     * Stays null until roomDetailInfoLv first emits. onClick then treats the user as not the host,
     * and startFloatWindow passes a null cover URL.
     */
    private var roomInfo : RoomInfoBean.DataBean?= null

    /**
     * initBaseView must run before initStatusBar, because initStatusBar reads the lateinit
     * tvRoomName and would throw if it were not yet assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fm_base_audio)
        initBaseView()
        initStatusBar()
    }

    private fun initBaseView(){
        tvRoomName = findViewById(R.id.tv_room_name)
        tvRoomId = findViewById(R.id.tv_room_id)
        tvRoomHot = findViewById(R.id.tv_room_hot)
        tvRoomMode = findViewById(R.id.tv_room_mode)
        tvRoomModePk = findViewById(R.id.tv_room_mode_pk)
        ivRoomSetting = findViewById(R.id.iv_room_setting)
        ivRoomMore = findViewById(R.id.iv_room_more)
        mViewPager = findViewById(R.id.view_pager)

        mSelfUserId= MyData.getString("user_id")
        mSelfUserName= MyData.getString("user_name")

        // Both extras are required; a launch without either one crashes here with a
        // NullPointerException.
        token = intent.getStringExtra("TOKEN_KEY")!!
        roomId = intent.getStringExtra("ROOM_ID_KEY")!!

        // Registered for the activity's whole life and unregistered in onDestroy, so the
        // @Subscribe handlers below can run even while the activity is in the background.
        EventBus.getDefault().register(this)

        initListener()
        initData()
        initObserver()

        // Runs last, after roomId, token and the user fields are set, because every fragment
        // factory receives them.
        initFragment()
    }


    /**
     * When the user returns from the minimized state, the floating service is stopped so the room
     * is not shown twice.
     */
    override fun onResume() {
        super.onResume()
        closeFloatWindow()
    }

    /**
     * Dispatches on action codes: 4 sets the mode label, 14 sets heat, 2 and 3 show and hide the
     * settings icon, and 1 reloads the room details. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SystemMsgEvent) {
        if (event.action == 4) {   //房间模式
            // The payload is cast to a type chosen by the action, so a mismatched payload throws
            // ClassCastException.
            val roomModeBean: RoomModeBean = event.roomModeBean as RoomModeBean
            if ("0" == roomModeBean.getInfo().getMode()) {
                tvRoomMode.setText("模式：自由模式")
            } else if ("1" == roomModeBean.getInfo().getMode()) {
                tvRoomMode.setText("模式：排麦模式")
            } else {
                tvRoomMode.setText("模式：PK模式")
            }
        } else if (event.action == 14) { //房间热度

            val roomHotBean: RoomHotBean = event.roomModeBean as RoomHotBean
            tvRoomHot.text ="热度：${roomHotBean.info.roomHot}"
        }
        else if (event.action == 2) {
            ivRoomSetting.visibility = View.VISIBLE
        } else if (event.action == 3) {
            ivRoomSetting.visibility = View.GONE
        } else if (event.action == 1) {
            // Reloading the details triggers the roomDetailInfoLv observer, which redraws the
            // whole header.
            audioRoomViewModel.getRoomDetailInfo(roomId)
        }
    }

    /**
     * INVISIBLE keeps each label's layout space, so swapping them does not shift the header; any
     * type other than 0 or 1 changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgEvent2: MsgEvent2) {
        if (msgEvent2.type == 0) {
            tvRoomModePk.visibility = View.VISIBLE
            tvRoomMode.visibility = View.INVISIBLE
        } else if (msgEvent2.type == 1) {
            tvRoomModePk.visibility = View.INVISIBLE
            tvRoomMode.visibility = View.VISIBLE
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goDestinationPageEvent(destinationEvent: DestinationEvent){
        // Only "PAGE_ONLINE" is handled, and it jumps to index 0, the AudioLeftFragment.
        if(destinationEvent.pageName.equals("PAGE_ONLINE")){
            mViewPager.currentItem = 0
        }
    }
    private fun initData() {
        audioRoomViewModel.getRoomDetailInfo(roomId)
    }

    private fun initObserver() {
        // Each emission replaces roomInfo and the global AppContext.voiceRoomId, so later clicks
        // and minimizing use the latest details.
        audioRoomViewModel.roomDetailInfoLv.observe(this, Observer {
            roomInfo = it
            AppContext.voiceRoomId = it?.roomId

            tvRoomName.text = it.title
            tvRoomId.text = "ID：${it.roomId} | "
            tvRoomHot.text = "热度：${it.hotNum}"
            // Like the event handler above, this shows every mode other than "0" or "1" as PK mode.
            if ("0" == it.mode) {
                tvRoomMode.text = "模式：自由模式"
            } else if ("1" == it.mode) {
                tvRoomMode.text = "模式：排麦模式"
            } else {
                tvRoomMode.text = "模式：PK模式"
            }

            // The icon is shown to the host or an admin. onClick, however, opens RoomInfoActivity
            // only when isLiveMaster is "1", so an admin's tap gets the toast instead.
            if (it.isLiveMaster.equals("1")) {
                ivRoomSetting.visibility = View.VISIBLE
            } else if (it.isAdmin.equals("1")) {
                ivRoomSetting.visibility = View.VISIBLE
            } else {
                ivRoomSetting.visibility = View.GONE
            }
        })
    }

    private fun initListener() {
        ivRoomSetting.setOnClickListener(this)
        ivRoomMore.setOnClickListener(this)
    }

    private fun initStatusBar() {
        this.window.statusBarColor = Color.TRANSPARENT
        tvRoomName.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // These flags let the layout extend under the now transparent status bar, and the insets
        // listener below pushes the name back down.
        tvRoomName.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Sets the top margin to the status bar inset plus the dip2px result: a 72px inset and a
        // 60px result give 132px. The insets are returned unconsumed, so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(tvRoomName) { v, insets ->
            val layoutParams = tvRoomName.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin =
                insets.systemWindowInsetTop + SystemUtils.dip2px(this, 20f)
            insets
        }
    }

    /**
     * List order fixes the page indices: 0 left, 1 main, 2 right. onPageSelected and
     * goDestinationPageEvent rely on these positions.
     */
    private fun initFragment() {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(AudioLeftFragment.newInstance(roomId))
        fragmentList.add(AudioManinFragment.newInstance(roomId,token,mSelfUserId,mSelfUserName))
        fragmentList.add(AudioRightFragment.newInstance(roomId))
        val commonFragmentAdapter = CommonFragmentAdapter(supportFragmentManager, fragmentList)
        mViewPager.adapter = commonFragmentAdapter
        mViewPager.currentItem = 1   //设置中间位默认
        // With a limit of 3, all pages stay alive, so swiping never recreates the main fragment
        // and its room state.
        mViewPager.offscreenPageLimit = fragmentList.size
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Only the side pages post a resume event when selected; selecting the main page posts
            // nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        EventBus.getDefault().post(ResumeEventLeft(position))
                    }
                    2 -> {
                        EventBus.getDefault().post(ResumeEventRight(position))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_room_more -> showMoreDialog()
            R.id.iv_room_setting -> {
                // roomInfo is still null before the details load, and that case also shows the
                // no-permission toast.
                if(roomInfo!=null&&roomInfo!!.isLiveMaster=="1"){
                    val intent = Intent(this, RoomInfoActivity::class.java)
                    intent.putExtra("ROOM_ID_KEY", roomId)
                    startActivityForResult(intent, 999)
                }else{
                    MyToast.showMessage("您无权操作")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds a new dialog on each call, tagged with this class's simple name in the fragment
     * manager.
     */
    private fun showMoreDialog() {
        val roomMoreDialog: RoomMoreDialog = RoomMoreDialog()
        roomMoreDialog.setMoreListener(object : RoomMoreDialog.RoomMoreListener {
            override fun onClose() {
                //退出房间
                if (roomInfo?.isLiveMaster.equals("1")) {
                    showExitPartyTipDialog()
                } else {
                    // leaveRoom returns LiveData, and the activity finishes on its first emission,
                    // whatever value it carries.
                    audioRoomViewModel.leaveRoom(roomId, AppGlobals.pkId)
                        .observe(this@FmBaseAudioActivity) {
                            AppContext.isInChatVoiceRoom = false
                            finish()
                        }
                }
            }

            override fun onMinimize() {
                startFloatWindow()
            }
        }).show(supportFragmentManager, FmBaseAudioActivity::class.java.simpleName)
    }

    /**
     * Pairs with the register call in initBaseView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back never finishes directly; it always goes through the more dialog, which decides between
     * leaving, closing and minimizing.
     */
    override fun onBackPressed() {
        showMoreDialog()
    }

    /**
     * Reached only by the host. Confirming dismisses the dialog first, then closes the room and
     * finishes once closeRoom emits.
     */
    private fun showExitPartyTipDialog() {
        Message3Dialog.Builder(this)
            .setMessage("点击关闭直播后，您将关闭本次直播")
            .setCancelable(true)
            .setCancel("取消")
            .setConfirm("关闭直播")
            .setListener(object : Message3Dialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()
                    //关闭房间
                    audioRoomViewModel.closeRoom(roomId).observe(this@FmBaseAudioActivity) {
                        AppContext.isInChatVoiceRoom = false
                        finish()
                    }
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }

            })
            .show()
    }

    /**
     * On API 23 and above without overlay permission, it only opens the settings page, and the
     * user must choose minimize again afterwards. With permission, the flags are set before the
     * service starts, and moveTaskToBack keeps this activity alive so onResume can later stop the
     * service.
     */
    private fun startFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(applicationContext)) {
                AppContext.isChatVoiceRoomMinimize = true
                AppContext.isInChatVoiceRoom = false
                val intent = Intent(this, VoiceRoomFloatService::class.java)
                val bundle = Bundle()
                bundle.putString("TOKEN_KEY", token)
                bundle.putString("ROOM_ID_KEY", roomId)
                bundle.putString("ROOM_COVER_URL_KEY", roomInfo?.roomCoverUrl)
                intent.putExtras(bundle)
                startService(intent)
                moveTaskToBack(true)
            } else {
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                )
            }
        } else {
            MyToast.showMessage("6.0以下系统，不支持悬浮窗")
        }
    }

    private fun closeFloatWindow() {
        // stopService returns true only when a running service was actually stopped, and that
        // result is logged.
        val stopService = stopService(Intent(this, VoiceRoomFloatService::class.java))
        Log.i("TomLee", "closeFloatWindow: $stopService")
    }
}
