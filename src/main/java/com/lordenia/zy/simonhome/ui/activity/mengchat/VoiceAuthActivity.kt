/*
 * Drives a screen that records a voice sample, lets the user play it back or re-record it, and
 * uploads it. The screen moves through four states held in recordState: before recording,
 * recording, finished and playing. A click on ivRecord is dispatched by that state, and the
 * RecordUtil listener moves the screen into recording or finished. The tvTime chronometer times
 * both recording and playback, and its tick listener caps recordings. Next sends the file path and
 * the measured length to the view model, and its LiveData reply shows a toast and closes the
 * screen.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat

import android.Manifest
import android.os.SystemClock

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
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

import kotlinx.android.synthetic.main.activity_voice_auth.*

/**
 * @Description 录制声纹页面
 */
class VoiceAuthActivity : KMyActivity(R.layout.activity_voice_auth) {

    // Created on first use and scoped to this activity through ViewModelProvider.
    private val viewModel: VoiceAuthViewModel by lazy { ViewModelProvider(this).get(VoiceAuthViewModel::class.java) }

    // Read from the intent on every access; a missing extra gives an empty string, and then no
    // earlier recording is shown.
    private val voiceUrl: String
        get() = intent.getStringExtra("url") ?: ""

    private val preSecond: Int
        get() = intent.getIntExtra("second", 0)

    private val recordUtil: RecordUtil by lazy {
        RecordUtil()
    }

    private val player: VoicePlayer by lazy {
        VoicePlayer()
    }

    // Recorded length in seconds, taken from the chronometer in recordFinishState and sent with
    // the upload.
    private var len: Int = 0
    private var recordState: Int = RECORD_BEFORE
    // Set only when a recording of at least 5 seconds finishes in this session, so an earlier
    // recording passed in the intent does not trigger the exit prompt.
    var pathUrl = ""
    override fun initView() {
    }

    override fun initData() {
        initDataObserver()
        initListener()
        if (voiceUrl.isNotEmpty()) {
            recordFinishState(voiceUrl)
            // Moves the chronometer base back so it shows the earlier recording's length; for
            // example, preSecond 12 gives a base 12000 ms before now.
            tvTime.base = SystemClock.elapsedRealtime() - preSecond * 1000
            tvLabel.hide()
            tvLabel1.hide()
            // The earlier recording can be played, but Next stays disabled until a new recording
            // is made.
            rbNext.setEnable(false)
        }
    }

    private fun initDataObserver() {
        viewModel.voiceAuthData.observe(this, Observer<String> {
            upLoadSuccess(it)
        })
    }

    private fun initListener() {
        rbNext.setEnableClickListener {
            // Uploads whatever file RecordUtil reports; Next is enabled only in recordFinishState.
            viewModel.postIdInfo(recordUtil.getFilePath(), len)
        }
        ivRecord.setOnClickListener {
            recordAction()
        }
        player.setCompleteListener {
            pausePlay()
        }
        tvReRecord.setOnClickListener { reStartRecord() }

        // recording is capped at 30 seconds
        tvTime.setOnChronometerTickListener {
            if (it.second >= 30) {
                stopRecord()
            }
        }
        recordUtil.setListener(recorderListener)

        myToolBar?.setLeftIconListener {
            // Asks before leaving only when an unsaved new recording exists; otherwise the back
            // icon closes the screen at once.
            if (pathUrl != "") {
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
            } else {
                finish()
            }
        }
    }

    private fun upLoadSuccess(it: String) {
        toast(it)
        finish()
    }

