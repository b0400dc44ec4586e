/*
 * Bound service that, while alive, listens for app broadcasts and the system ringer-mode change. A
 * voiceActivityFinishd broadcast hands its recordId extra to AppContext.AppRouse2 and posts a
 * VoiceCallEvent with code 5 on the default EventBus. A ringer-mode change switches
 * AppContext.mediaSound's vibration on or off. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it lives exactly as long as the service.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.element.event.VoiceCallEvent;

import org.greenrobot.eventbus.EventBus;

public class VoiceCallService extends Service {

    private String TAG = "VoiceCallService-->";
    private FinishActivityRecevier mRecevier;


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MyBinder; clients call getService() on it to reach this instance
        // directly.
        return new MyBinder();
    }
    public class MyBinder extends Binder {
        public VoiceCallService getService() {
            return VoiceCallService.this;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("callsvc_log", "最小化了");
        mRecevier = new FinishActivityRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("voiceActivityFinishd");
        filter.addAction("creatChannlListener");
        filter.addAction("android.media.RINGER_MODE_CHANGED");//监听震动模式
        // From API 33 a runtime receiver must declare whether other apps may send to it; here it
        // is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRecevier, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mRecevier, filter);
        }
    }

    /**
     * 重新打开通话activity
     */
    private void toCallAcitivity(String callTime){
        AppContext.AppRouse2(callTime);
        EventBus.getDefault().post(new VoiceCallEvent(5));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("callsvc_log", "聊天结束了");
        unregisterReceiver(mRecevier);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("callsvc_log", "最小化了");
        return super.onStartCommand(intent, flags, startId);
    }

    private class FinishActivityRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("voiceActivityFinishd".equals(intent.getAction())) {
                // recordId is null if the sender put no such extra; it is passed on unchanged.
                toCallAcitivity(intent.getStringExtra("recordId"));
            }
            if(AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
                AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                // Vibration is turned off only in silent mode. Normal and vibrate modes both turn
                // it on, and any other mode value leaves it as it was.
                switch (manager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT://静音
                        AppContext.mediaSound.setVibrator(false);
                        break;
                    case AudioManager.RINGER_MODE_NORMAL://普通
                        AppContext.mediaSound.setVibrator(true);
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE://震动
                        AppContext.mediaSound.setVibrator(true);
                        break;
                }
            }
        }
    }
}
