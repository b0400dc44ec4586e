/*
 * Pauses the shared player, resets the animation to frame 0 and stops it so it no longer plays.
 */
package com.lordenia.zy.simonhome.ui.activity.user

class ZhuYePausePlayRunnable(private val activity: ZhuYeActivity) : Runnable {

    override fun run() {
        activity.player.pause()
        activity.drawable.selectDrawable(0)
        activity.drawable.stop()
    }
}
