/*
 * Callback contract for room events: users joining and leaving, join and leave completion, room
 * and per-user messages with a sender id, state and PK updates, room dissolution, and volume
 * reports delivered as a string.
 */
package com.dorrovan.audio.room.provider

import com.dorrovan.audio.room.view.VCUserInfo

/**
 * 房间回调
 */
interface IRoomManager {
    /**
     * 用户进入房间回调
     */
    fun onUserJoined(userInfo:VCUserInfo,position:Int)

    /**
     * 用户离开房间回调
     */
    fun onUserLeave()

    /**
     * 加入房间成功的回调
     */
    fun joinedRoom()

    /**
     * 离开房间成功的回调
     */
    fun leavedRoom()

    /**
     * 接收到房间信息
     */
    fun onRoomReceiveMsg(userId:String, message:String)

    /**
     * 接收到用户信息
     */
    fun onUserReceiveMsg(userId:String, message:String)

    /**
     * 接收到房间状态变化
     */
    fun onRoomStateChanged()

    fun onDestroyRoom() //解散房间

    fun onPKing() //pk状态信息更新

    fun onVolumeCallback(info: String)
}
