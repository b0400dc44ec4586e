/*
 * Reacts to RongIM connection status changes. Connected and network-unavailable are posted on the
 * default EventBus as NetworkStatusEvent codes 0 and -1. Disconnected and connecting are only
 * logged, and any other status is ignored. When the account logs in on another device, the
 * listener broadcasts hungUpCall, reports logout type 2 to the server, ends any call in progress
 * and then logs the user out.
 */
package com.lordenia.zy.simonhome.element.rong.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.element.event.NetworkStatusEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.utils.StateUtils;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    /**
     * Context from the constructor, used only to send the hungUpCall broadcast.
     */
    private Context mContext;

    public MyConnectionStatusListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                Log.e("SeanYuan", "融云连接成功");
                EventBus.getDefault().post(new NetworkStatusEvent(0x00));
                break;
            case UNCONNECTED://断开连接。
                Log.e("SeanYuan", "融云连接断开");
                break;
            case CONNECTING://连接中。
                Log.e("SeanYuan", "融云连接中...");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.e("SeanYuan", "网络不可用");
                EventBus.getDefault().post(new NetworkStatusEvent(-1));
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                //退出聊天室
                leaveRoom();
                // The broadcast carries only an action string, so any receiver registered for
                // hungUpCall gets it.
                mContext.sendBroadcast(new Intent("hungUpCall"));

                RetrofitClient.api().loginOutType(2).subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult anyResult) {

                    }
                });

                // Only when a call is flagged: clear the flag and start time and play the reject
                // sound. This happens before StateUtils logs out.
                if (AppContext.isCalling) {
                    AppContext.isCalling = false;
                    AppContext.startTime = 0;
                    AppContext.mediaSound.playRejectSound();
                }
                StateUtils.loginOut();
                break;
        }
    }


    private void leaveRoom() {
    }
}
