/*
 * Toggles playback and keeps the animation in step with it.
 */
package com.lordenia.zy.simonhome.ui.activity.user

class ZhuYePlayToggleRunnable(private val activity: ZhuYeActivity) : Runnable {

    override fun run() {
        // setPlay returns the new playing state; when it is false, the animation is rewound to
        // frame 0 and stopped.
        val isPlaying = activity.player.setPlay()
        if (isPlaying) {
            activity.drawable.start()
        } else {
            activity.drawable.selectDrawable(0)
            activity.drawable.stop()
        }
    }
}
