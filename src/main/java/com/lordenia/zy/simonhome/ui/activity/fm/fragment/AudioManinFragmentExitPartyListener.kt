/*
 * Handles the exit-party dialog's two actions: one clears the global in-voice-room flag and exits
 * the room, and the other follows the user whose id is held in the given close-party data bean.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.view.View

import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.ui.activity.fm.beans.ClosePartyInfo
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ExitPartyDialog

class AudioManinFragmentExitPartyListener(
    private val fragment: AudioManinFragment,
    private val bean: ClosePartyInfo.DataBean
) : ExitPartyDialog.OnListener {
    override fun onSelected(dialog: BaseDialog?, view: View?) {
        AppContext.isInChatVoiceRoom = false
        fragment.exitRoom("")
    }

    override fun FollowTa(dialog: BaseDialog?, view: View?) {
        fragment.audioRoomViewModel.followByUserId(bean.userId)
    }
}
