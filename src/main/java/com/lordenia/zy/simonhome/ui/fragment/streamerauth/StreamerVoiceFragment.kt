/*
 * Runs the voice-recording step of a streamer verification flow, in which the user records a clip,
 * plays it back, re-records it and submits it. The field recordState holds one of four companion
 * values (before, recording, finished, playing), and it decides what a tap on the record button
 * does. RecordUtil callbacks and chronometer ticks move the screen between those states. The
 * chronometer also measures the clip: recording stops at 30 seconds, and a clip under 5 seconds is
 * thrown away. On submit, the file path and length go to StreamerVoiceViewModel, and its
 * voiceAuthData result either ends the flow or moves the shared host view model to its next step.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth

import android.Manifest
import android.os.SystemClock

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerWaitAuthActivity
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.RecordUtil
import com.lordenia.zy.simonhome.utils.VoicePlayer

import kotlinx.android.synthetic.main.fragment_voice_info.*

import org.jetbrains.anko.internals.AnkoInternals

class StreamerVoiceFragment : KMyFragment(R.layout.fragment_voice_info) {

    /**
     * Both view models come from the activity's ViewModelProvider, so this fragment shares them
     * with the other steps in the same activity.
     */
    private val hostViewModel: StreamerAuthViewModel by lazy { ViewModelProvider(mActivity)[StreamerAuthViewModel::class.java] }
    private val viewModel by lazy { ViewModelProvider(mActivity)[StreamerVoiceViewModel::class.java] }
    private val recordUtil by lazy { RecordUtil() }
    private val player by lazy { VoicePlayer() }
    /**
     * recordAction switches on this value, and the recorder listener, playRecord, pausePlay and
     * resetVoiceState set it.
     */
    private var recordState = 0
    /**
     * Seconds recorded, read from the chronometer in recordFinishState and sent with the file path
     * on submit.
     */
    private var len = 0

    override fun initView() {
        // On the last step the button reads "完成" instead of moving to a next step.
        if (hostViewModel.lastFragment) rbNext.text = "完成"
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.voiceAuthData.observe(this, Observer {
            upLoadSuccess(it)
        })
    }

    private fun initListener() {
        //下一步
        rbNext.setEnableClickListener {
            // rbNext is enabled only by recordFinishState, so the path and len sent here belong to
            // a kept recording.
            viewModel.postIdInfo(recordUtil.filePath, len)
        }
        //录音
        ivRecord.setOnClickListener {
            recordAction()
        }
        //播放完成监听
        player.setCompleteListener { pausePlay() }
        //重新录音
        tvReRecord.setOnClickListener { reStartRecord() }
        //定时器监听
        tvTime.setOnChronometerTickListener {
            // A tick at 30 elapsed seconds stops the recorder, and the outcome then goes through
            // recorderListener.onStop.
            if (it.second >= 30) {
                stopRecord()
            }
        }
        //录音回调
        recordUtil.setListener(recorderListener)
    }

    override fun backPress(position: Int) {
        // At position 0 with no kept recording, the activity closes at once; in every other case
        // the user must confirm leaving.
        if (position == 0 && !rbNext.isEnable) {
            mActivity.finish()
        } else {
            showConfirmDialog()
        }
    }

    private fun upLoadSuccess(it: Int?) {
        // A result of 220 closes this activity and opens StreamerWaitAuthActivity; any other
        // value, null included, calls hostViewModel.skipNext.
        if (it == 220) {
            mActivity.finish()
            AnkoInternals.internalStartActivity(requireActivity(), StreamerWaitAuthActivity::class.java, arrayOf())
        } else {
            hostViewModel.skipNext()
        }
    }

    /**
     * 启动计时器
     */
    private fun timerStart() {
        // Setting base to the current time makes the chronometer count up from zero for each
        // recording or playback.
        tvTime.base = SystemClock.elapsedRealtime()
        tvTime.start()
    }

    /**
     * 重置计时器
     */
    private fun timerReset() {
        tvTime.base = SystemClock.elapsedRealtime()
        tvTime.stop()
    }

    /**
     * 录音太短时提示
     */
    private fun disableClick() {
        // onStop calls resetVoiceState just before this method, so the state is already
        // RECORD_BEFORE when the too-short dialog is checked.
        if (recordState == RECORD_BEFORE) {
            ConfirmDialog3.Builder(mActivity)
                    .setContent("您录制的语音太短了")
                    .setConfirmListener { dialog, _ -> dialog.dismiss() }
                    .setCancelShow(4)
                    .show()
        }
    }

    /**
     * 录音动作
     */
    private fun recordAction() {
        when (recordState) {
            RECORD_BEFORE -> {//开始录制
                startRecord()
            }
            RECORDING -> {//正在录制
                stopRecord()
            }
            RECORD_FINISH -> {//录制结束
                playRecord()
            }
            RECORD_PLAYING -> {//暂停播放
                pausePlay()
            }
        }
    }

    /**
     * 开始录音
     */
    private fun startRecord() {
        // This only asks for RECORD_AUDIO and starts the recorder; the state and UI change later,
        // in recorderListener.onStart.
        RxPermissions(mActivity).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(object : MyObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        if (t) {
                            recordUtil.startRecording(mActivity)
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
        // recorderListener.onStop decides whether the stopped clip is kept or dropped.
        recordUtil.stopRecording()
    }

    /**
     * 播放录音
     */
    private fun playRecord() {
        player.play()
        tvHint.text = "播放中"
        tvReRecord.show()
        timerStart()
        ivRecord.setImageResource(R.mipmap.icon_pause_voice)
        // With RECORD_PLAYING set, the next tap pauses playback; the player's completion listener
        // also calls pausePlay.
        recordState = RECORD_PLAYING
    }

    /**
     * 暂停播放
     */
    private fun pausePlay() {
        player.pause()
        tvReRecord.show()
        tvHint.text = "点击播放"
        timerReset()
        recordState = RECORD_FINISH
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
    }

    /**
     * 重置录音状态
     */
    private fun resetVoiceState() {
        // Releases the player so the old clip is no longer playable; rbNext stays disabled until a
        // new clip is kept.
        player.destory()
        recordState = RECORD_BEFORE
        ivRecord.setImageResource(R.mipmap.icon_record_start)
        tvHint.text = "点击录制"
        timerReset()
        tvLabel.show()
        tvLabel1.show()
        tvReRecord.hide()
        rbNext.isEnable = false
    }

    /**
     * 录制完成状态
     */
    private fun recordFinishState(path: String) {
        // The player is prepared here, so the first tap in RECORD_FINISH can start playback.
        player.prepare(path)
        tvHint.text = "点击播放"
        recordState = RECORD_FINISH
        tvTime.stop()
        tvReRecord.show()
        // Read after the chronometer stops; for example, a recording stopped at 12 seconds gives
        // len = 12.
        len = tvTime.second
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
        rbNext.isEnable = true
    }

    /**
     * 重新录音
     */
    private fun reStartRecord() {
        ConfirmDialog.Builder(mActivity)
                .setContent("您确定要重新录制语音吗")
                .setConfirmListener { dialog, _ ->
                    dialog.dismiss()
                    resetVoiceState()
                }
                .show()
    }

    /**
     * 显示离开认证确认弹窗
     */
    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity)
                .setContent("认证流程未完成，是否确定离开？")
                .setConfirmText("确定")
                .setConfirmListener { _, _ ->
                    mActivity.finish()
                }
                .show()
    }

    /**
     * RecordUtil reports start, error and stop here, and these callbacks change state instead of
     * the button handlers.
     */
    private val recorderListener = object : RecordUtil.RecorderListener {
        override fun onStart() {
            rbNext.isEnable=false
            timerStart()
            recordState = RECORDING
            tvLabel.hide()
            tvLabel1.hide()
            tvReRecord.hide()
            tvHint.text = "正在录制"
            ivRecord.setImageResource(R.mipmap.icon_voice_pause)
        }

        override fun onError(msg: String) {
            toast("录音失败")
        }

        override fun onStop(path: String) {
            // For example, a 4-second recording is discarded and the too-short dialog shows, while
            // a recording of 5 seconds or more is kept.
            if (tvTime.second >= 5) {
                recordFinishState(path)
            } else {
                resetVoiceState()
                disableClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recordUtil.destory()
        player.destory()
    }

    override fun onStop() {
        super.onStop()
        // Going to the background pauses playback through pausePlay, so the UI returns to
        // RECORD_FINISH; any recording in progress is stopped and passes through onStop.
        if (recordState == RECORD_PLAYING) pausePlay() else player.pause()
        recordUtil.stopRecording()
    }

    companion object {
        /**
         * Values of recordState, in the order the flow moves through them.
         */
        private const val RECORD_BEFORE = 0
        private const val RECORDING = 1
        private const val RECORD_FINISH = 2
        private const val RECORD_PLAYING = 3
    }
}
