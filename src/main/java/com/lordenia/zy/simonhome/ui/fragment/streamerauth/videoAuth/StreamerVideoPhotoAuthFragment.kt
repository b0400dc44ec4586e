/*
 * Lets the applicant pick one photo, preview it and submit it Base64-encoded as avatar_base64,
 * with type 2 and apply_type 2, through StreamerVideoAuthViewModel. Both view models come from the
 * activity, so this step shares them with anything else scoped there. onActivityResult enables the
 * next button only after it stores exactly one picked image, and the delete icon disables it
 * again. imagePath holds the current choice. A successful post advances the host flow through
 * skipNext, while a final result or an error closes the activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply.ApplyStreamerVideoViewModel
import com.lordenia.zy.simonhome.ui.view.RoundText
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.ui.view.eastat.SpanTextView
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.Utils

class StreamerVideoPhotoAuthFragment:KMyFragment(R.layout.fragment_streamer_video_photo_auth) {

    private val hostViewModel by lazy {
        ViewModelProvider(mActivity)[ApplyStreamerVideoViewModel::class.java]
    }
    private val viewModel by lazy {
        ViewModelProvider(mActivity)[StreamerVideoAuthViewModel::class.java]
    }
    /**
     * Request parameters; the same keys are overwritten on each submit.
     */
    private val map = HashMap<String, String>()

    /**
     * Path of the picked photo, or null when none is picked; the button's enabled state follows
     * it.
     */
    private var imagePath:String?=null

    override fun initView() {
        // On the final step the button reads 完成.
        if (hostViewModel.lastFragment) {
            requireView().findViewById<RoundText>(R.id.rbNext).setText("完成")

        }
        // Styles the warning sentence in tvLabel3 with the color #FE474C, and the link click
        // listener set next has an empty body.
        requireView().findViewById<SpanTextView>(R.id.tvLabel3)
            .setSpanTextLink("非本人会导致后期无法正常提取佣金。", "", false,
                "#FE474C")
        requireView().findViewById<SpanTextView>(R.id.tvLabel3)
            .setOnTextLinkClickListener { _, _, _, _ ->
            }
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        // A successful avatar post advances to the next step through the host.
        viewModel.postAvatorAuthData.observe(this){
            hostViewModel.skipNext()
        }


        viewModel.postAuthFinalData.observe(this){
            mActivity.finish()
        }

        // Final results and errors both close the activity.
        viewModel.errorData.observe(this){
            mActivity.finish()
        }
    }

    private fun initListener() {
       // Opens the picker; the chosen image comes back in onActivityResult.
       requireView().findViewById<ImageView>(R.id.ivAddPhoto).setOnClickListener {
           PictureSelectUtils.getImg(this, true)
       }
        // Delete resets the slot and disables the button, keeping both in step with imagePath.
        requireView().findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            requireView().findViewById<View>(R.id.ivDelete).hide()
            imagePath = null
            requireView().findViewById<ImageView>(R.id.ivAddPhoto)
                .setImageResource(R.mipmap.btn_addphoto)
            requireView().findViewById<RoundText>(R.id.rbNext).setEnable(false)
        }

        // An encoding failure stops the submit with a toast before any map entry is written.
        requireView().findViewById<RoundText>(R.id.rbNext).setEnableClickListener {
            val base64 = PictureSelectUtils.getBase64(imagePath)
            if (Utils.checkEmpty(base64)){
                MyToast.showMessage("图片转码失败")
                return@setEnableClickListener
            }
            map.put("type","2")
            map.put("apply_type","2")
            map.put("avatar_base64",base64)
            // Passes 2 here, while the info step passes 0.
            viewModel.postVideoAuth(map,2)
        }
    }

    override fun backPress(position: Int) {
        // Position 0 closes immediately; any other position asks first, so backPress(1) shows the
        // dialog.
        if (position!=0){
            showConfirmDialog()
            return
        }
        mActivity.finish()
    }

    /**
     * 退出弹窗
     */
    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity)
            .setContent("退出后内容不可恢复，是否确定退出？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ ->
                mActivity.finish()
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val list = PictureSelectUtils.decodeImage(data)
        // Only exactly one decoded image is accepted; any other count leaves the previous choice
        // and the button state unchanged.
        if (list.size==1){
           imagePath = list[0]
            Glide.with(this).load(imagePath).into( requireView().findViewById<ImageView>(R.id.ivAddPhoto))
            requireView().findViewById<View>(R.id.ivDelete).show()
            requireView().findViewById<RoundText>(R.id.rbNext).setEnable(true)
        }
    }

}