    // Callbacks from RecordUtil that move the screen into recording or finished.
    private val recorderListener = object : RecordUtil.RecorderListener {

        override fun onStart() {
            rbNext.setEnable(false)
            timerStart()
            recordState = RECORDING
            tvLabel.hide()
            tvLabel1.hide()
            tvReRecord.hide()
            tvHint.text = "正在录制"
            ivRecord.setImageResource(R.mipmap.icon_voice_pause)
        }

        // recordings shorter than 5 seconds are discarded
        override fun onStop(fileAbsolutePath: String) {
            // tvTime has been running since onStart, so its seconds value is the recording length;
            // for example, a 3 second take is dropped.
            if (tvTime.second >= 5) {
                pathUrl = fileAbsolutePath;
                recordFinishState(fileAbsolutePath)
            } else {
                // The reset must come first, because it sets recordState to RECORD_BEFORE, which
                // is the condition disableClick checks before showing the dialog.
                resetVoiceState()
                disableClick()
            }
        }

        override fun onError(error: String) {
            toast("录音失败")
        }

    }

    private fun timerStart() {
        // Setting base to the current time makes the display restart from zero.
        tvTime.base = SystemClock.elapsedRealtime()
        tvTime.start()
    }

    private fun timerReset() {
        tvTime.base = SystemClock.elapsedRealtime()
        tvTime.stop()
    }

    private fun disableClick() {
        // Shows the dialog only in the before-recording state, which is the state resetVoiceState
        // leaves behind.
        if (recordState == RECORD_BEFORE) {
            ConfirmDialog3.Builder(this)
                    .setContent("您录制的语音太短了")
                    .setConfirmListener { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCancelShow(4)
                    .show()
        }
    }

    private fun recordAction() {
        // One button serves four roles: start, stop, play and pause, chosen by the current state.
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
            RECORD_PLAYING -> {
                pausePlay()
            }
        }
    }

    private fun startRecord() {
        // Recording starts only after the RECORD_AUDIO permission is granted; a refusal only shows
        // a toast, and the state stays unchanged.
        RxPermissions(this)
                .request(
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(object : MyObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        if (t) {
                            recordUtil.startRecording(this@VoiceAuthActivity)
                        } else {
                            toast("请授予麦克风权限")
                        }
                    }
                })
    }

    private fun stopRecord() {
        recordUtil.stopRecording()
    }

    private fun playRecord() {
        player.play()
        tvHint.text = "播放中"
        tvReRecord.show()
        // Playback reuses the same chronometer, restarted from zero.
        timerStart()
        ivRecord.setImageResource(R.mipmap.icon_pause_voice)
        recordState = RECORD_PLAYING
    }

    private fun pausePlay() {
        player.pause()
        tvReRecord.show()
        tvHint.text = "点击播放"
        timerReset()
        // Returning to RECORD_FINISH lets the next click play the recording again.
        recordState = RECORD_FINISH
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
    }

    private fun resetVoiceState() {
        // Releases the player; recordFinishState prepares it again with the next file.
        player.destory()
        recordState = RECORD_BEFORE
        ivRecord.setImageResource(R.mipmap.icon_record_start)
        tvHint.text = "点击录制"
        timerReset()
        tvLabel.show()
        tvLabel1.show()
        tvReRecord.hide()
        rbNext.setEnable(false)
    }

    private fun recordFinishState(filePath: String) {
        // The player must be prepared here so that a later click in the finished state can play
        // the file.
        player.prepare(filePath)

        tvHint.text = "点击播放"
        recordState = RECORD_FINISH
        tvTime.stop()
        tvReRecord.show()
        // The chronometer has just been stopped, so this captures the final recording length.
        len = tvTime.second
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
        rbNext.setEnable(true)
    }

    private fun reStartRecord() {
        ConfirmDialog.Builder(this)
                .setContent("您确定要重新录制语音吗")
                .setConfirmListener { dialog, _ ->
                    dialog.dismiss()
                    resetVoiceState()
                }
                .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        recordUtil.destory()
        player.destory()
    }

    override fun onStop() {
        super.onStop()
        // When the screen leaves the foreground, playback is paused; if it was playing, the UI
        // also returns to the finished state.
        if (recordState == RECORD_PLAYING) pausePlay() else player.pause()
        recordUtil.stopRecording()
    }

    companion object {
        /**
         * Values of recordState, one for each stage of the record and play cycle.
         */
        private const val RECORD_BEFORE = 0
        private const val RECORDING = 1
        private const val RECORD_FINISH = 2
        private const val RECORD_PLAYING = 3
    }


}
