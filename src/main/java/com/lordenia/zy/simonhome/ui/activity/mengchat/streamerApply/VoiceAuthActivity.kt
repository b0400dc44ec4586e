/*
 * Records a voice clip, lets the user play it back, and sends the recorded file base64-encoded
 * through VoiceAuthViewModel. A state field with four values (before, recording, finished,
 * playing) decides what the single record button does in recordAction. RecordUtil callbacks move
 * the page to the finished state or reset it, and the player's completion listener returns
 * playback to finished. The chronometer tvTime counts up while recording, with a 30-second cap,
 * and counts down from preSecond during playback. When a "url" extra is present, the page opens
 * already in the finished state, and view model results close the activity.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.VoiceAuthViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.Message2Dialog
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.RecordUtil
import com.lordenia.zy.simonhome.utils.Voice2Base64
import com.lordenia.zy.simonhome.utils.VoicePlayer
import kotlinx.android.synthetic.main.activity_voice_auth.*

/**
 * 语音认证页面
 */
class VoiceAuthActivity : KMyActivity(R.layout.activity_voice_auth) {

    // Created on first use and scoped to this activity; only initDataObserver and the next button
    // touch it.
    private val viewModel: VoiceAuthViewModel by lazy {
        ViewModelProvider(this).get(VoiceAuthViewModel::class.java)
    }

    private val recordUtil: RecordUtil by lazy { RecordUtil() }
    private val player: VoicePlayer by lazy { VoicePlayer.getInstance() }

    // Set only in the recorder's onStop when a clip is kept; a non-empty value makes the back icon
    // ask before leaving.
    private var pathUrl = ""

    // Holds one of the constants below, although resetVoiceState, recordFinishState and
    // disableClick write or compare the raw numbers 0 and 2.
    private var recordState = 0 //  0 录音前, 1 正在录制 2 录制完成  3 播放

    companion object {
        private const val RECORD_BEFORE = 0 //  录音前
        private const val RECORDING = 1  //  正在录制
        private const val RECORD_FINISH = 2  //  录制完成
        private const val RECORD_PLAYING = 3 //  播放
    }

    //  页面来源类型
    private var fromType: Int? = null

    // An empty result means no existing recording, which is how initData chooses between a fresh
    // page and a finished one.
    private fun getVoiceUrl(): String {
        return intent.getStringExtra("url") ?: ""
    }

    // preSecond is parsed with !!, so a missing or non-numeric "second" extra throws here;
    // fromType falls back to 0 when the extra is absent.
    override fun initView() {
        //  获取录音秒数
        preSecond = intent?.getStringExtra("second")!!.toInt()
        //   获取页面来源类型
        fromType = intent?.getIntExtra("FROM_TYPE_KEY", 0)
    }

    // Observers and listeners are registered before the finished state is applied, so the player
    // completion listener exists before any playback.
    override fun initData() {
        initDataObserver()
        initListener()
        //  录音地址不为空
        if (!getVoiceUrl().isNullOrEmpty()) {
            recordFinishState(getVoiceUrl())
            // Moves the base back by the stored length so the chronometer reads it, e.g. preSecond
            // 12 gives base now minus 12000 ms and a display of 00:12.
            tvTime.base = SystemClock.elapsedRealtime() - preSecond * 1000
            tvLabel.hide()
            tvLabel1.hide()
            // Overrides the enable done inside recordFinishState, so an unchanged existing clip
            // cannot be submitted again.
            rbNext.setEnable(false)
        }
    }

    private fun initDataObserver() {
        viewModel.voiceAuthData.observe(this) {
            //  上传录音成功
            upLoadSuccess(it)
        }
        viewModel.upVoiceMediaLv.observe(this) {
            // A fromType of 0 leaves the page open; null or any other value returns RESULT_OK and
            // closes.
            if (fromType == null || fromType != 0) {
                //  修改media 录音
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private val recorderListener = object : RecordUtil.RecorderListener {
        override fun onError(msg: String) {
            toast("录音失败")
        }

        override fun onStart() {
            //  开始录制,需要改变播放和录制的样式
            rbNext.setEnable(false)
            // Restarts the chronometer from zero and installs the 30-second stop check.
            timerStart(0)
            recordState = RECORDING
            tvLabel.hide()
            tvLabel1.hide()
            tvReRecord.hide()
            tvHint.text = "正在录制"
            ivRecord.setImageResource(R.mipmap.icon_voice_pause)
        }

        override fun onStop(path: String) {
            // Clips shorter than 5 seconds on the chronometer are discarded; longer ones store
            // their length and path.
            if (tvTime.second >= 5) {
                preSecond = tvTime.second
                pathUrl = path
                recordFinishState(path)
            } else {
                resetVoiceState()
                // resetVoiceState has just set the state to 0, so the too-short dialog is shown.
                disableClick()
            }
        }
    }

    private fun initListener() {
        //  底部
        rbNext.setEnableClickListener {
            // Encodes the file recordUtil reports, not pathUrl, and sends len (the seconds read in
            // recordFinishState) as text.
            val base64String = Voice2Base64.encodeBase64File(recordUtil.filePath)
            viewModel.updateVoiceMedia("2", base64String, len.toString())
        }

        ivRecord.setOnClickListener {
            //  录音按钮点击
            recordAction()
        }

        // Playback reaching its end goes through the same path as a manual pause, restoring the
        // finished state.
        player.setCompleteListener {
            pausePlay()
        }

        tvReRecord.setOnClickListener {
            //  重新录音
            reStartRecord()
        }

        // This check is replaced by timerStart on every recording or playback start, and
        // timerStart(0) installs the same 30-second rule again.
        tvTime.setOnChronometerTickListener {
            if (it.second >= 30) {
                stopRecord()
            }
        }

        recordUtil.setListener(recorderListener)

        // Leaving after a kept recording needs confirmation; otherwise the page closes directly.
        myToolBar?.setLeftIconListener {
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
                    }).show()
            } else {
                finish()
            }
        }
    }

