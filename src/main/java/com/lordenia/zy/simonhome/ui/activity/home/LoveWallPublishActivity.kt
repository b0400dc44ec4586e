/*
 * Collects a love-wall post (text of 5 to 40 characters, a publish type, an optional VIP object
 * and an optional voice clip) and sends it through LoveWallViewModel. A publish click, throttled
 * to one per 5 seconds, asks the view model to check the type; the status from
 * checkWallPublishData decides the next step. Status 203 offers the VIP center, and 200 or 202
 * show a cost prompt. After confirming, 202 loads the ningmeng products for a recharge dialog,
 * while 200 calls createWall. The VIP object comes in as an EventBus event. The voice clip comes
 * back from WallVoiceRecordActivity and is played through a VoicePlayer whose state is tracked in
 * recordState and shown on the tvTime chronometer.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Chronometer
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.event.ChooseWallVipObjectEvent
import com.lordenia.zy.simonhome.element.event.PublishWallResultEvent
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.ui.activity.vip.SelectToGiveVipActivity
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog
import com.lordenia.zy.simonhome.ui.view.dialog.RechargeDialog
import com.lordenia.zy.simonhome.utils.Voice2Base64
import com.lordenia.zy.simonhome.utils.VoicePlayer
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_love_wall_publish.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class LoveWallPublishActivity : MyActivity() {

    /**
     * Created lazily on first access, which is initObserver or a click, and scoped to this
     * activity through ViewModelProvider.
     */
    private val viewModel: LoveWallViewModel by lazy {
        ViewModelProvider(this)[LoveWallViewModel::class.java]
    }

    /**
     * Stays null until selectWallVipEvent sets it. It is passed to createWall whatever the type,
     * and changing type does not clear it.
     */
    private var mObjectId: Int? = null

    /**
     * The instance returned by VoicePlayer.getInstance. initListener sets its completion listener,
     * and onStop and onDestroy pause or destroy it.
     */
    private val player: VoicePlayer by lazy {
        VoicePlayer.getInstance()
    }
    /**
     * Set from the recording result and cleared by the delete button. A null or empty path sends
     * no voice to createWall.
     */
    private var voicePath: String? = null
    /**
     * Seconds, as the chronometer code multiplies it by 1000. Zero makes createWall receive a null
     * duration.
     */
    private var voiceDuration = 0
    /**
     * Kept so the walletData observer can dismiss the recharge dialog once a wallet result
     * arrives.
     */
    private var rechargeDialog: BaseDialog? = null
    /**
     * Starts at 0, which matches neither RECORD_PLAYING nor RECORD_FINISH, so the play button does
     * nothing until a recording is loaded.
     */
    private var recordState = 0

    companion object {
        const val REQUEST_CODE_RECORD_VOICE = 1001
        const val TYPE_NORMAL = 1
        const val TYPE_SECRET = 2
        const val TYPE_VIP = 3

        const val RECORD_PLAYING = 1
        const val RECORD_FINISH = 2
    }

    /**
     * selectPublishType is not called at start, so the initial highlight and visibility of the
     * type views come from the layout.
     */
    private var mType = TYPE_NORMAL

    /**
     * Time of the last accepted publish click. It starts at 0, so the first click always passes
     * the 5000 ms check.
     */
    var cilckTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_love_wall_publish
    }


    override fun initData() {

    }

    override fun initView() {
        // Registration here is matched by the unregister call in onDestroy. The button stays
        // disabled until the text rule in afterTextChanged is met.
        EventBus.getDefault().register(this)
        btn_publish.isEnabled = false
        initListener()
        initObserver()
    }

    private fun initListener() {
        tv_type_normal.setOnClickListener {
            selectPublishType(TYPE_NORMAL)
        }

        tv_type_secret.setOnClickListener {
            selectPublishType(TYPE_SECRET)
        }

        tv_type_vip.setOnClickListener {
            // A vip_level of 0 blocks the VIP type, and any other value allows it. The blocked
            // path shows the same dialog as status 203 in checkWallPublish.
            if (MyData.getInt("vip_level")!=0){
                selectPublishType(TYPE_VIP)
            }else{
                PushDialog.Builder(this)
                    .setTitle("表白宣言")
                    .setContent("开通会员，即可发布表白宣言获得大家祝福")
                    .setTopIv(R.mipmap.icon_love_wall_pay_vip)
                    .setConfirmListener{ dialog, view ->
                        val intent = Intent(this, VipCenterActivity::class.java)
                        intent.putExtra("entrance", "wallCreate")
                        startActivity(intent)
                        dialog.dismiss()
                    }.show()
            }

        }

        tv_object_name.setOnClickListener {
            // The chosen object does not come back as an activity result. It arrives as a
            // ChooseWallVipObjectEvent, which selectWallVipEvent handles.
            val intent = Intent(this, SelectToGiveVipActivity::class.java)
            intent.putExtra("fromAction", "wallVipObject")
            startActivity(intent)
        }

        iv_voice_record_btn.setOnClickListener {
            val intent = Intent(activity, WallVoiceRecordActivity::class.java)
            // The limit is passed as the string "30". The result is read in onActivityResult under
            // REQUEST_CODE_RECORD_VOICE.
            intent.putExtra("second","30")
            startActivityForResult(intent,REQUEST_CODE_RECORD_VOICE)
        }

        et_msg.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Counts the whole field rather than only the changed range.
                val contentText = et_msg.text.toString()
                if (TextUtils.isEmpty(contentText)) {
                    tv_msg_count.text = "0/40"
                } else {
                    // Past 40 characters, the inserted text is removed and the text before and
                    // after it is kept. setText re-enters this watcher with at most 40 characters, so
                    // the counter updates on that pass.
                    if (contentText.length > 40) {
                        val text = s.toString()
                        // Example: a field holds 39 characters and 3 are pasted at start 20. The
                        // 42-character text becomes substring(0, 20) + substring(23), which is 39
                        // characters, and the cursor goes back to 20.
                        val content = text.substring(0, start) + text.substring(start + count)
                        et_msg.setText(content)
                        et_msg.setSelection(start)
                        toast("字数不符")
                    } else {
                        tv_msg_count.text = "${contentText.length}/40"
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Publishing needs at least 5 characters, counted here after trimming. The VIP
                // type also needs a chosen object. The same rules are repeated in
                // selectPublishType and selectWallVipEvent, so all three must change together.
                if (s.trim().isNotEmpty() && s.trim().length >= 5){
                    when(mType){
                        TYPE_NORMAL, TYPE_SECRET-> {
                            btn_publish.setColorNormal(resources.getColor(R.color.theme_color_y))
                            btn_publish.setTextColor(resources.getColor(R.color.white))
                            btn_publish.isEnabled = true
                        }
                        else-> {
                            // The else branch is reached only with TYPE_VIP, because mType is only
                            // ever set to the three type constants.
                            if (mType == TYPE_VIP && mObjectId!=null){
                                btn_publish.setColorNormal(resources.getColor(R.color.theme_color_y))
                                btn_publish.setTextColor(resources.getColor(R.color.white))
                                btn_publish.isEnabled = true
                            }else{
                                btn_publish.setColorNormal(resources.getColor(R.color.color_e6e6e6))
                                btn_publish.setTextColor(resources.getColor(R.color.text_color_hint))
                                btn_publish.isEnabled = false
                            }
                        }
                    }
                }else{
                    btn_publish.setColorNormal(resources.getColor(R.color.color_e6e6e6))
                    btn_publish.setTextColor(resources.getColor(R.color.text_color_hint))
                    btn_publish.isEnabled = false
                }
            }

        })

        btn_publish.setOnClickListener {
            // Uses the wall clock. Clicks within 5000 ms of the last accepted one are dropped
            // without feedback.
            val curTime = System.currentTimeMillis()
            val timeD =curTime - cilckTime
            //5s
            if(timeD > 5000){
                // Recorded before the request is made, so a check that fails still blocks another
                // click for 5 seconds.
                cilckTime = curTime
                // The answer comes back through the checkWallPublishData observer, which calls
                // checkWallPublish.
                viewModel.checkWallPublish(mType)
            }
        }

        iv_delete_voice.setOnClickListener {
            // Clearing the path and duration makes createWall send nulls. resetVoiceState then
            // shows "0s", since voiceDuration is already 0.
            group_voice.gone()
            voicePath = null
            voiceDuration = 0
            resetVoiceState()
            iv_voice_record_btn.setImageResource(R.mipmap.icon_wall_publish_record)
        }

        iv_voice_play_btn.setOnClickListener {
            recordAction()
        }

        // When playback ends, pausePlay puts the timer, icon and recordState back into the
        // finished state.
        player.setCompleteListener {
            pausePlay()
        }
    }

    private fun initObserver() {
        // These observers are tied to the activity lifecycle, so results are delivered only while
        // it is started.
        viewModel.checkWallPublishData.observe(this, Observer {
            checkWallPublish(it)
        })

        viewModel.createWallData.observe(this, Observer {
            // 200 posts a success event for other screens and closes the activity. 201 shows a
            // toast, and any other status is ignored.
            if (it.status == 200){
                EventBus.getDefault().post(PublishWallResultEvent(true))
                finish()
            } else if (it.status == 201) {
                toast("发布失败，请稍后再试！")
            }
        })

        viewModel.ningmengData.observe(this,Observer{ ningmengData ->
            if (ningmengData!=null){
                ningmengData(ningmengData)
            }
        })

        viewModel.walletData.observe(this,Observer{
            // Any non-null wallet result closes the recharge dialog; the safe call skips this when
            // no dialog has been shown. It then calls the EventPool tag.
            if (it!=null){
                rechargeDialog?.dismiss()
                EventPool.callTag("刷新我的菜单")
            }
        })
    }

    /**
     * The returned status is not used by the observer that calls this method.
     */
    private fun checkWallPublish(anyResult: AnyResult):Int {
        when(anyResult.status){
            //开通会员
            203->{
                PushDialog.Builder(this)
                    .setTitle("表白宣言")
                    .setContent("开通会员，即可发布表白宣言获得大家祝福")
                    .setTopIv(R.mipmap.icon_love_wall_pay_vip)
                    .setConfirmListener{ dialog, view ->
                        val intent = Intent(this, VipCenterActivity::class.java)
                        intent.putExtra("entrance", "wallCreate")
                        startActivity(intent)
                        dialog.dismiss()
                    }.show()
            }

            //提醒是否消耗
            200, 202->{
                // Price by type: normal costs 199 and secret 299; any other type, which is VIP,
                // costs 999. The label defaults to the secret one.
                var cost = "树洞"
                var payNingmeng = 299
                when(mType){
                    TYPE_NORMAL->{
                        cost = "闲聊"
                        payNingmeng = 199
                    }
                    TYPE_SECRET->{
                        payNingmeng = 299
                    }
                    else ->{
                        cost = "官宣"
                        payNingmeng = 999
                    }
                }
                Message3Dialog.Builder(this)
                    .setMessage("发表${cost}将扣除您${payNingmeng}柠檬")
                    .setCancel("取消")
                    .setConfirm("确认")
                    .setListener(object :Message3Dialog.OnListener{
                        override fun onConfirm(dialog: BaseDialog) {
                            dialog.dismiss()
                            // 202 does not create the post. It loads the ningmeng product list,
                            // whose observer opens the recharge dialog. 200 goes on to createWall.
                            if (anyResult.status == 202){
                                viewModel.getProductNingmeng()
                            }else{
                                // The voice file is encoded to Base64 only at this point, and the
                                // duration is sent as a string.
                                viewModel.createWall(
                                    mType,
                                    et_msg.text.toString(),
                                    mObjectId,
                                    if (voicePath.isNullOrEmpty()) null else Voice2Base64.encodeBase64File(voicePath),
                                    if (voiceDuration == 0) null else voiceDuration.toString(),
                                )
                            }
                        }

                        override fun onCancel(dialog: BaseDialog) {
                            dialog.dismiss()
                        }

                    })
                    .show()
            }
        }
        return anyResult.status
    }

    private fun selectPublishType(type: Int) {
        // Set first so the button check below sees the new type. Switching to VIP with no object
        // chosen disables the button.
        mType = type

        if (et_msg.text.trim().isNotEmpty() && et_msg.text.trim().length >= 5){
            when(mType){
                TYPE_NORMAL, TYPE_SECRET-> {
                    btn_publish.setColorNormal(resources.getColor(R.color.theme_color_y))
                    btn_publish.setTextColor(resources.getColor(R.color.white))
                    btn_publish.isEnabled = true
                }
                else-> {
                    if (mType == TYPE_VIP && mObjectId!=null){
                        btn_publish.setColorNormal(resources.getColor(R.color.theme_color_y))
                        btn_publish.setTextColor(resources.getColor(R.color.white))
                        btn_publish.isEnabled = true
                    }else{
                        btn_publish.setColorNormal(resources.getColor(R.color.color_e6e6e6))
                        btn_publish.setTextColor(resources.getColor(R.color.text_color_hint))
                        btn_publish.isEnabled = false
                    }
                }
            }
        }else{
            btn_publish.setColorNormal(resources.getColor(R.color.color_e6e6e6))
            btn_publish.setTextColor(resources.getColor(R.color.text_color_hint))
            btn_publish.isEnabled = false
        }

        // Only the chosen type gets the highlighted background. group_object is shown only for VIP
        // and tip_shudong only for secret.
        when(type){
            TYPE_NORMAL->{
                tv_type_normal.setBackgroundResource(R.drawable.shape_solid_fff8e6_border_f9bb01_corner_12)
                tv_type_secret.setBackgroundResource(R.drawable.sure_sex)
                tv_type_vip.setBackgroundResource(R.drawable.sure_sex)
                group_object.visibility= View.GONE
                tip_shudong.gone()
            }
            TYPE_SECRET->{
                tv_type_normal.setBackgroundResource(R.drawable.sure_sex)
                tv_type_secret.setBackgroundResource(R.drawable.shape_solid_fff8e6_border_f9bb01_corner_12)
                tv_type_vip.setBackgroundResource(R.drawable.sure_sex)
                group_object.visibility= View.GONE
                tip_shudong.show()
            }
            TYPE_VIP->{
                tv_type_normal.setBackgroundResource(R.drawable.sure_sex)
                tv_type_secret.setBackgroundResource(R.drawable.sure_sex)
                tv_type_vip.setBackgroundResource(R.drawable.shape_solid_fff8e6_border_f9bb01_corner_12)
                group_object.visibility= View.VISIBLE
                tip_shudong.gone()
            }
        }
    }

    private fun ningmengData(ningmengData: List<NingmengBean>) {
        // Stored in rechargeDialog so the walletData observer can dismiss it. It shows the current
        // "ningmeng" value read from MyData.
        rechargeDialog = RechargeDialog.Builder(activity)
            .setData(ningmengData)
            .setNingmeng(MyData.getString("ningmeng"))
            .setOnClickListener(object : RechargeDialog.OnListener {

                override fun onItemClick(dialog: BaseDialog) {
                    // The result of this call reaches the walletData observer, which closes this
                    // dialog.
                    viewModel.getWalletInfo()
                }

                override fun onClickChatService(dialog: BaseDialog) {
                    RongHelper.chat(
                        this@LoveWallPublishActivity,
                        Conversation.ConversationType.PRIVATE,
                        "31942",
                        "西檬管理员"
                    )
                }

                override fun onClickLemon(dialog: BaseDialog) {
                    AnkoInternals.internalStartActivity(
                        this@LoveWallPublishActivity,
                        MyWalletActivity::class.java,
                        arrayOf("entrance" to "gift_short")
                    )
                }

            })
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the recording screen is handled. A cancelled recording leaves any
        // earlier clip in place.
        if (resultCode == RESULT_OK){
            when(requestCode){
                REQUEST_CODE_RECORD_VOICE-> {
                    if (data != null) {
                        voicePath = data.getStringExtra("voicePath")
                        // Defaults to 0 when the extra is missing, which later makes createWall
                        // omit the duration.
                        voiceDuration = data.getIntExtra("voiceDuration",0)
                        Log.e("mission121", "$voicePath----sss---$voiceDuration")
                        // Loads the clip into the player and shows the voice controls in the
                        // finished state.
                        recordFinishState(voicePath!!)
                    }
                }
            }
        }
    }

    /**
     * beginTime 0 counts up from now with an empty tick listener. Any other value sets the base
     * voiceDuration seconds ahead, so the display counts down. Only 1 is passed in this file.
     */
    private fun timerStart(beginTime: Int) {
        val base: Long
        if (beginTime == 0) {
            base = SystemClock.elapsedRealtime()
            tvTime.base = base
            tvTime.onChronometerTickListener = Chronometer.OnChronometerTickListener {

            }
        } else {
            // Example: with voiceDuration 12, base is now + 12000. The tick shows the value from
            // the second extension with any minus sign removed, such as "7s". It stops once base
            // minus now is at most 0.
            base = SystemClock.elapsedRealtime() + voiceDuration * 1000//当前时间+已录时间间隔
            tvTime.base = base
            tvTime.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                val chronometers = it.second.toString()
                val chronometerData: String = if (chronometers.contains("-"))  chronometers.replace("-","") else chronometers
                tvTime.text = "${chronometerData}s"
                if (base - SystemClock.elapsedRealtime() <= 0) {
                    tvTime.stop()
                }
            }
        }
        tvTime.start()
    }

    //录音播放/暂停
    private fun recordAction() {
        // In state 0 neither branch matches, so a tap does nothing.
        when (recordState) {
            RECORD_PLAYING -> pausePlay()
            RECORD_FINISH -> playRecord()
        }
    }

    //播放
    private fun playRecord(){
        //播放录音
        player.play()

        // Starts the countdown from voiceDuration to match playback.
        timerStart(1)
        iv_voice_play_btn.setImageResource(R.mipmap.icon_wall_publish_voice_pause)
        recordState = RECORD_PLAYING

    }

    //暂停
    private fun pausePlay(){
        // Setting base to now minus the duration and the text to "Ns" shows the full length again,
        // for example "12s" for 12 seconds.
        player.pause()
        //播放完成重置
        tvTime.base = SystemClock.elapsedRealtime() - (voiceDuration * 1000)
        tvTime.text = "${voiceDuration}s"
        tvTime.stop()
        recordState = RECORD_FINISH
        iv_voice_play_btn.setImageResource(R.mipmap.icon_wall_publish_voice_play)
    }

    /**
     * 重置语音状态
     */
    private fun resetVoiceState(){
        // Releases the player and returns the icon, state and timer to finished.
        player.destory()
        recordState = RECORD_FINISH
        iv_voice_play_btn.setImageResource(R.mipmap.icon_wall_publish_voice_play)
        //播放完成重置
        tvTime.base = SystemClock.elapsedRealtime() - (voiceDuration * 1000)
        tvTime.text = "${voiceDuration}s"
        tvTime.stop()
    }


    //操作完成状态
    private fun recordFinishState(voicePath: String) {
        //加载录音
        player.prepare(voicePath)

        recordState = RECORD_FINISH
        iv_voice_play_btn.setImageResource(R.mipmap.icon_wall_publish_voice_play)
        //播放完成重置
        tvTime.base = SystemClock.elapsedRealtime() - (voiceDuration * 1000)
        tvTime.text = "${voiceDuration}s"
        tvTime.stop()

        // The record button switches to its "again" icon; the delete button puts the first icon
        // back.
        iv_voice_record_btn.setImageResource(R.mipmap.icon_wall_publish_record_again)
        group_voice.show()
    }

    /**
     * Runs on the main thread, so the view updates below are safe to make here. It receives events
     * from registration in initView until onDestroy, including while the activity is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectWallVipEvent(chooseWallVipObjectEvent: ChooseWallVipObjectEvent) {
        // Stored even when the current type is not VIP, so switching to VIP later finds an object
        // already chosen.
        mObjectId = chooseWallVipObjectEvent.objectId
        tv_object_name.text = chooseWallVipObjectEvent.objectName

        if (et_msg.text.trim().isNotEmpty() && et_msg.text.trim().length >= 5){
            when(mType){
                TYPE_NORMAL, TYPE_SECRET-> {
                    btn_publish.setColorNormal(resources.getColor(R.color.theme_color_y))
                    btn_publish.setTextColor(resources.getColor(R.color.white))
                    btn_publish.isEnabled = true
                }
                else-> {
                    if (mType == TYPE_VIP && mObjectId!=null){
                        btn_publish.setColorNormal(resources.getColor(R.color.theme_color_y))
                        btn_publish.setTextColor(resources.getColor(R.color.white))
                        btn_publish.isEnabled = true
                    }else{
                        btn_publish.setColorNormal(resources.getColor(R.color.color_e6e6e6))
                        btn_publish.setTextColor(resources.getColor(R.color.text_color_hint))
                        btn_publish.isEnabled = false
                    }
                }
            }
        }else{
            btn_publish.setColorNormal(resources.getColor(R.color.color_e6e6e6))
            btn_publish.setTextColor(resources.getColor(R.color.text_color_hint))
            btn_publish.isEnabled = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events after the views are gone, and the player is released.
        EventBus.getDefault().unregister(this)
        player.destory()
    }

    override fun onStop() {
        super.onStop()
        // Pauses audio when the activity is no longer visible.
        player.pause()
    }

}
