/*
 * Shows a full-width transparent dialog that downloads an SVGA animation from a URL, plays it and
 * closes itself when it finishes. newInstance puts the URL in the arguments and onCreateView
 * inflates the layout. initView then sizes the window, installs the finish callback and starts the
 * download through the shared parser. The CallBack passed to show hears about a finished
 * animation, while a parse error only dismisses the dialog without calling it.
 */
package com.dorrovan.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dorrovan.common.R
import java.net.URL

private const val TAG = "SVGADialog"

class SVGADialog : DialogFragment() {
    private lateinit var svgaImageView:SVGAImageView

    interface CallBack {
        fun onComplete()
    }

    companion object {
        /**
         * A null url is stored as is, and initView then builds URL(null), which throws; the catch
         * there handles it, so nothing plays.
         */
        fun newInstance(url: String?) = SVGADialog().apply {
            val args = Bundle().apply {
                putSerializable(ARG_URL, url)
            }
            arguments = args
        }
        private const val ARG_URL = "URL"
    }

    private var callback: CallBack? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.svga_container_layout, null).also {
        initView(it)
    }

    private fun initView(inflate: View) {
        val url = requireArguments().getString("URL")
        Log.i(TAG, "initView: $url")
        // The view is kept in a field because the finish callback, dismiss and onDestroy all stop
        // it.
        svgaImageView = inflate.findViewById<SVGAImageView>(R.id.svga_image_view)!!

        //设置弹窗大小
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Keeps the window's current height and only widens it to the full screen width.
        requireDialog().window?.attributes?.height?.let { requireDialog().window?.setLayout(displayMetrics.widthPixels, it) }

        //去除 Dialog 默认的背景
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        svgaImageView.callback = object : SVGACallback{
            override fun onPause() {

            }

            // The callback runs first, then the animation is stopped with its frames cleared, then
            // the dialog closes even if its state is already saved.
            override fun onFinished() {
                callback?.onComplete()
                svgaImageView.stopAnimation(true)
                dismissAllowingStateLoss()
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        }
        try {
            SVGAParser.shareParser().run {
                // The shared parser needs a context before it can decode.
                init(requireActivity())
                decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        videoItem.let {
                            it.antiAlias = true //开启抗锯齿模式
                            svgaImageView.setVideoItem(it)
                            svgaImageView.startAnimation() //开始动画。
                        }
                    }
                    override fun onError() {
                        // The download or parse failed, so the dialog closes without notifying the
                        // callback.
                        dismissAllowingStateLoss()
                    }
                }, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i(TAG, "Exception: $e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The room may close while a gift plays: its state is saved by then.
        svgaImageView.stopAnimation(true)
        dismissAllowingStateLoss()
    }
    override fun dismiss() {
        svgaImageView.stopAnimation(true)
        super.dismiss()
    }

    fun show(manager: FragmentManager, tag: String?, callback: CallBack) {
        show(manager, tag)
        // The callback is stored after show is called, and onFinished reads it only when playback
        // ends.
        this.callback = callback
    }
}
