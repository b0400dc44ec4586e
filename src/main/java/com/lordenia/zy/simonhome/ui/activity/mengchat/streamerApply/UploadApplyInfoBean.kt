package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

/**
 * What the video-host application's info page collects and hands to the voice page, which
 * uploads it together with the voice sample. The two images are Base64 text.
 */
class UploadApplyInfoBean {
    var alipayId: String = ""
    var wechatId: String = ""
    var realName: String = ""
    var idNum: String = ""
    var idCardImg: String = ""
    var idCardFaceImg: String = ""
}
