/*
 * Converts room data for the audio room screen and shows the notice editor. It stamps outgoing
 * chat message beans with this user's id. It turns mic-seat records into VCUserInfo objects tagged
 * with the room id. It opens a notice dialog and forwards the confirmed text to the listener
 * supplied at construction.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.providers

import androidx.fragment.app.FragmentActivity
import com.dorrovan.audio.room.view.VCUserInfo
import com.lordenia.zy.simonhome.element.beans.FMLiveMsgBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomInfoBean
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.PartyNoticeDialog

class AudioMainProvider constructor(
    private var mSelfUserId: String?,
    private var roomId: String?,
    private val providerListener: MainProviderListener
) {

    /**
     * The sender id always comes from mSelfUserId, not from a parameter, so every bean built here
     * is attributed to the local user.
     */
    fun getSendMsg(
        msgType: Int,
        userName: String,
        content: String,
        giftImgUrl: String?,
        giftMediaUrl: String?,
        userRole: Int
    ): FMLiveMsgBean {
        val fmLiveMsgBean = FMLiveMsgBean()
        fmLiveMsgBean.sendNickName = userName
        fmLiveMsgBean.sendUserId = mSelfUserId
        fmLiveMsgBean.msgType = msgType
        fmLiveMsgBean.content = content
        fmLiveMsgBean.giftImgUrl = giftImgUrl
        fmLiveMsgBean.giftMediaUrl = giftMediaUrl
        fmLiveMsgBean.userType = userRole
        return fmLiveMsgBean
    }

    /**
     * A single list is reused across calls, and getSeatsInfo returns this same object. A later
     * call therefore clears and refills a list that earlier callers may still hold.
     */
    private val userInfoList = mutableListOf<VCUserInfo>()
    /**
     * Produces one VCUserInfo per seat, in input order; an empty input returns the shared list
     * emptied. The field mapping duplicates getSeatInfo, so change both together.
     */
    fun getSeatsInfo(it: List<RoomInfoBean.DataBean.MicSeatListBean>): List<VCUserInfo> {
        userInfoList.clear()
        it.forEach { micSeatBean ->
            val userInfo = VCUserInfo()
            userInfo.seatStatus = micSeatBean.status
            userInfo.userId = micSeatBean.userId
            userInfo.roomId = roomId
            userInfo.userName = micSeatBean.nickName
            userInfo.avatar = micSeatBean.avatar
            userInfo.charmValue = micSeatBean.charmNum
            userInfo.speechCountdown = micSeatBean.speechCountdown
            userInfo.remarkName = micSeatBean.micTitle
            userInfo.micId = micSeatBean.id
            userInfoList.add(userInfo)
        }
        return userInfoList
    }


    /**
     * A single-seat variant that returns a new object on each call rather than touching the shared
     * list.
     */
    fun getSeatInfo(it: RoomInfoBean.DataBean.MicSeatListBean): VCUserInfo {
        val userInfo = VCUserInfo()
        userInfo.seatStatus = it.status
        userInfo.userId = it.userId
        userInfo.roomId = roomId
        userInfo.userName = it.nickName
        userInfo.avatar = it.avatar
        userInfo.charmValue = it.charmNum
        userInfo.speechCountdown = it.speechCountdown
        userInfo.remarkName = it.micTitle
        userInfo.micId = it.id
        return userInfo
    }

    /**
     * The dialog opens prefilled with the current notice, and the caller's role is passed to
     * addRole. On confirm, the dialog is dismissed before the edited text v reaches
     * onPublishCallback.
     */
    fun showPublishDialog(publishContent: String, selfRole: Int, activity: FragmentActivity) {
        PartyNoticeDialog.Builder(activity).setEdInfo(publishContent)
            .addRole(selfRole)
            .setConfirmListener(object : PartyNoticeDialog.ConfirmListener {
                override fun click(dialog: BaseDialog, v: String) {
                    dialog.dismiss()
                    //修改公告信息
                    providerListener.onPublishCallback(v)
                }
            }).show()
    }

    /**
     * The owner implements this to receive the confirmed notice text from showPublishDialog.
     */
    interface MainProviderListener {
        fun onPublishCallback(content: String)

    }

}
