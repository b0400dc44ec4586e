/*
 * Runs a record, review and confirm screen for a short voice clip and returns the clip's file path
 * and length to the caller. A four-value recordState drives one control button: tapping it starts
 * recording after the microphone permission is granted, stops recording, plays the clip or pauses
 * it. RecordUtil reports start and stop through recorderListener, and only those callbacks change
 * the screen into the recording or finished layout. The tvTime chronometer counts up while
 * recording and counts down from preSecond during playback.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dorrovan.common.utils.MyToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.RecordUtil
import com.lordenia.zy.simonhome.utils.VoicePlayer
import kotlinx.android.synthetic.main.dialog_wall_voice_record.*

/**
 * 墙面语音录制页
 */
class WallVoiceRecordActivity : FragmentActivity() {

    /**
     * 墙面语音录制state
     */
    companion object {
        private const val RECORD_BEFORE = 0
        private const val RECORDING = 1
        private const val RECORD_FINISH = 2
        private const val RECORD_PLAYING = 3
    }

    // Holds one of the companion constants; recordAction branches on it, so every transition must
    // also update the button image.
    private var recordState: Int = RECORD_BEFORE

    private val recordUtil: RecordUtil by lazy { RecordUtil() } //录取语音
    private val player: VoicePlayer by lazy { VoicePlayer.getInstance() }
    // Stays empty until a recording of at least five seconds is accepted in onStop, and is cleared
    // again by resetVoiceState; iv_delete uses it to decide whether to ask before leaving.
    private var pathUrl: String = ""

    // Starts as the caller's "second" extra and is replaced by the accepted recording's length; it
    // sets where the playback countdown starts and what timerReset(1) shows.
    private var preSecond = 0  //预先录音时长

