/*
 * Records a voice clip of 5 to 30 seconds for the streamer voice step, lets the user play it back
 * or redo it, and submits it Base64-encoded. A single recordState value drives what the record
 * button does: 0 before recording, 1 recording, 2 recorded, 3 playing. RecordUtil callbacks and
 * the VoicePlayer completion listener move that state forward and reshape the labels. The
 * Chronometer tvTime serves both as the recording clock, which counts up and stops at 30, and as
 * the playback countdown built from len. Submission goes through the activity-scoped view model,
 * whose results either advance the host flow or close the activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth

import android.Manifest
import android.os.SystemClock

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.dorrovan.common.utils.MyToast
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.RecordUtil
import com.lordenia.zy.simonhome.utils.Utils
import com.lordenia.zy.simonhome.utils.Voice2Base64
import com.lordenia.zy.simonhome.utils.VoicePlayer
import kotlinx.android.synthetic.main.fragment_voice_info.*

@Suppress("DEPRECATED_IDENTITY_EQUALS")
class StreamerVoiceFragment : KMyFragment(R.layout.fragment_voice_info) {
    //录音
    private var recordState = 0 //0 录音前 1录制中 2录制完成 3播放中
    // Length of the finished clip, read from the chronometer in recordFinishState; it feeds both
    // voice_seconds and the playback countdown.
    private var len = 0
    // Scoped to the activity, so this instance is shared with the host activity and any other
    // fragment that asks with the same owner.
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(StreamerAuthViewModel::class.java)
    }
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(StreamerVoiceAuthViewModel::class.java)
    }
    private val recordUtil by lazy { RecordUtil() }
    private val player: VoicePlayer by lazy { VoicePlayer.getInstance() }
    // Request body reused across clicks of rbNext; each submit overwrites the same four keys.
    private val map = HashMap<String, String>()
    override fun initView() {
        // On the last step the next button reads as finish instead.
        if (hostViewModel.lastFragment){
            rbNext.text = "完成"
        }
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        // A successful voice upload moves the host to its next step, while the final-auth result
        // or any error closes the activity.
        viewModel.postVoiceAuthData.observe(this, Observer {
            hostViewModel.skipNext()
        })
        viewModel.postAuthFinalData.observe(this, Observer {
            mActivity.finish()
        })
        viewModel.errorData.observe(this,Observer{
            mActivity.finish()
        })
    }

    private fun initListener() {

        // The recorded file is encoded only at submit time; an empty result stops the request and
        // just shows a toast.
        rbNext.setEnableClickListener {
            val voice_base64 =
                Voice2Base64.encodeBase64File(recordUtil.filePath)
            if (Utils.checkEmpty(voice_base64)) MyToast.showMessage("音频转码失败")
            else {
                map["type"] = "3"
                map["apply_type"] = "1"
                map["voice_seconds"] = len.toString()
                map["voice_base64"] = voice_base64

                viewModel.postAuth(map, 1)
            }
        }
        ivRecord.setOnClickListener {
            recordAction()
        }
        // When playback ends on its own, the UI returns to the recorded state, the same as a
        // manual pause.
        player.setCompleteListener { pausePlay() }
        tvReRecord.setOnClickListener { reStartRecord() }
        // Caps recording at 30. timerStart later replaces this listener, either with the same
        // check or with the countdown during playback.
        tvTime.setOnChronometerTickListener {
            if (it.second >= 30) {
                stopRecord()
            }
        }
        recordUtil.setListener(object : RecordUtil.RecorderListener {
            override fun onStart() {
                rbNext.setEnable(false)
                timerStart(0)
                recordState = 1
                tvLabel.hide()
                tvLabel1.hide()
                tvReRecord.hide()
                tvHint.text = "正在录制"
                ivRecord.setImageResource(R.mipmap.icon_voice_pause)
            }

            // Clips under 5 are discarded. For example, stopping at 3 resets to state 0, and
            // disableClick then shows the too-short dialog because the reset has just set state 0.
            // Clips of 5 or more become playable.
            override fun onStop(path: String) {
                if (tvTime.second >= 5) {
                    recordFinishState(path)
                } else {
                    resetVoiceState()
                    disableClick()
                }
            }

            override fun onError(msg: String) {
                toast("录音失败")
            }
        })
    }

    // Leaves at once only on position 0 with no finished clip, shown by rbNext being disabled; any
    // other case asks before discarding.
    override fun backPress(position: Int) {
        if (position == 0 && !rbNext.isEnable) mActivity.finish()
        else showConfirmDialog()
    }

    // Mode 0 counts up from zero for recording. Otherwise the base is set len seconds ahead, so
    // the chronometer shows a negative time running toward zero: with len 12 it starts at minus
    // 00:12.
    private fun timerStart(i: Int) {
        if (i == 0) {
            tvTime.base = SystemClock.elapsedRealtime()
            tvTime.setOnChronometerTickListener {
                if (it.second >= 30) stopRecord()
            }
        } else {
            val totalTime: Long = SystemClock.elapsedRealtime() + len * 1000
            tvTime.base = totalTime
            tvTime.setOnChronometerTickListener {
                // 播放倒计时，去掉负号显示
                var text = tvTime.text.toString()
                // A negative chronometer text starts with a sign, so a leading character other
                // than "0" is dropped and any remaining "-" removed, leaving a plain countdown.
                if (!text.startsWith("0"))
                    text = text.substring(1)
                if (text.contains("-"))
                    text = text.replace("-", "")
                tvTime.text = text

                // Freezes the display when the countdown reaches zero, independently of the
                // player.
                if (totalTime - SystemClock.elapsedRealtime() <= 0) {

                    tvTime.stop()
                }
            }
        }
        tvTime.start()
    }

    // Freezes the display. Mode 0 shows 00:00; otherwise a base len seconds in the past shows the
    // full clip length.
    private fun timerReset(i: Int) {
        if (i == 0) {
            tvTime.base = SystemClock.elapsedRealtime()
        } else {
            tvTime.base = SystemClock.elapsedRealtime() - len * 1000
        }
        tvTime.stop()
    }

    private fun disableClick() {
        if (recordState == 0) ConfirmDialog3.Builder(mActivity).setContent("您录制的语音太短了")
            .setConfirmListener { dialog, i ->
                dialog.dismiss()
            }.setCancelShow(4)
            .show()
    }

    private fun recordAction() {
        // One button whose action depends on recordState: it moves from 0 to 1 to 2, then between
        // 2 and 3 for playback.
        when (recordState) {
            0 -> {
                startRecord()
            }
            1 -> {
                stopRecord()
            }
            2 -> {
                playRecord()
            }
            3 -> {
                pausePlay()
            }
        }
    }

    private fun startRecord() {
        // Recording starts only after RECORD_AUDIO is granted; a denial just shows a toast and
        // leaves the state at 0.
        RxPermissions(mActivity).request(Manifest.permission.RECORD_AUDIO)
            .subscribe(object : MyObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    if (t) recordUtil.startRecording(mActivity)
                    else toast("请授予麦克风权限")
                }
            })
    }

    private fun stopRecord() {
        recordUtil.stopRecording()
    }

    // Playback uses the clip prepared in recordFinishState and starts the countdown from len.
    private fun playRecord() {
        player.play()
        tvHint.text = "播放中"
        tvReRecord.show()
        timerStart(1)
        ivRecord.setImageResource(R.mipmap.icon_pause_voice)
        recordState = 3
    }

    private fun pausePlay() {
        player.pause()
        tvReRecord.show()
        tvHint.text = "点击播放"
        timerReset(1)
        recordState = 2
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
    }

    // Returns everything to state 0: releases the player, zeroes the timer and disables submission
    // until a new clip of at least 5 is recorded.
    private fun resetVoiceState() {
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

    // len is read after the chronometer stops, so it matches the frozen display. Enabling rbNext
    // here is what allows submission.
    private fun recordFinishState(path: String) {
        player.prepare(path)
        tvHint.text = "点击播放"
        recordState = 2
        tvTime.stop()
        tvReRecord.show()
        len = tvTime.second
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
        rbNext.setEnable(true)
    }

    // The current clip is discarded only after confirmation.
    private fun reStartRecord() {
        ConfirmDialog.Builder(mActivity).setContent("您确定要重新录制语音吗").setConfirmListener { dialog, i ->
            dialog.dismiss()
            resetVoiceState()
        }.show()
    }


    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity).setContent("退出后内容不可恢复，是否确定退出？")
            .setConfirmText("确定")
            .setConfirmListener { dialog, i ->
                mActivity.finish()
            }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        recordUtil.destory()
        player.destory()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen while playing goes through pausePlay so the UI returns to state 2. In
        // any other state the player is only paused, and stopRecording is called regardless.
        if (recordState == RECORD_PLAYING) pausePlay() else player.pause()
        recordUtil.stopRecording()
    }

    // Names for the four recordState values 0 to 3.
    companion object {
        private const val RECORD_BEFORE = 0
        private const val RECORDING = 1
        private const val RECORD_FINISH = 2
        private const val RECORD_PLAYING = 3

    }
}
