/*
 * Member-management callback that fills the fragment's room message input with an @ mention of the
 * chosen user; the time and kick-out callbacks do nothing.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog

class AudioManinFragmentManagerCallback(private val fragment: AudioManinFragment) : MemberManagerDialog.ManagerOperateCallback{
    override fun atTA(userName: String?) {
        fragment.showInputRoomMsg("@$userName")
    }

    override fun onTimeCallback(userId: String, time: String) {
    }

    override fun kickOut() {
    }
}
