/*
 * Chains two animations on the fragment's enter-room name view: when the watched animation ends,
 * the supplied translateAnimation starts on the same view.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

class AudioManinFragmentAnimationListener(
    private val isFirst: Boolean,
    private val fragment: AudioManinFragment,
    private val translateAnimation: TranslateAnimation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // The view is made visible at start only when isFirst is false; otherwise its visibility
        // is left unchanged.
        if (!isFirst) {
            fragment.tvNameByEnterRoom.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.tvNameByEnterRoom.startAnimation(translateAnimation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
