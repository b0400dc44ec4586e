/*
 * Records a voice sample of 5 to 30 seconds, lets the user play it back, and submits it together
 * with applicant details collected earlier. A four-value recordState (before, recording, finished,
 * playing) decides what the single record button does. RecordUtil callbacks move a recording into
 * the finished state or back to the start, and VoicePlayer completion moves playback back to
 * finished. The tvTime chronometer measures the recording length, which is stored in len, and also
 * counts down during playback. The host view model supplies the applicant bean, and its fields go
 * into the upload only if it has arrived before the next button is pressed.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth

import android.Manifest
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorrovan.common.loading.LoadingHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.isShow
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoViewModel
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.UploadApplyInfoBean
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.MyObserver
import com.lordenia.zy.simonhome.utils.RecordUtil
import com.lordenia.zy.simonhome.utils.Voice2Base64
import com.lordenia.zy.simonhome.utils.VoicePlayer
import kotlinx.android.synthetic.main.fragment_streamer_video_voice.*

class StreamerVideoVoiceAuthFragment : KMyFragment(R.layout.fragment_streamer_video_voice) {

    // These four values are the only ones recordState takes, and recordAction picks the button's
    // next action from them.
    companion object {
        private const val RECORD_BEFORE = 0
        private const val RECORDING = 1
        private const val RECORD_FINISH = 2
        private const val RECORD_PLAYING = 3

        fun newInstance(): StreamerVideoVoiceAuthFragment {
            val args = Bundle()
            val fragment = StreamerVideoVoiceAuthFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Both view models come from the host activity's provider, so they are shared with the other
    // steps of the same activity rather than tied to this fragment.
    private val hostViewModel by lazy { ViewModelProvider(mActivity).get(ApplyStreamerVideoViewModel::class.java) }
    private val viewModel by lazy { ViewModelProvider(mActivity).get(StreamerVideoAuthViewModel::class.java) }

    private val recordUtil by lazy { RecordUtil() }
    private val player by lazy { VoicePlayer.getInstance() }

    private var recordState = RECORD_BEFORE
    // Recorded length in whole seconds, read from tvTime when a recording is kept; it drives the
    // playback countdown and is sent as voice_seconds.
    private var len = 0

    // The same map is reused on every press, so each upload overwrites the previous values.
    private val map = hashMapOf<String, String>()
    private var applyInfoBean: UploadApplyInfoBean? = null

    override fun initView() {
        // On the last step the next button is relabelled, and a successful upload then ends in
        // postAuthFinalData closing the activity.
        if (hostViewModel.lastFragment) {
            rbNext.setText("完成")
        }
        initDataObserver()
        initListener()
    }

    private fun initListener() {
        ivRecord.setOnClickListener { recordAction() }

        player.setCompleteListener {
            pausePlay()
        }

        tvReRecord.setOnClickListener { reStartRecord() }

        recordUtil.setListener(recorderListener)

        rbNext.setOnClickListener {
            // tvReRecord is visible only while a kept recording exists (finished or playing), so
            // this blocks an upload without a voice file.
            if (!tvReRecord.isShow()) {
                return@setOnClickListener
            }

            uploadApplyInfo()
        }
    }

    private fun initDataObserver() {
        // A successful voice submission advances the host to the following step.
        viewModel.postVoiceAuthData.observe(this, Observer {
            hostViewModel.skipNext()
        })

        viewModel.postAuthFinalData.observe(this, Observer {
            mActivity.finish()
        })

        viewModel.errorData.observe(this, Observer {
            mActivity.finish()
        })

        hostViewModel.applyInfoData.observe(this, Observer {
            sendApplyInfoToNextPage(it)
        })
    }

    private fun sendApplyInfoToNextPage(applyInfoBean: UploadApplyInfoBean) {
        this.applyInfoBean = applyInfoBean
    }

    private fun uploadApplyInfo() {
        // The file is encoded before the bean check, so it is read even when no applicant bean has
        // arrived.
        val voiceBase64 = Voice2Base64.encodeBase64File(recordUtil.filePath)

        applyInfoBean?.let {
            map["id_num"] = it.idNum
            map["real_name"] = it.realName
            map["alipay_id"] = it.alipayId
            map["wechat_id"] = it.wechatId
            map["idcard_img"] = it.idCardImg
            map["idcard_face_img"] = it.idCardFaceImg
            map["voice_base64"] = voiceBase64
            map["voice_seconds"] = len.toString()
        }

        // The loading indicator is shown here and is not hidden anywhere in this class.
        LoadingHelper.show()
        hostViewModel.uploadApplyInfo(map)
    }

    // Position 0 closes the activity at once; every other position asks for confirmation first.
    override fun backPress(position: Int) {
        when (position) {
            0 -> {
                mActivity.finish()
            }
            else -> showConfirmDialog()
        }
    }

    // State 0 starts counting up from now for a recording and stops the recording automatically at
    // 30 seconds; any other state sets up the playback countdown.
    private fun timerStart(state: Int) {
        if (state == 0) {
            tvTime.base = SystemClock.elapsedRealtime()
            tvTime.setOnChronometerTickListener {
                if (tvTime.second >= 30) {
                    stopRecord()
                }
            }
        } else {
            // For example, len = 12 puts the base 12000 ms in the future, so the chronometer
            // starts from minus twelve seconds and its shown value shrinks toward zero.
            val endTime = SystemClock.elapsedRealtime() + len * 1000
            tvTime.base = endTime
            // Playback counts down to the end time; strip the minus sign Chronometer shows
            tvTime.setOnChronometerTickListener {
                // The text is cleaned in two passes: the first character is dropped when the text
                // does not begin with 0, and then any remaining hyphen is removed.
                var text = tvTime.text.toString()
                if (!text.startsWith("0")) {
                    text = text.substring(1)
                }
                if (text.contains("-")) {
                    text = text.replace("-", "")
                }
                tvTime.text = text
                // The countdown stops itself once the end time has been reached, even if the
                // player has not yet reported completion.
                if (endTime - SystemClock.elapsedRealtime() <= 0) {
                    tvTime.stop()
                }
            }

        }
        tvTime.start()
    }

    // Any state other than 0 sets the base len seconds in the past, so the stopped display shows
    // the full recorded length again.
    private fun timerReset(state: Int) {
        if (state == 0)
            tvTime.base = SystemClock.elapsedRealtime()
        else tvTime.base = SystemClock.elapsedRealtime() - len * 1000
        tvTime.stop()
    }

    private fun disableClick() {
        // The dialog appears only once the state is back to RECORD_BEFORE, which resetVoiceState
        // guarantees when the recorder listener's onStop calls it just before this method.
        if (recordState == RECORD_BEFORE) {
            ConfirmDialog3.Builder(mActivity)
                    .setContent("您录制的语音太短了")
                    .setConfirmListener { dialog, _ -> dialog.dismiss() }
                    .setCancelShow(View.INVISIBLE)
                    .show()
        }
    }

    private fun recordAction() {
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
        // Recording starts only after RECORD_AUDIO is granted; the UI and state change later, in
        // recorderListener.onStart, not here.
        RxPermissions(mActivity).request(Manifest.permission.RECORD_AUDIO).subscribe(object : MyObserver<Boolean>() {
            override fun onSuccess(t: Boolean) {
                if (t) {
                    recordUtil.startRecording(mActivity)
                } else {
                    toast("请授予麦克风权限")
                }
            }

        })
    }

    // The recorder listener's onStop then decides whether the recording is kept.
    private fun stopRecord() {
        recordUtil.stopRecording()
    }

    // The player has already been prepared with the file in recordFinishState.
    private fun playRecord() {
        player.play()
        tvHint.text = "播放中"
        tvReRecord.show()
        timerStart(1)
        ivRecord.setImageResource(R.mipmap.icon_pause_voice)
        recordState = RECORD_PLAYING
    }

    private fun pausePlay() {
        player.pause()
        tvReRecord.show()
        tvHint.text = "点击播放"
        timerReset(1)
        recordState = RECORD_FINISH
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
    }

    private fun resetVoiceState() {
        // The previous recording's player is released, and rbNext is disabled until a new
        // recording is kept.
        player.destory()
        recordState = RECORD_BEFORE
        ivRecord.setImageResource(R.mipmap.icon_record_start)
        tvHint.text = "点击录制"
        timerReset(0)
        tvLabel.show()
        tvLabel1.show()
        tvReRecord.hide()
        rbNext.setEnable(false)
    }

    private fun recordFinishState(recordFilePath: String) {
        player.prepare(recordFilePath)
        tvHint.text = "点击播放"
        recordState = RECORD_FINISH
        tvTime.stop()
        tvReRecord.show()
        // len is read only after the chronometer has been stopped, so it matches the length that
        // was shown.
        len = tvTime.second
        ivRecord.setImageResource(R.mipmap.icon_play_voice)
        rbNext.setEnable(true)
    }

    // Kept as a field so that initListener can register it with recordUtil.
    private val recorderListener = object : RecordUtil.RecorderListener {
        override fun onError(msg: String) {
            toast("录音失败")
        }

        override fun onStart() {
            rbNext.setEnable(false)
            timerStart(0)
            recordState = RECORDING
            tvLabel.hide()
            tvLabel1.hide()
            tvReRecord.hide()
            tvHint.text = "正在录制"
            ivRecord.setImageResource(R.mipmap.icon_voice_pause)
        }

        override fun onStop(savePath: String) {
            // Recordings under 5 seconds are discarded: stopping at 3 s resets the state and shows
            // the too-short dialog, while stopping at 5 s or later, up to the 30 s auto-stop,
            // keeps the file.
            if (tvTime.second >= 5) {
                recordFinishState(savePath)
            } else {
                resetVoiceState()
                disableClick()
            }
        }
    }

    private fun reStartRecord() {
        ConfirmDialog.Builder(mActivity)
                .setContent("您确定要重新录制语音吗")
                .setConfirmListener { dialog, _ ->
                    dialog.dismiss()
                    resetVoiceState()
                }
                .show()
    }

    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity)
                .setContent("退出后内容不可恢复，是否确定退出？")
                .setConfirmText("确定")
                .setConfirmListener { _, _ ->
                    mActivity.finish()
                }.show()
    }

    override fun onStop() {
        super.onStop()
        // Playback goes through pausePlay so the UI returns to the finished state; in every other
        // state the player is only paused. A recording in progress is stopped as well.
        if (recordState == RECORD_PLAYING) pausePlay() else player.pause()
        recordUtil.stopRecording()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the recorder and player once the fragment is destroyed.
        recordUtil.destory()
        player.destory()
    }

    override fun initData() {

    }
}
