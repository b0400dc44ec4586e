package com.lordenia.zy.simonhome.element.event

import com.lordenia.zy.simonhome.element.beans.CallUiInfoBean

/**
 * A step of a one-to-one call (Status: 0 fetch the partner, 1/6 connected, 2 busy, 4 timed out,
 * 5 call screen reopened, 9 streamer hung up, 10 ended, 11 call ids ready, 12 gift, 13 call
 * notice ...), with the call ids (userBean) or a channel id (msg) where the step has them.
 */
class VoiceCallEvent(@JvmField var Status: Int) {
    var msg: String? = null
    var userBean: CallUiInfoBean.DataBean? = null
}
