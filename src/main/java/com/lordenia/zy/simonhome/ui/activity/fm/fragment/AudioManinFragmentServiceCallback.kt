/*
 * Receives remote callbacks through an IClientCallback binder stub and applies them to an
 * AudioManinFragment, moving each UI change onto the activity's main thread with runOnUiThread.
 * updateRoomData splits room traffic by sender. Messages from "sm1000" are system messages,
 * dispatched by action number to room-detail reloads, PK state changes, seat layout updates and
 * EventBus posts. All other senders are chat lines appended to the fragment's message list.
 * updateFromUserData handles actions aimed at this user: role switches, kick-out and mute
 * toggling. onVolumeCallback forwards per-user volume to the seat layout. The class keeps no state
 * of its own; it reads and writes fragment fields directly, and mirrors pkId and the self role
 * into AppGlobals so other screens see the same values.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.util.Log
import com.dorrovan.audio.room.bean.VolumeCallbackBean
import com.dorrovan.audio.room.remote.IClientCallback
import com.dorrovan.common.AppGlobals
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.FMLiveMsgBean
import com.lordenia.zy.simonhome.element.beans.FMLiveMsgTempBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.KickOutBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.PkBlueRoomInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.PkRedRoomInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.RoomGiftBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.RoomHotBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.RoomModeBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.SeatInfoBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.StartPkByMsgBean
import com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg.SystemMsgBean
import com.lordenia.zy.simonhome.ui.activity.fm.event.MsgEvent2
import com.lordenia.zy.simonhome.ui.activity.fm.event.SystemMsgEvent
import com.lordenia.zy.simonhome.utils.GsonUtil
import org.greenrobot.eventbus.EventBus

/**
 * Holds only the fragment reference. Every handler reaches into the fragment's public fields and
 * views, so those must be initialised before the remote side starts calling back.
 */
