/*
 * Shows a user's home page: their avatar, name, age, call prices, a short voice clip, an intro
 * video or cover image, and buttons for voice or video calls. initView reads the "userId" extra
 * and asks MengZhuYeViewModel to load the page, and the LiveData observers set up in initData then
 * fill the views through setData. The call buttons request permissions, then call
 * CallDialogViewModel.checkNingMeng, and its result comes back through setCheckNingMeng, which
 * either creates the call or shows a dialog. The flag isPlayerEnd and the animation drawable are
 * shared by the voice clip's tap handler, the player's completion listener, the video state
 * listener and onPause.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.dueeeke.videoplayer.player.VideoView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.lifecycle.ActivityStack
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.ZhuboDataBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.chat.ChatNewActivity
import com.lordenia.zy.simonhome.ui.activity.chat.ChatSettingActivity
import com.lordenia.zy.simonhome.ui.activity.friends.AddressListActivity
import com.lordenia.zy.simonhome.ui.activity.home.CallDialogViewModel
import com.lordenia.zy.simonhome.ui.activity.report.ReportActivity
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.Video.VideoController
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog
import com.lordenia.zy.simonhome.ui.view.popwindowview.HintPopupWindowAdd
import com.lordenia.zy.simonhome.utils.InputUtils
import com.lordenia.zy.simonhome.utils.NetworkUtils
import com.lordenia.zy.simonhome.utils.StringUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.VoicePlayer

import kotlinx.android.synthetic.main.activity_meng_zhuye.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Coroutine work launched from this activity runs on the Main dispatcher through the delegated
 * scope.
 */
