/*
 * Abstract-class form of the room callbacks. Unlike IRoomManager, room messages carry no sender id
 * and there are no user-message or volume callbacks, so subclasses must implement all eight
 * methods.
 */
package com.dorrovan.audio.room.provider

import com.dorrovan.audio.room.view.VCUserInfo

/**
 * 房间回调
 */
abstract class IRoomManager2 {
    /**
     * 用户进入房间回调
     */
    abstract fun onUserJoined(userInfo: VCUserInfo, position:Int)

    /**
     * 用户离开房间回调
     */
    abstract fun onUserLeave()

    /**
     * 加入房间成功的回调
     */
    abstract fun joinedRoom()

    /**
     * 离开房间成功的回调
     */
    abstract fun leavedRoom()

    /**
     * 接收到房间信息
     */
    abstract fun onRoomReceiveMsg(message:String)

    /**
     * 接收到房间状态变化
     */
    abstract fun onRoomStateChanged()

    abstract fun onDestroyRoom() //解散房间

    abstract fun onPKing() //pk状态信息更新
}