    private val voiceUrl: String
        get() = intent.getStringExtra("url") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wall_voice_record)
        initView()
        initData()
    }


    fun initView() {

        // The extra is passed as a string and parsed here, so it must hold digits.
        preSecond = intent?.getStringExtra("second")?.toInt()!! //语音时长

    }

    fun initData() {

        initDataObserver()
        initListener()
        // Delete and confirm stay disabled until recordFinishState accepts a clip.
        btn_delete.isEnabled = false
        btn_ok.isEnabled = false

    }

    // Seconds captured in recordFinishState and returned as "voiceDuration".
    private var len: Int = 0

    private fun initListener() {

        btn_ok.setOnClickListener {
            Log.e("mission",recordUtil.getFilePath()+"-------"+len)
            val intent = Intent()
            intent.putExtra("voicePath",pathUrl)
            intent.putExtra("voiceDuration",len)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        btn_control.setOnClickListener {
            recordAction()
        }

        // When playback ends on its own, the screen returns to the finished state as if the user
        // had paused.
        player.setCompleteListener({ pausePlay() })

        btn_delete.setOnClickListener {
            reStartRecord()
        }

        recordUtil.setListener(recorderListener)

        iv_delete.setOnClickListener {
            // Only ask for confirmation when an accepted clip would be lost.
            if (pathUrl!= ""){
                Message2Dialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("退出将不会保存本次录音，是否继续？")
                        .setBtnLeft("取消")
                        .setBtnRight("确定")
                        .setListener(object : Message2Dialog.OnListener {
                            override fun onBtnLeft(dialog: BaseDialog) {
                                dialog.dismiss()
                            }

                            override fun onBtnRight(dialog: BaseDialog) {
                                dialog.dismiss()
                                finish()
                            }
                        })
                        .show()
            }else{
                finish()
            }
        }
    }

    private val recorderListener = object: RecordUtil.RecorderListener{

        override fun onError(msg: String) {
            toast("录音失败")
        }

        // Fires only after RecordUtil has actually started, so the state and the timer (counting
        // up from zero) change here and not in startRecord.
        override fun onStart() {
            btn_ok.isEnabled = false
            btn_delete.isEnabled = false
            timerStart(0)
            recordState = RECORDING
            tv_des.hide()
            tvTime.show()
            btn_control.setImageResource(R.mipmap.icon_voice_pause)
        }

        override fun onStop(path: String) {
            // Clips shorter than five seconds are thrown away. For example, stopping at 3 seconds
            // resets the screen and shows the "too short" dialog, while stopping at 7 keeps the
            // path and sets preSecond to 7.
            if (tvTime.second >= 5) {
                preSecond = tvTime.second
                pathUrl = path
                recordFinishState(path)
            } else {
                // resetVoiceState sets RECORD_BEFORE first, which is the state disableClick checks
                // before it shows the dialog.
                resetVoiceState()
                disableClick()
            }
        }
    }


    private fun upLoadSuccess(it: String) {
        toast(it)
        finish()

    }

    /**
     * 倒计时
     */
    private fun timerStart(i: Int) {
        // Mode 0 counts up for recording and caps the clip by stopping it at 30 seconds. Any other
        // value counts down for playback.
        if (i == 0)
        {
            tvTime.setBase(SystemClock.elapsedRealtime())
            tvTime.setOnChronometerTickListener { chronometer ->
                if (chronometer.second >= 30) {
                    stopRecord()
                }
            }
        }else
        {
            // A base set in the future makes the chronometer show negative elapsed time. With
            // preSecond = 12, the display starts twelve seconds before zero and runs toward it.
            val l = SystemClock.elapsedRealtime() + preSecond * 1000
            tvTime.setBase(l)
            tvTime.setOnChronometerTickListener {

                // Strips a leading non-zero character and any "-" so only the remaining time is
                // shown, without a sign.
                var s = tvTime.text.toString()
                if (!s.startsWith("0")) {
                    s = s.substring(1)
                }
                if (s.contains("-")) {
                    s = s.replace("-", "")
                }
                tvTime.text = s
                // Stops ticking once the base time is reached, which is when the countdown hits
                // zero.
                if (l - SystemClock.elapsedRealtime() <= 0) {
                    tvTime.stop()
                }
            }
        }
        tvTime.start()
    }

    private fun timerReset(i: Int) {
        if (i == 0)
            tvTime.setBase(SystemClock.elapsedRealtime())
        else
            tvTime.setBase(SystemClock.elapsedRealtime() - preSecond * 1000)
        tvTime.stop()
    }

    /**
     * 录音时长判断
     */
    private fun disableClick() {
        if (recordState == RECORD_BEFORE) ConfirmDialog3.Builder(this).setContent("您录制的语音太短了")
                .setConfirmListener { dialog, _ -> dialog.dismiss() }.setCancelShow(4).show()
    }

    /**
     * 录音按钮点击
     */
    private fun recordAction() {
        // recordAction is the single handler for btn_control; each state moves to the next one,
        // with playing and finished alternating.
        when (recordState) {
            RECORD_BEFORE -> {
                startRecord()
            }
            RECORDING -> {
                stopRecord()
            }

            RECORD_FINISH -> {
                playRecord()
            }
            RECORD_PLAYING ->{
                pausePlay()
            }
        }
    }

    /**
     * 开始录音
     */
    private fun startRecord() {
        // Recording starts only if the RECORD_AUDIO permission is granted; a denial only shows a
        // toast and leaves the state unchanged.
        RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(object : MyObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        if (t) {
                            recordUtil.startRecording(this@WallVoiceRecordActivity)
                        } else {
                            toast("请授予麦克风权限")
                        }
                    }
                })
    }

    /**
     * 停止录音
     */
    private fun stopRecord() {
        // The state does not change here; it changes in recorderListener.onStop once RecordUtil
        // reports the file.
        recordUtil.stopRecording()
    }


    //播放录音
    private fun playRecord(){
        player.play()
        timerStart(1)
        btn_control.setImageResource(R.mipmap.icon_wall_voice_record_pause)
        recordState = RECORD_PLAYING
    }

    //暂停播放
    private fun pausePlay(){
        player.pause()
        timerReset(1)
        recordState = RECORD_FINISH
        btn_control.setImageResource(R.mipmap.icon_wall_voice_record_play)
    }

    /**
     * 重置录音状态
     */
    private fun resetVoiceState() {
        player.destory()
        recordState = RECORD_BEFORE
        btn_control.setImageResource(R.mipmap.icon_record_start)
        timerReset(0)

        tvTime.hide()
        tv_des.show()
        btn_delete.setImageResource(R.mipmap.icon_wall_voice_record_delete_disable)
        btn_ok.setImageResource(R.mipmap.icon_wall_voice_record_ok_disable)
        btn_delete.isEnabled = false
        btn_ok.isEnabled = false
        pathUrl = ""
    }

    /**
     * 结束录音时,状态改变
     */
    private fun recordFinishState(path: String) {
        // The player is prepared now so that playRecord only needs to call play.
        player.prepare(path)
        recordState = RECORD_FINISH
        tvTime.stop()
        btn_delete.setImageResource(R.mipmap.icon_wall_voice_record_delete_enable)
        btn_ok.setImageResource(R.mipmap.icon_wall_voice_record_ok_enable)
        btn_delete.isEnabled = true
        btn_ok.isEnabled = true
        // Read before the chronometer is touched again, so it matches the length checked in
        // onStop.
        len = tvTime.second
        btn_control.setImageResource(R.mipmap.icon_wall_voice_record_play)
    }


    /**
     * 重新录音
     */
    private fun reStartRecord() {

        // The recording is discarded only after the user confirms.
        ConfirmDialog.Builder(this).setContent("您确定要重新录制语音吗")
                .setConfirmListener { dialog, _ ->
                    dialog.dismiss()
                    resetVoiceState()
                }
                .show()
    }

    private fun initDataObserver() {

    }

    protected fun toast(text: CharSequence) {
        MyToast.showMessage(text)
    }

    override fun onDestroy() {
        super.onDestroy()
        recordUtil.destory()
        player.destory()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen pauses playback through pausePlay so the timer and button stay
        // consistent. Recording is stopped in every case.
        if (recordState == RECORD_PLAYING) pausePlay() else player.pause()
        recordUtil.stopRecording()
    }


}
