/*
 * Member-management callback that puts an @ mention of the chosen user into the fragment's room
 * input; the time and kick-out callbacks are empty.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog

class AudioManinFragmentOperateCallback(private val fragment: AudioManinFragment) : MemberManagerDialog.ManagerOperateCallback{
    override fun atTA(userName: String?) {
        fragment.showInputRoomMsg("@$userName")
    }

    override fun onTimeCallback(userId: String, time: String) {
    }

    override fun kickOut() {
    }
}
