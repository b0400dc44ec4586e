/*
 * Opens a member-management bottom dialog when a head in the message list is clicked, passing the
 * sender's user id and the fragment's room id and view model, and sends the dialog's operations
 * back to the fragment through AudioManinFragmentManagerCallback.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import com.lordenia.zy.simonhome.element.adapter.MsgAdapter2
import com.lordenia.zy.simonhome.element.beans.FMLiveMsgBean
import com.lordenia.zy.simonhome.ui.view.dialog.bottom.MemberManagerDialog

class AudioManinFragmentAdapterClickListener(private val fragment: AudioManinFragment) :
    MsgAdapter2.OnClickHeadListener {
    override fun click(fmLiveMsgBean: FMLiveMsgBean?, position: Int) {
            val managerDialog = MemberManagerDialog()
            // If the clicked bean is null, null is passed as the user id.
            managerDialog.addUserId(fmLiveMsgBean?.sendUserId)
                .setRoomId(fragment.roomId)
                .setPKId("0")
                .setFromType("FROM_MAIN")
                .setRoomViewModel(fragment.audioRoomViewModel)
                .addUserRole(2)
                .setOperateCallback(
                    AudioManinFragmentManagerCallback(fragment)
                )
                .show(fragment.childFragmentManager, "AudioManinFragment")
    }
}
