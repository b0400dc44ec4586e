/*
 * Lets the user pick one photo, previews it and uploads its path through a view model that is
 * shared with the host activity. When the upload result arrives, it either ends the flow and opens
 * the waiting screen or calls skipNext on the host view model. imagePath holds the chosen file,
 * and whether rbNext is enabled follows whether a path is set: picking a photo sets both and
 * deleting it clears both. Back navigation reads that same enabled state to decide between
 * finishing at once and asking for confirmation.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth

import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyOptions
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerWaitAuthActivity
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.PictureSelectUtils
import kotlinx.android.synthetic.main.fragment_photo_info.*
import org.jetbrains.anko.startActivity

class StreamerPhotoAuthFragment : KMyFragment(R.layout.fragment_photo_info) {
    /**
     * Both view models are keyed to mActivity, so they are shared with the host activity instead
     * of being tied to this fragment; lazy delays the lookup until first use, when mActivity is
     * available.
     */
    private val hostViewModel: StreamerAuthViewModel by lazy {
        ViewModelProvider(
            mActivity as ViewModelStoreOwner
        )[StreamerAuthViewModel::class.java]
    }
    private val viewModel: StreamerPhotoAuthViewModel by lazy {
        ViewModelProvider(
            mActivity as ViewModelStoreOwner
        )[StreamerPhotoAuthViewModel::class.java]
    }

    override fun initView() {
        // When the host marks this as the last step, the button label is changed.
        if (hostViewModel.lastFragment) {
            rbNext.text = "完成"
        }
    }


    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.photoAuthData.observe(this, { upLoadResult(it) })
    }

    private fun initListener() {
        rbNext.setEnableClickListener {
            // The button is only enabled after onActivityResult stores a path, so a normal tap
            // sends a picked photo.
            viewModel.postIdInfo(imagePath)
        }
        ivAddPhoto.setOnClickListener {
            PictureSelectUtils.getImg(this, true)
        }
        // Undoes onActivityResult: clears the path, restores the placeholder image and disables
        // the button, so a back press at position 0 exits without the dialog.
        ivDelete.setOnClickListener {
            ivDelete.hide()
            imagePath = null
            ivAddPhoto.setImageResource(R.mipmap.btn_addphoto)
            rbNext.isEnable = false
        }
    }

    /**
     * Position 0 with no photo picked finishes directly; any other position, or a picked photo,
     * shows the confirmation dialog.
     */
    override fun backPress(position: Int) {
        if (position == 0) {
            if (!rbNext.isEnable) {
                mActivity.finish()
                return
            }
        }
        showConfirmDialog()
    }

    private fun upLoadResult(it: Int?) {
        // Only a result of 220 ends the flow by finishing the activity and starting the waiting
        // screen; null or any other value calls skipNext.
        if (it != null && it == 220) {
            mActivity.finish()
            requireActivity().startActivity<StreamerWaitAuthActivity>()
        } else {
            hostViewModel.skipNext()
        }
    }

    private var imagePath: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request or result code; only a decoded list of exactly one path is
        // accepted, so an empty or multiple selection leaves the state unchanged.
        val strings: List<String> = PictureSelectUtils.decodeImage(data)
        if (strings.size == 1) {
            imagePath = strings[0]
            Glide.with(this).load(imagePath).apply(MyOptions.placeHolder2()).into(ivAddPhoto!!)
            ivDelete.show()
            rbNext.isEnable = true
        }
    }

    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity)
            .setContent("认证流程未完成，是否确定离开？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ -> mActivity.finish() }
            .show()
    }
}
