/*
 * Member-management callback bound to one seat that turns a chosen speaking time into a countdown
 * on that seat and puts @ mentions into the room input.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.dorrovan.audio.room.view.VCUserInfo
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog

class AudioManinFragmentSpeechCallback(
    private val fragment: AudioManinFragment,
    private val info: VCUserInfo
) : MemberManagerDialog.ManagerOperateCallback {
    override fun onTimeCallback(userId: String, time: String) {
        // For example, "5分钟" becomes "5", which gives 5 × 60 = 300 seconds; text that is not a
        // whole number after the suffix is removed throws NumberFormatException.
        val seconds = time.removeSuffix("分钟").toLong() * 60
        fragment.audioRoomViewModel.setSpeechCountdown(
            fragment.roomId,
            info.micId, "$seconds"
        )
    }

    override fun atTA(userName: String) {
        fragment.showInputRoomMsg("@$userName")
    }

    override fun kickOut() {
    }
}
