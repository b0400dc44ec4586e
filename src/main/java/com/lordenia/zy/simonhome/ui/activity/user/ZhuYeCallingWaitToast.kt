/*
 * Toast posted to the UI thread when voice playback is refused because AppContext.isCalling is
 * set.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R

class ZhuYeCallingWaitToast(private val activity: ZhuYeActivity) : Runnable {

    override fun run() {
        MyToast.showMessage(activity.getString(R.string.calling_please_wait))
    }
}
