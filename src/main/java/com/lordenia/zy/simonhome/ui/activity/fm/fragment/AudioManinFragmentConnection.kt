/*
 * Binds the fragment to the remote audio-room service. On connect it stores the AIDL interface on
 * the fragment, registers a callback before joining the room with the fragment's room id, token
 * and user id, and one second later sends a join message. On disconnect it clears the stored
 * interface.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.util.Log

import com.dorrovan.audio.room.remote.IMyAidlInterface

class AudioManinFragmentConnection(private val fragment: AudioManinFragment) : ServiceConnection {
    override fun onServiceDisconnected(name: ComponentName?) {
        // service断开后，清空可执行接口
        fragment.iMyAidlInterface = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // 已经绑定后，获取到可执行接口，并且设置接收事件通知的接口
        fragment.iMyAidlInterface = IMyAidlInterface.Stub.asInterface(service)
        // An exception from these remote calls is printed and not rethrown; if registering or
        // joining throws, the delayed join message is never scheduled.
        try {
            fragment.iMyAidlInterface?.registerCallbackMsg(AudioManinFragmentServiceCallback(fragment))
            fragment.iMyAidlInterface?.joinRoom(fragment.roomId, fragment.token, fragment.mSelfUserId, false)
            Handler().postDelayed({
                fragment.sendRoomMessage(2, " 加入直播间", "", "");
            }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.i("SeanYuan", "onServiceConnected: \${iMyAidlInterface?.message}")
    }
}
