/*
 * Handles a voice tap: it refuses while a call is active or the URL is invalid, and otherwise uses
 * isPlayerEnd to choose between starting and pausing playback.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.utils.NetworkUtils

class ZhuYeVoicePlayRunnable(
    private val bean: UserInfoBean.DataBean,
    private val activity: ZhuYeActivity
) : Runnable {

    override fun run() {
        if (AppContext.isCalling) {
            activity.runOnUiThread(ZhuYeCallingWaitToast(activity))
            return
        }

        if (!NetworkUtils.checkUrl(bean.zhubo_voice)) {
            activity.runOnUiThread(ZhuYePlayFailedToast)
            return
        }

        // isPlayerEnd flips on each accepted run, so runs alternate between prepare-and-play and
        // pause.
        if (activity.isPlayerEnd) {
            activity.isPlayerEnd = false
            // prepare runs on this thread before the toggle is posted, so setPlay acts on the
            // newly loaded URL.
            activity.player.prepare(bean.zhubo_voice)
            activity.runOnUiThread(ZhuYePlayToggleRunnable(activity))
        } else {
            activity.isPlayerEnd = true
            activity.runOnUiThread(ZhuYePausePlayRunnable(activity))
        }
    }
}
