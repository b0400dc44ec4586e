/*
 * Listener for a message dialog tied to one seat: confirming asks the view model to apply for that
 * seat's mic id in the fragment's room, and cancelling does nothing.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.dorrovan.audio.room.view.VCUserInfo
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog

class AudioManinFragmentMessageListener(
    private val fragment: AudioManinFragment,
    private val info: VCUserInfo
) : Message3Dialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        fragment.audioRoomViewModel.applyUpSeat(
            fragment.roomId, info.micId
        )
    }

    override fun onCancel(dialog: BaseDialog) {
    }
}
