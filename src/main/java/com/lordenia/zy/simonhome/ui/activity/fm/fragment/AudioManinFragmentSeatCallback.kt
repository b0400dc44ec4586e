/*
 * Listener for the empty-seat dialog bound to one seat: locking or unlocking and setting a remark
 * name both call the view model with the fragment's room id and that seat's mic id.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.dorrovan.audio.room.view.VCUserInfo
import com.lordenia.zy.simonhome.ui.view.dialog.center.EmptySeatDialog

class AudioManinFragmentSeatCallback(
    private val fragment: AudioManinFragment,
    private val info: VCUserInfo
) : EmptySeatDialog.EmptySeatListener {
    override fun onLockSeat(seatStatus: String) {
        fragment.audioRoomViewModel.lockOrUnlockSeat(
            fragment.roomId, info.micId,
            seatStatus
        )
    }

    override fun onInputCallback(content: String) {
        fragment.audioRoomViewModel.addSeatRemarkName(
            fragment.roomId, info.micId, content
        )
    }
}
