/*
 * Shows the streamer application screen: it asks the shared view model for the auth state on every
 * resume and redraws the two apply buttons and the description from each `authData` emission.
 * `setData` picks a branch from `apply_desc_value`, then from the voice and video status codes,
 * through `setVoiceEnabled` and `setVideoEnabled`. Some status combinations close the screen at
 * once. The video button opens `ApplyStreamerVideoActivity` at its first step.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

import android.graphics.Color

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bumptech.glide.Glide
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.MengchaAuthBean
import com.lordenia.zy.simonhome.ui.activity.mengchat.MengchatSettingViewModel
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerSettingActivity
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView

import kotlinx.android.synthetic.main.activity_apply_streamer.*

import org.jetbrains.anko.startActivity

class ApplyStreamerActivity :
    KMyActivity(R.layout.activity_apply_streamer) {

    /**
     * Scoped to `activity` cast to a `ViewModelStoreOwner`, not to this screen, so the instance
     * and its `authData` may be shared with whatever else uses that owner.
     */
    private val viewModel: MengchatSettingViewModel by lazy {
        ViewModelProvider(
            activity as ViewModelStoreOwner,
        ).get(MengchatSettingViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the video flow refetches the state and triggers
        // `setData` again.
        viewModel.getAuthState()
    }

    override fun initView() {


    }

    override fun initData() {


        // `setData` runs again on each emission and re-registers both click listeners; each new
        // listener replaces the previous one.
        viewModel.authData.observe(this, {
            setData(it)
        })


    }

    private fun setData(bean: MengchaAuthBean.DataBean) {
        Glide.with(activity as FragmentActivity)
            .load(bean.voice_video_btn_icon)
            .into(ivTypeIcon)



        // When `apply_desc_value` is 5, both buttons are greyed out and made unclickable, and the
        // video button's listener does nothing.
        if (bean.apply_desc_value!=5){

            // Only the first matching branch runs. For example, voice 2 with video 1 enables voice
            // here, but the `when` on the video status below then disables both buttons and
            // finishes.
            when {
                bean.voice_auth_status == 0 || bean.voice_auth_status == 2 -> {
                    setVoiceEnabled(true)
                }
                bean.voice_auth_status == 3 || bean.voice_video_auth_status == 1 -> {

                    setVideoEnabled(false)
                    setVoiceEnabled(false)
                    finish()
                }
            }
            // Runs regardless of the voice result, so video status 1 or 3 always closes the
            // screen, even after voice was enabled.
            when(bean.voice_video_auth_status){
                0,2->{
                    setVideoEnabled(true)
                }
                3,1->{
                    setVideoEnabled(false)
                    setVoiceEnabled(false)
                    finish()
                }
            }

            if (bean.voice_video_auth_status==2){
                tvDesc.setText("檬主审核未通过，你可以点击继续申请:")
                tvDesc.setSpanTextLink("檬主审核未通过", "", false, "#FE474C")

            }


        }else{
            tvDesc.setText("抱歉，你的审核未通过，感谢参与！")


            tvDesc.setSpanTextLink("抱歉，你的审核未通过，感谢参与！", "", false, "#FE474C")

            tvVoiceType.isClickable=false
            tvVoiceType.setText("语音通话檬主")
            tvVoiceType.setTextColor(Color.parseColor("#aaaaaa"))
            tvVoiceType.setBackgroundResource(R.drawable.bg_button_status_not_enabled)




            tvAllType.isClickable=false
            tvAllType.setText("立即申请")
            tvAllType.setTextColor(Color.parseColor("#aaaaaa"))
            tvAllType.setBackgroundResource(R.drawable.bg_button_status_not_enabled)
        }



        // Only a link click with a non-empty `sign` opens the setting screen.
        tvDesc.setOnTextLinkClickListener { _, _, _, sign ->
            if (sign.isNotEmpty()) {
                startActivity<StreamerSettingActivity>()
            }
        }

        tvAllType.setOnClickListener {

            if (bean.apply_desc_value!=5){
                // A step count of 0 makes the video activity stay on its first page.
                startActivity<ApplyStreamerVideoActivity>("prcessCount" to 0)
            }




        }


    }

    /**
     * Passing true gives a clickable button with white text on the gradient background; passing
     * false gives a grey button with the suffixed label.
     */
    private fun setVoiceEnabled(flag: Boolean) {
        tvVoiceType.isClickable = flag
        if (flag) {
            tvVoiceType.setText("语音通话檬主")
            tvVoiceType.setTextColor(Color.parseColor("#ffffff"))
            tvVoiceType.setBackgroundResource(R.drawable.bg_voice_apply_gradient)
        } else {
            tvVoiceType.setText("语音通话檬主(已完成)")
            tvVoiceType.setTextColor(Color.parseColor("#aaaaaa"))
            tvVoiceType.setBackgroundResource(R.drawable.bg_button_status_not_enabled)
        }

    }

    /**
     * Works the same way as `setVoiceEnabled`, but for `tvAllType` with its own gradient.
     */
    private fun setVideoEnabled(flag: Boolean) {
        tvAllType.isClickable = flag
        if (flag) {
            tvAllType.setText("立即申请")
            tvAllType.setTextColor(Color.parseColor("#ffffff"))
            tvAllType.setBackgroundResource(R.drawable.bg_all_apply_gradient)
        } else {
            tvAllType.setText("立即申请(已完成)")
            tvAllType.setTextColor(Color.parseColor("#aaaaaa"))
            tvAllType.setBackgroundResource(R.drawable.bg_button_status_not_enabled)
        }

    }
}
