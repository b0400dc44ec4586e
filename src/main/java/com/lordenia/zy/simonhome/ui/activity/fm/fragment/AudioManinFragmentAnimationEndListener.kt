/*
 * Hides the enter-room name view once its animation finishes, first clearing the ended animation
 * and then setting the view to GONE.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.view.View
import android.view.animation.Animation

class AudioManinFragmentAnimationEndListener(private val fragment: AudioManinFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.tvNameByEnterRoom.clearAnimation()
        fragment.tvNameByEnterRoom.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