class AudioManinFragmentServiceCallback(private val fragment: AudioManinFragment) : IClientCallback.Stub() {
    override fun updateRoomData(userId: String, data: String) {
        // requireActivity throws IllegalStateException if the fragment is detached when the
        // callback arrives. Everything inside the lambda, including list and view mutation, runs
        // on the main thread.
        fragment.requireActivity().runOnUiThread {
            Log.i("AlexLin", "updateRoomData: " + data + " userId:" + userId + " +" + Thread.currentThread().name)

            // While the 1v1 screen is showing, room messages are dropped outright rather than
            // queued, so any state they carried is lost.
            if (fragment.isAccept1v1) return@runOnUiThread//1v1界面时不响应消息

            // Only the literal sender "sm1000" takes the system path; any other userId, including
            // an empty one, is treated as a chat message.
            if (userId == "sm1000") {
                // The payload is parsed twice. This first pass reads only roomId and action; the
                // action branches below re-parse the same JSON into their specific bean.
                val systemMsgBean = GsonUtil.gson().fromJson(data, SystemMsgBean::class.java)
                //不同房间的消息不响应
                if (fragment.roomId != systemMsgBean.roomId) return@runOnUiThread

                // Actions without a branch here fall through and are ignored. This branch has no
                // try/catch, so a parse failure or an empty seat list throws inside the UI
                // runnable.
                when (systemMsgBean.action) {
                    1 -> {
                        EventBus.getDefault().post(SystemMsgEvent(systemMsgBean.action, ""))

                        // Action 1 posts an event with an empty payload and then asks the view
                        // model to reload the room detail.
                        fragment.audioRoomViewModel.getRoomDetailInfo(fragment.roomId)
                    }
                    4 -> {
                        //房间模式变更
                        val modeBean = GsonUtil.gson().fromJson(data, RoomModeBean::class.java)
                        // roomInfo is only touched once it has been loaded, but roomModeType is
                        // set in every case, so the mode survives even if the detail has not
                        // arrived yet.
                        if (fragment.hasRoomInfo()) fragment.roomInfo.mode = modeBean.info.mode
                        fragment.roomModeType = modeBean.info.mode
                        EventBus.getDefault().post(SystemMsgEvent(systemMsgBean.action, modeBean))
                    }
                    10 -> {
                        //房主退出派对
                        if (fragment.mSelfRole != 0) {
                            fragment.showExitPartyDialog()
                        }
                    }
                    12, 13 -> {//PK下麦 麦位状态更新(新的状态数组)
                        // pkId is "0" after a PK ends (action 32), so seat updates from actions 12
                        // and 13 are applied only outside a PK. During a PK, seat changes come
                        // through action 33.
                        if (fragment.pkId == "0") {
                            val roomStatusBean =
                                GsonUtil.gson().fromJson(data, SeatInfoBean::class.java)
                            val seatsInfo = fragment.mProvider.getSeatsInfo(roomStatusBean.info)
                            // Element 0 of the converted list is used as the host seat. The whole
                            // list, host included, then goes to updateSeatInfo together with the
                            // action code.
                            fragment.mSeatGroupLayout.updateHostSeatInfo(seatsInfo[0])
                            fragment.mSeatGroupLayout.updateSeatInfo(seatsInfo, systemMsgBean.action)
                        }
                    }
                    14 -> {
                        //更新房间热度
                        val hotbean = GsonUtil.gson().fromJson(data, RoomHotBean::class.java)
                        EventBus.getDefault().post(SystemMsgEvent(systemMsgBean.action, hotbean))
                    }
                    21 -> {
                        //房间内礼物
                        val giftBean =
                            GsonUtil.gson().fromJson(data, RoomGiftBean::class.java)
                        val giftMsg = FMLiveMsgBean()
                        giftMsg.userType = fragment.mSelfRole
                        giftMsg.msgType = 3
                        giftMsg.sendUserId = giftBean.info.giftUserId
                        giftMsg.sendNickName = fragment.mSelfUserName
                        giftMsg.giftImgUrl = giftBean.info.icon
                        giftMsg.giftMediaUrl = giftBean.info.media
                        // Only a gift sent by the local user does anything here. It is
                        // re-broadcast with sendRoomMessage as type 3, echoed into the local list
                        // and animated; gifts by others are ignored on this path.
                        if (giftMsg.sendUserId == fragment.mSelfUserId) {
                            fragment.sendRoomMessage(
                                3,
                                giftBean.info.content,
                                giftBean.info.icon,
                                giftBean.info.media
                            )
                            fragment.partyMsgList.add(
                                fragment.mProvider.getSendMsg(
                                    3,
                                    giftMsg.sendNickName,
                                    giftBean.info.content,
                                    giftBean.info.icon,
                                    giftBean.info.media,
                                    fragment.mSelfRole
                                )
                            )
                            fragment.msgAdapter.notifyDataSetChanged()
                            // itemCount - 1 is the index of the entry just appended, so the list
                            // scrolls to the newest message.
                            fragment.mRecyclerView.smoothScrollToPosition(fragment.msgAdapter.itemCount - 1)
                            fragment.showGift(giftMsg)
                        }
                    }
                    31 -> {
                        val startPkBean =
                            GsonUtil.gson().fromJson(data, StartPkByMsgBean::class.java)
                        // Starting a PK sets roomModeType to "0" and stores the new pkId as a
                        // string in both the fragment and AppGlobals before the PK details are
                        // fetched.
                        fragment.roomModeType = "0"
                        fragment.pkId = startPkBean.info.pkId.toString()
                        AppGlobals.pkId = fragment.pkId
                        fragment.audioRoomViewModel.getPkInfo(fragment.pkId)

                    }
                    32 -> {
                        //PK结束 成功获取房间详情后 UI切换
                        fragment.audioRoomViewModel.getRoomDetailInfo(fragment.roomId)

                        // The PK UI is hidden immediately, while the room detail requested above
                        // loads asynchronously. Resetting pkId to "0" re-enables the action 12/13
                        // seat handling.
                        fragment.mSeatGroupLayout.showPkOrNormalUI(false)
                        EventBus.getDefault().post(MsgEvent2(1, "PK模式"))
                        fragment.pkId = "0"
                        AppGlobals.pkId = fragment.pkId
                    }
                    33 -> {//PK挂麦 麦位状态更新(新的状态数组)
                        val roomStatusBean =
                            GsonUtil.gson().fromJson(data, SeatInfoBean::class.java)
                        val seatsInfo = fragment.mProvider.getSeatsInfo(roomStatusBean.info)
                        fragment.mSeatGroupLayout.updateHostSeatInfo(seatsInfo[0])
                        fragment.mSeatGroupLayout.updateSeatInfo(seatsInfo, systemMsgBean.action)
                    }

                    34 -> {
                        //更新红方PK数据
                        val bean = GsonUtil.gson().fromJson(data, PkRedRoomInfoBean::class.java)
                        val redInfo = bean.info
                        // redTeamNum is converted with toInt, so a non-numeric value throws
                        // NumberFormatException.
                        fragment.mSeatGroupLayout.refreshRedPkInfo(
                            redInfo.redTeamMemberTop3,
                            redInfo.redTeamNum.toInt()
                        )
                    }
                    35 -> {
                        //更新蓝方PK数据
                        val bean = GsonUtil.gson().fromJson(data, PkBlueRoomInfoBean::class.java)
                        val blueInfo = bean.info
                        // Mirrors the red-team branch for the blue team, with the same toInt
                        // conversion on the member count.
                        fragment.mSeatGroupLayout.refreshBluePkInfo(
                            blueInfo.blueTeamMemberTop3,
                            blueInfo.blueTeamNum.toInt()
                        )
                    }

                }
            } else {
                // Only the chat path is guarded. Malformed JSON or a non-numeric msgType is logged
                // through printStackTrace and the message is dropped.
                try {
                    val msgBean = GsonUtil.gson().fromJson(data, FMLiveMsgTempBean::class.java)
                    val msgType = msgBean.msgType.toInt()
                    val msgEntity = FMLiveMsgBean()

                    // A type 2 message plays the enter-room animation and is still added to the
                    // chat list like any other type.
                    if (msgType == 2) {
                        fragment.startEnterRoomAnim(msgBean.sendNickName, false)
                    }

                    msgEntity.msgType = msgType

                    // An empty userType defaults to 0 instead of failing toInt; a non-empty
                    // non-numeric value still throws and is caught below.
                    if (msgBean.userType.isEmpty()) {
                        msgEntity.userType = 0
                    } else {
                        msgEntity.userType = msgBean.userType.toInt()
                    }
                    msgEntity.content = msgBean.content
                    msgEntity.giftMediaUrl = msgBean.giftMediaUrl
                    msgEntity.giftImgUrl = msgBean.giftImgUrl
                    msgEntity.sendUserId = msgBean.sendUserId
                    msgEntity.sendNickName = msgBean.sendNickName
                    fragment.partyMsgList.add(msgEntity)
                    fragment.msgAdapter.notifyDataSetChanged()
                    fragment.mRecyclerView.smoothScrollToPosition(fragment.msgAdapter.itemCount - 1)
                    // showGift is called for every chat message, whatever its msgType.
                    fragment.showGift(msgEntity)
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    override fun updateFromUserData(userId: String, data: String) {
        // Logging runs on the calling binder thread, before the hop to the main thread.
        Log.i("AlexLin", "updateFromUserData: $data"+" userId:"+userId)
        fragment.requireActivity().runOnUiThread {
            if (fragment.isAccept1v1) return@runOnUiThread//1v1界面时不响应消息

            // Unlike updateRoomData, no roomId or sender check is made here, so every message is
            // treated as addressed to this user.
            val systemMsgBean = GsonUtil.gson().fromJson(data, SystemMsgBean::class.java)

            when (systemMsgBean.action) {
                // Action 2 leaves the seat: role becomes 1 and showAudience receives false. Action
                // 3 below is the reverse, with role 2 and true.
                2 -> {
                    //监听下麦状态，转换角色

                    fragment.mSelfRole = 1
                    AppGlobals.roomSelfRole = fragment.mSelfRole
                    EventBus.getDefault().post(
                        SystemMsgEvent(
                            systemMsgBean.action,
                            ""
                        )
                    )
                    fragment.showAudience(false)
                }
                3 -> {
                    //监听上麦状态，转换角色
                    fragment.mSelfRole = 2
                    AppGlobals.roomSelfRole = fragment.mSelfRole
                    EventBus.getDefault().post(
                        SystemMsgEvent(
                            systemMsgBean.action,
                            ""
                        )
                    )
                    fragment.showAudience(true)
                }
                7 -> {
                    //踢人 如果自身被踢出房间，关闭房间，退出自身
                    val kickedBean = GsonUtil.gson().fromJson(data, KickOutBean::class.java)
                    // A kick only acts when the kicked id equals the local user id. The in-room
                    // flag is cleared before leaving so nothing treats the user as still in the
                    // room.
                    if (fragment.mSelfUserId == kickedBean.info.kickedUserId) {
                        AppContext.isInChatVoiceRoom = false
                        fragment.audioRoomViewModel.leaveRoom(fragment.roomId, fragment.pkId)
                        fragment.exitRoom("您已被踢出房间")
                    }
                }
                8 -> {
                    //禁言
                    fragment.viewInputMsg.setBackgroundResource(R.mipmap.icon_mutting)
                    // Muting replaces the click listener, so the input dialog stays unreachable
                    // until action 9 installs the original listener again.
                    fragment.viewInputMsg.setOnClickListener {
                        MyToast.showMessage("正在禁言中")
                    }
                }
                9 -> {
                    //取消禁言
                    fragment.viewInputMsg.setBackgroundResource(R.drawable.icon_input)
                    // Unmuting restores the input background and reopens the input dialog with an
                    // empty prefill.
                    fragment.viewInputMsg.setOnClickListener { fragment.showInputRoomMsg("") }
                }
            }
        }
    }

    override fun onVolumeCallback(info: String) {
        Log.i("AlexLin", "onVolumeCallback: $info")
        // JSON parsing happens on the callback thread; only the per-seat updates are posted to the
        // main thread.
        val volumeCallbackBean = GsonUtil.gson().fromJson(info, VolumeCallbackBean::class.java)
        fragment.requireActivity().runOnUiThread {
            // Each entry is matched to a seat by streamKey.userId, and its linearVolume is passed
            // through unchanged.
            for (audioInfo in volumeCallbackBean.audioPropertiesInfos) {
                fragment.mSeatGroupLayout.updateVolume(
                    audioInfo.streamKey.userId,
                    audioInfo.audioPropertiesInfo.linearVolume
                )
            }
        }
    }
}
