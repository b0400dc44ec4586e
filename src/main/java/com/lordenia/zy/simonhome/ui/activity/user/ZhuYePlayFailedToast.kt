/*
 * UI-thread toast shown when the voice URL fails NetworkUtils.checkUrl.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.dorrovan.common.utils.MyToast

object ZhuYePlayFailedToast : Runnable {

    override fun run() {
        MyToast.showMessage("播放录音失败")
    }
}