class MengZhuyeActivity : KMyActivity(R.layout.activity_meng_zhuye), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * Assigned only in setVoiceData from ivLabel2's background, so onPause checks isInitialized in
     * case the activity pauses before profile data has arrived.
     */
    private lateinit var drawable: AnimationDrawable
    private var hintPopupWindow: HintPopupWindowAdd? = null
    /**
     * Set to true only when the user confirms the call dialog for status 203.
     */
    var isCheck = false
    var isCheckNingMeng = false
    private var targetUserName: String? = null
    /**
     * Time of the last voice-call tap, used to ignore taps that come less than 1000 ms after the
     * previous one.
     */
    var toCallClickTime: Long = 0
    private var uid: String? = null
    internal var zbId: String? = null
    /**
     * titleList, iconList and clickListenerList are parallel lists: entry i of each describes one
     * popup row, and blackListListener depends on row 1 being the block toggle.
     */
    private val titleList = ArrayList<String>(3)
    private val iconList = ArrayList<Int>(3)
    private val clickListenerList = ArrayList<View.OnClickListener>(3)
    private val player by lazy { VoicePlayer.getInstance() }
    internal val viewModelCall by lazy {
        ViewModelProvider(this).get(CallDialogViewModel::class.java)
    }

    internal val viewModel by lazy {
        ViewModelProvider(this).get(MengZhuYeViewModel::class.java)
    }

    private val reportListener: View.OnClickListener by lazy {
        View.OnClickListener {
            hintPopupWindow?.dismissPopupWindow()
            skipToReport()
        }
    }

    private val blackListListener: View.OnClickListener by lazy {
        View.OnClickListener {
            hintPopupWindow?.dismissPopupWindow()
            // The block title reads "取消拉黑" only when initPopWindows got is_blacklist == 1, so the
            // title text is the only block state this listener reads; in that case it unblocks
            // without asking, and otherwise it asks for confirmation first.
            if (titleList[1] == "取消拉黑") {
                LoadingHelper.show()
                viewModel.removeBlackList()
            } else {
                ConfirmDialog.Builder(this).setContent("确认拉黑$targetUserName?")
                    .setConfirmListener { dialog, _ ->
                        dialog.dismiss()
                        LoadingHelper.show()
                        viewModel.addBlackList()
                    }.show()
            }
        }
    }


    /**
     * True while the voice clip is not playing; the next tap on the clip row starts playback when
     * it is true and pauses playback when it is false.
     */
    private var isPlayerEnd = true

    /**
     * Stops both the video and the voice clip and resets the wave animation to its first frame, so
     * that the next tap after returning starts the clip again.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
        player.pause()
        isPlayerEnd = true
        if (::drawable.isInitialized) {
            drawable.selectDrawable(0)
            drawable.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
        player.destory()
    }

    override fun onBackPressed() {
        // Falls back to normal back handling only when the video player does not consume the key
        // itself.
        if (!videoPlayer.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, toolbar2)
        uid = intent?.getStringExtra("userId")
        // uid!! throws if the activity was started without a "userId" extra.
        viewModel.getMengZhuboHome(uid!!)
        viewModel.userId = uid
        if (viewModel.isMine) {
            btEditInfo.text = "编辑资料"
            btEditInfo.setCompoundDrawables(null, null, null, null)
        } else {
            // For this one fixed uid the button's drawable is cleared, just as it is on the user's
            // own page.
            if (uid == "31942") {
                btEditInfo.setCompoundDrawables(null, null, null, null)
            }
        }
        initListener()
    }


    private fun initListener() {
        btBack.setOnClickListener { finish() }
        // On another user's page the button opens the report/block popup, which stays null until
        // initPopWindows runs, so taps before the data loads do nothing; on the user's own page it
        // opens profile editing.
        if (!viewModel.isMine) {
            btEditInfo.setOnClickListener {
                hintPopupWindow?.showPopupWindow2(btEditInfo)
            }
            keyBoardHide()
        } else {
            btEditInfo.setOnClickListener {
                AnkoInternals.internalStartActivity(this, ProfileEditActivity::class.java, arrayOf())
            }
        }
        ivVolume.setOnClickListener {
            if (videoPlayer.isMute) {
                videoPlayer.setMute(false)
                ivVolume.setImageResource(R.mipmap.icon_volume_on_48)
            } else {
                videoPlayer.setMute(true)
                ivVolume.setImageResource(R.mipmap.icon_volume_off_48)
            }
        }

        ivAvator.setOnClickListener {
            startActivity(Intent(activity, ZhuYeActivity::class.java).putExtra("userId", uid))
        }
        llCallVoice.setOnClickListener {
            // While AppContext.ml is 1, both call buttons only show a toast.
            if (AppContext.ml == 1) {
                MyToast.showMessage("在直播间不可以做以下操作")
            } else {

                UmengUtils.btnClickcall(activity, zbId, "hosthomepage")
                // zbId stays null until setData runs, so a call tap before the page has loaded is
                // ignored.
                if (zbId != null) {
                    if (!AppContext.isCalling) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Example: taps at 5000 ms and 5600 ms differ by 600, so the second tap is
                        // ignored, yet toCallClickTime still moves to 5600; steady rapid tapping
                        // stays blocked until a gap of more than 1000 ms.
                        if (currentTimeMillis - toCallClickTime > 1000) {
                            isCheckNingMeng = true
                            XXPermissions.with(this)
                                .permission("android.permission.RECORD_AUDIO")
                                .request(object : OnPermission {
                                    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                                        if (all) {
                                            LoadingHelper.show()
                                            // zbId must be numeric or toInt throws; the second
                                            // argument 1 marks a voice call, and the video button
                                            // passes 2.
                                            viewModelCall.checkNingMeng(zbId!!.toInt(), 1)
                                        } else {
                                            // If any requested permission is refused, the whole
                                            // page closes.
                                            finish()
                                        }
                                    }

                                    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                                        finish()
                                    }
                                })

                        }
                        toCallClickTime = currentTimeMillis
                    } else {
                        MyToast.showMessage(getString(R.string.calling_please_wait))
                    }

                }
            }
        }

        llCallVideo.setOnClickListener {
            if (AppContext.ml == 1) {
                MyToast.showMessage("在直播间不可以做以下操作")
            } else {


                UmengUtils.btnClickcall(activity, zbId, "hosthomepage")
                if (zbId != null) {
                    // A video call needs both the microphone and the camera granted before the
                    // check runs.
                    XXPermissions.with(this)
                        .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                        .request(object : OnPermission {
                            override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                                if (all) {
                                    LoadingHelper.show()
                                    viewModelCall.checkNingMeng(zbId!!.toInt(), 2)
                                } else {
                                    finish()
                                }
                            }

                            override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                                finish()
                            }
                        })
                }
            }
        }


    }

    override fun initData() {
        viewModel.infoData.observe(this, Observer {
            if (it != null) {
                setData(it)
            }
        })
        // On any emission: broadcasts a friend-state refresh, removes the chat conversation for
        // uid, closes the chat, chat settings and address list screens, then closes this page.
        viewModel.deleteFriendData.observe(this, Observer {
            EventPool.callTag("刷新好友状态")
            RongHelper.removeAndCleanConversation(uid)
            ActivityStack.finishActivity(ChatNewActivity::class.java)
            ActivityStack.finishActivity(ChatSettingActivity::class.java)
            ActivityStack.finishActivity(AddressListActivity::class.java)
            finish()
        })
        // Rebuilds the popup after a block or unblock so that row 1's title matches the new state.
        viewModel.isBlackData.observe(this, Observer {
            if (it != null) {
                initPopWindows(it)
            }
        })
        viewModelCall.checkNingMengData.observe(this, Observer {
            setCheckNingMeng(it)
        })
    }

    /**
     * Hides the loading indicator shown before checkNingMeng, then branches on status: 200 creates
     * the call at once; 202 offers a top-up; 203 asks for confirmation before creating the call;
     * any other status only shows the message. anyData must be an Int or the cast throws.
     */
    private fun setCheckNingMeng(it: AnyResult) {
        LoadingHelper.dismiss()
        if (it.status == 200) {
            viewModelCall.creatCall(it.anyData as Int, it.type)
        } else if (it.status == 202) {
            Message2Dialog.Builder(this)
                .setMessage(it.message)
                .setBtnLeft("知道了")
                .setBtnRight("充值")
                .setAutoDismiss(false)
                .addOnDismissListener { finish() }
                .setListener(object :
                    Message2Dialog.OnListener {

                    override fun onBtnLeft(dialog: BaseDialog) {
                        dialog.dismiss()
                    }

                    override fun onBtnRight(dialog: BaseDialog) {
                        dialog.dismiss()
                        AnkoInternals.internalStartActivity(
                            this@MengZhuyeActivity,
                            MyWalletActivity::class.java,
                            arrayOf("entrance" to "callcoin_short")
                        )
                    }

                })
                .show()
        } else if (it.status == 203) {
            Message2Dialog.Builder(this)
                .setTitle("提示")
                .setMessage(it.message)
                .setBtnLeft("取消")
                .setBtnRight("拨打")
                .setAutoDismiss(false)
                .setListener(object :
                    Message2Dialog.OnListener {
                    override fun onBtnLeft(dialog: BaseDialog) {
                        dialog.dismiss()
                    }

                    override fun onBtnRight(dialog: BaseDialog) {
                        dialog.dismiss()
                        isCheck = true
                        LoadingHelper.show()
                        viewModelCall.creatCall(it.anyData as Int, it.type)
                    }

                })
                .addOnDismissListener { }
                .show()
        } else {
            MyToast.showMessage(it.message)
        }
    }

    private fun setData(it: ZhuboDataBean.DataBean) {
        llView.show()
        // Setting zbId here enables the call buttons and the analytics calls that pass it.
        zbId = it.zb_id
        Glide.with(activity).load(it.avatar).into(ivAvator)

        tvName.text = it.nick_name
        if (it.sex == 1)
            ivSex.setImageResource(R.mipmap.icon_man)
        else ivSex.setImageResource(R.mipmap.icon_girl)

        tvType.text = it.user_type
        tvTime.text = String.format(getString(R.string.quan_year, it.quan_age))
        if (it.video_status == 1) {
            llVideoPrice.show()
            tvVideoPrice.text = String.format(getString(R.string.voice_talk_price_string, it.video_price))
        } else {
            llVideoPrice.gone()
        }

        if (it.voice_status == 1) {
            llVoicePrice.show()
            tvVoicePrice.text = String.format(getString(R.string.voice_talk_price_string, it.voice_price))
        } else {
            llVoicePrice.gone()
        }

        targetUserName = it.nick_name
        tvAge.text = it.age.toString()
        // Builds the popup from the loaded block flag; isBlackData later rebuilds it.
        initPopWindows(it.is_blacklist)
        setVoiceData(it)
        var videoUrl = it.video
        // videoUrl!! throws if video is null; an empty string shows the cover image in place of
        // the video.
        if (videoUrl!!.isNotEmpty()) {
            setVideoViewShow(videoUrl)
        } else {
            videoView.gone()
            ivPic.show()
            Glide.with(activity).load(it.cover).into(ivPic)
        }
        setBottomView(it)
    }

    /**
     * Example: voice_status 1 with video_status 2 matches neither of the first two cases, so the
     * else branch shows only the voice button with 40 dp side padding; 0 and 2 shows only the
     * video button.
     */
    private fun setBottomView(it: ZhuboDataBean.DataBean) {
        if (it.voice_status == 1 && it.video_status == 1) {
            placeView.show()
            rlBottom.show()
            rlBottom.setPadding(
                DensityUtil.dp2px(this, 12F),
                DensityUtil.dp2px(this, 24F),
                DensityUtil.dp2px(this, 12F),
                0
            )
            llCallVoice.show()
            llCallVideo.show()
        } else if (it.voice_status == 0 && it.video_status == 0) {

            placeView.gone()
            rlBottom.gone()
        } else {
            rlBottom.show()
            placeView.gone()
            rlBottom.setPadding(
                DensityUtil.dp2px(this, 40F),
                DensityUtil.dp2px(this, 24F),
                DensityUtil.dp2px(this, 40F),
                0
            )
            if (it.voice_status == 1) {
                llCallVoice.show()
                llCallVideo.gone()
            } else {
                llCallVoice.gone()
                llCallVideo.show()
            }
        }
    }

    private fun setVoiceData(bean: ZhuboDataBean.DataBean) {
        // The clip row is shown only when voice is non-empty and voice_seconds parses to more than
        // 0; toInt throws on non-numeric text.
        if (!StringUtils.isEmpty(bean.voice)) {
            if (bean.voice_seconds.toInt() > 0) {
                llVoice.visibility = View.VISIBLE
                tvVoiceTime.text = bean.voice_seconds
            } else {
                llVoice.visibility = View.GONE
            }
        } else {
            llVoice.visibility = View.GONE
        }
        // The cast assumes ivLabel2's background is an AnimationDrawable.
        drawable = ivLabel2.background as AnimationDrawable
        llVoice.setOnClickListener {
            UmengUtils.btnVoicebar(activity, zbId, "voice", "hosthomepage")
            if (!AppContext.isCalling) {
                // The URL check and prepare run on a background thread, then the play or pause
                // toggle switches back to the UI thread; prepare runs on every tap, including a
                // tap that pauses.
                Thread {
                    if (NetworkUtils.checkUrl(bean.voice)) {
                        player.prepare(bean.voice)
                        this.runOnUiThread {
                            if (isPlayerEnd) {
                                isPlayerEnd = false
                                this.runOnUiThread {
                                    // The animation runs only when setPlay reports that playback
                                    // started; otherwise it is reset to its idle frame.
                                    if (player.setPlay()) {
                                        drawable.start()
                                    } else {
                                        drawable.selectDrawable(0)
                                        drawable.stop()
                                    }
                                }
                            } else {
                                isPlayerEnd = true
                                this.runOnUiThread {
                                    player.pause()
                                    drawable.selectDrawable(0)
                                    drawable.stop()
                                }
                            }
                        }
                    } else {
                        MyToast.showMessage("播放录音失败")
                    }
                }.start()
            } else {
                MyToast.showMessage(getString(R.string.calling_please_wait))
            }
        }
        // When the clip finishes, the animation is reset and the flag is cleared, so the next tap
        // plays the clip again.
        player.setCompleteListener {
            drawable.selectDrawable(0)
            drawable.stop()
            isPlayerEnd = true
        }
    }

    private fun setVideoViewShow(videoUrl: String) {
        UmengUtils.btnVoicebar(activity, zbId, "video", "hosthomepage")
        videoView.show()
        ivPic.gone()
        // The video is loaded through the URL that AppContext's proxy returns, not the raw
        // address.
        var videoViewUrl = AppContext.getProxy().getProxyUrl(videoUrl)
        // Muting is posted to run after the current UI work, and the volume button later toggles
        // it.
        videoPlayer.post { videoPlayer.setMute(true) }
        videoPlayer.setUrl(videoViewUrl)
        videoPlayer.setLooping(true)
        val controller = VideoController(this)
        videoPlayer.setVideoController(controller)
        videoPlayer.start()

        videoPlayer.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                // 3: playing
                if (playState == 3) {
                    // Whenever the video enters the playing state, the voice clip is paused and
                    // its animation reset, and the flag is cleared so that a later tap starts the
                    // clip again.
                    player.pause()
                    isPlayerEnd = true
                    drawable.selectDrawable(0)
                    drawable.stop()
                }
            }
        })
    }


    /**
     * Clears and refills the three parallel lists with row 0 as report and row 1 as the block
     * toggle, then creates a fresh popup from them.
     */
    private fun initPopWindows(isBlack: Int) {
        titleList.clear()
        iconList.clear()
        clickListenerList.clear()
        titleList.add("举报")
        titleList.add(if (isBlack == 1) "取消拉黑" else "拉黑")
        iconList.add(R.mipmap.icon_report)
        iconList.add(R.mipmap.icon_black)
        clickListenerList.add(reportListener)
        clickListenerList.add(blackListListener)

        hintPopupWindow = HintPopupWindowAdd(this, titleList, iconList, clickListenerList)
    }

    private fun keyBoardHide() {
        // The listener only hides rlBottom while the soft keyboard is showing; nothing in it shows
        // the bar again.
        this.contentView.viewTreeObserver.addOnGlobalLayoutListener {
            //当键盘弹出隐藏的时候会 调用此方法。
            if (InputUtils.isSoftShowing(activity)) {
                rlBottom.hide()
            }
        }

    }

    private fun skipToReport() {
        var intent = Intent(this, ReportActivity::class.java)
        // The report screen gets model "1", this page's uid, and "0" as the quan id.
        intent.putExtra("jubao_model", "1")
        intent.putExtra("jubao_user_id", uid)
        intent.putExtra("jubao_quan_id", "0")
        startActivity(intent)
    }


}