    /**
     * 上传语音成功
     */
    private fun upLoadSuccess(it: String) {
        toast(it)
        finish()
    }

    //  持续时间
    private var preSecond = 0

    /**
     * 计时器开始
     * 当录制时,是从0开始
     * 当播放时,从录音秒数开始,逐渐减少
     */
    private fun timerStart(i: Int) {
        // Recording branch: elapsed time counts up from now.
        if (i == 0) {
            tvTime.base = SystemClock.elapsedRealtime()
            tvTime.setOnChronometerTickListener {
                if (it.second >= 30) {
                    stopRecord()
                }
            }
        } else {
            // Playback branch: the base lies in the future, so elapsed time is negative and
            // shrinks toward zero, e.g. preSecond 12 starts 12 seconds away.
            val base = SystemClock.elapsedRealtime() + preSecond * 1000
            tvTime.base = base
            tvTime.setOnChronometerTickListener {
                // Rewrites the displayed text: a leading character other than "0" is dropped and
                // any "-" removed, so only the remaining time shows.
                var second = it.text.toString()
//                01:55
                if (!second.startsWith("0")) {
                    second = second.substring(1)
                }
                if (second.contains("-")) {
                    //  包含-
                    second = second.replace("-", "")
                }
                it.text = second
                val d = base - SystemClock.elapsedRealtime()
                // Stops the chronometer once the base time is reached.
                if (d <= 0) {
                    it.stop()
                }
            }
        }
        tvTime.start()
    }

    /**
     * 重置计时器
     */
    private fun timerReset(i: Int) {
        // 0 shows zero for a new recording; otherwise it shows the full clip length, ready for the
        // next playback.
        if (i == 0) {
            tvTime.base = SystemClock.elapsedRealtime()
        } else {
            tvTime.base = SystemClock.elapsedRealtime() - preSecond * 1000
        }
        tvTime.stop()
    }

    /**
     * 录音太短提示
     */
    private fun disableClick() {
        // Only shown when no recording is kept.
        if (recordState == 0) {
            ConfirmDialog3.Builder(this)
                .setContent("您录制的语音太短了")
                .setConfirmListener { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelShow(4)
                .show()
        }
    }

    /**
     * 录音操作
     */
    private fun recordAction() {
        when (recordState) {
            RECORD_BEFORE -> {
                //  开关播放录制
                //  开始录制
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

    /**
     *  开始录制
     */
    private fun startRecord() {
        // On grant, RecordUtil reports through recorderListener, whose onStart sets the recording
        // state; on refusal the state stays unchanged.
        RxPermissions(this)
            .request(Manifest.permission.RECORD_AUDIO)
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

    /**
     *  停止录制
     */
    private fun stopRecord() {
        recordUtil.stopRecording()
    }

    /**
     * 开始播放录音
     */
    private fun playRecord() {
        player.play()
        tvHint.text = "播放中"
        tvReRecord.show()
        // Starts the countdown from preSecond.
        timerStart(1)
        ivRecord.setImageResource(R.mipmap.icon_pause_voice)
        recordState = RECORD_PLAYING
    }

    /**
     * 暂停播放
     */
    private fun pausePlay() {
        player.pause()
        tvReRecord.show()
        tvHint.text = "点击播放"
        timerReset(1)
        recordState = RECORD_FINISH
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
    }

    //  当前录音状态重置
    private fun resetVoiceState() {
        // Releases the player; recordFinishState prepares it again for the next clip.
        player.destory()
        recordState = 0
        ivRecord.setImageResource(R.mipmap.icon_record_start)
        tvHint.text = "点击录制"
        timerReset(0)
        tvLabel.show()
        tvLabel1.show()
        tvReRecord.hide()
        rbNext.setEnable(false)
    }

    /**
     * 录音结束后处理事件
     */
    private fun recordFinishState(path: String) {
        player.prepare(path)
        tvHint.text = "点击播放"
        recordState = 2
        tvTime.stop()
        tvReRecord.show()
        // Reads the chronometer after stopping it, so len matches the shown length; on first load
        // that is the preSecond-based base.
        len = tvTime.second
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
        rbNext.setEnable(true)
    }

    private var len = 0

    /**
     * 重新录音
     */
    private fun reStartRecord() {
        // Resetting happens only after the user confirms.
        ConfirmDialog.Builder(this)
            .setContent("您确定要重新录制语音吗")
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
                resetVoiceState()
            }
            .show()
    }

    // Releases the recorder and the player together with the activity.
    override fun onDestroy() {
        super.onDestroy()
        recordUtil.destory()
        player.destory()
    }

    override fun onStop() {
        super.onStop()
        // Pausing through pausePlay also resets the button, hint and timer when playback was
        // running; in other states only the player is paused.
        if (recordState == RECORD_PLAYING) pausePlay() else player.pause()
        recordUtil.stopRecording()
    }
}
