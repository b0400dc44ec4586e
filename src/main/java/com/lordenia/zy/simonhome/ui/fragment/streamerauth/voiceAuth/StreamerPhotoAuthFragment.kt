/*
 * Collects one photo from the picker, previews it, and submits it as a base64 avatar through
 * StreamerVoiceAuthViewModel. Both view models come from the host activity's store, so the
 * activity and its other steps share their state, and StreamerAuthViewModel drives moving between
 * steps. Picking a photo enables rbNext and deleting it disables it again. Clicking rbNext encodes
 * the stored path and posts the map. A successful avatar post asks the host to skip to the next
 * step, while the final-result or error events close the activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth

import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import com.lordenia.zy.simonhome.utils.Utils

import kotlinx.android.synthetic.main.fragment_photo_info.*

class StreamerPhotoAuthFragment : KMyFragment(R.layout.fragment_photo_info) {
    // Fetched from the host activity's store, so the activity and sibling steps see this same
    // instance; lastFragment and skipNext are read from it.
    private val hostViewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner).get(StreamerAuthViewModel::class.java)  }

    private val viewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner).get(StreamerVoiceAuthViewModel::class.java) }

    // Reused on every submit; each click overwrites the same three keys instead of building a
    // fresh map.
    private val map = hashMapOf<String, String>()

    // Null until the picker returns exactly one path, and cleared again by ivDelete; rbNext is
    // enabled only while this holds a picked image.
    private var imagePath: String? = null

    override fun initView() {

        if (hostViewModel.lastFragment) rbNext.text = "完成"

        tvLabel3.setSpanTextLink("非本人会导致后期无法正常提取佣金。", "", false, "#FE474C")
        tvLabel3.setOnTextLinkClickListener { widget, spanText, extra, type -> }

    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.postAvatorAuthData.observe(this, {
            hostViewModel.skipNext()
        })
        viewModel.postAuthFinalData.observe(this, { mActivity.finish() })
        viewModel.errorData.observe(this, {
            mActivity.finish()
        })
    }

    private fun initListener() {
        rbNext.setEnableClickListener {

            val base64 = PictureSelectUtils.getBase64(imagePath)
            // An empty encoding stops the submit with a toast, leaving the map and the view model
            // untouched.
            if (Utils.checkEmpty(base64)) {
                MyToast.showMessage("图片转码失败")
                return@setEnableClickListener
            }
            map["type"] = "2"
            map["apply_type"] = "1"
            map["avatar_base64"] = base64

            viewModel.postAuth(map, 2)
        }

        ivAddPhoto.setOnClickListener {
            PictureSelectUtils.getImg(this, true)
        }
        ivDelete.setOnClickListener {
            ivDelete.hide()
            imagePath = null
            ivAddPhoto.setImageResource(R.mipmap.btn_addphoto)
            rbNext.setEnable(false)
        }
    }

    override fun backPress(position: Int) {
        if (position != 0) showConfirmDialog()
        else mActivity.finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var list = PictureSelectUtils.decodeImage(data)
        // Any other count of returned paths leaves the current preview, imagePath and button state
        // unchanged.
        if (list.size == 1) {
            imagePath = list[0]
            Glide.with(this)
                .load(imagePath)
                .into(ivAddPhoto)

            ivDelete.show()
            rbNext.setEnable(true)
        }
    }

    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity)
            .setContent("退出后内容不可恢复，是否确定退出？")
            .setConfirmText("确定")
            .setConfirmListener { dialog, p1 -> mActivity.finish() }
            .show()
    }
}
