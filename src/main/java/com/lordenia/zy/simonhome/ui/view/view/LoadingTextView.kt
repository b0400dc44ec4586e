/*
 * Shows a text line with an optional spinning icon. setText starts or stops the spinner and then
 * shows the view, and hide makes it invisible and stops the spinner. The loading flag lets
 * stopLoading skip its work when nothing is spinning.
 */
package com.lordenia.zy.simonhome.ui.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout

import com.lordenia.zy.simonhome.R

import kotlinx.android.synthetic.main.loading_text_view.view.*

class LoadingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 是否正在加载中
     */
    private var loading: Boolean = false
    init {
        inflate(context, R.layout.loading_text_view, this)
        orientation = HORIZONTAL
    }

    // Built on first use, then reused by every startLoading call.
    private val rotateAnimation: RotateAnimation by lazy {
        initAnimation()
    }

    private fun initAnimation(): RotateAnimation {
        // Turns once every 1000 ms around the image center and restarts forever. Ending at 359
        // keeps the last frame from matching the first frame at 0.
        return RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }

    fun setText(str: String = "", load: Boolean = false) {
        if (load)
            startLoading()
        else
            stopLoading()

        visibility = VISIBLE
        tvContent.setText(str)
    }

    fun hide() {
        visibility = INVISIBLE
        stopLoading()
    }

    fun stopLoading() {
        if (!loading)
            return

        circleImage.visibility = View.GONE
        circleImage.clearAnimation()
        loading = false
    }

    // There is no guard here, so calling it again starts the animation over.
    fun startLoading() {
        circleImage.visibility = View.VISIBLE

        circleImage.startAnimation(rotateAnimation)
        loading = true
    }
}
