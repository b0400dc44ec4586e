/*
 * Gives the call screen a binder to join one RTC room, switch the microphone and speaker, and
 * leave. The wanted flag, set by each join and cleared by each leave, makes a join that succeeds
 * after a leave quit the room at once. room holds the joined room so that leave sends the engine
 * request only once. Both fields are volatile because binder calls and RTC callbacks may run on
 * different threads.
 */
package com.dorrovan.audio.room.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.RCRTCRoomConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RTCErrorCode;

/**
 * The 1:1 voice call's RTC, bound (and started) by the call screen: both sides join the call's RTC
 * room as broadcasters, publish their microphone and hear each other. A call has no room messages.
 */
public class CallRemoteService extends Service {

    private static final String TAG = "CallRemoteService";

    /**
     * Null while a join is pending and after leave.
     */
    private volatile RCRTCRoom room;

    private volatile boolean wanted;

    private final IMyAidlInterface.Stub binder = new IMyAidlInterface.Stub() {
        @Override
        public void connectSocketService(String roomId, String token) {
            // Joins with the microphone disabled; the token is not used.
            join(roomId, false);
        }

        /**
         * The RTC joins as the user connected to IM and needs no token here.
         */
        @Override
        public void joinRoom(String roomId, String token, String userId, boolean openMic) {
            Log.i(TAG, "joinRoom: " + roomId + " as " + userId);
            join(roomId, openMic);
        }

        @Override
        public void openOrCloseMic(boolean open) {
            // The engine takes a disable flag, so open=true enables the microphone.
            RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(!open);
        }

        @Override
        public int switchSpeaker(boolean speakerOn) {
            RCRTCEngine.getInstance().enableSpeaker(speakerOn);
            // Always 0, whatever the engine does.
            return 0;
        }

        @Override
        public void sendRoomMsg(String json) {
            Log.w(TAG, "sendRoomMsg: a call has no room messages");
        }

        @Override
        public void registerCallbackMsg(IClientCallback callback) {
            Log.w(TAG, "registerCallbackMsg: a call has no room events to report");
        }

        @Override
        public void destroyRoom() {
            // When the service is later destroyed, onDestroy calls leave again; that call finds
            // room null and only clears wanted.
            leave();
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        leave();
        super.onDestroy();
    }

    private void join(String roomId, boolean openMic) {
        wanted = true;
        // The microphone state is set before joining so the published stream starts open or muted
        // as asked.
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(!openMic);
        RCRTCRoomConfig config = RCRTCRoomConfig.Builder.create().setLiveRole(RCRTCLiveRole.BROADCASTER).build();
        RCRTCEngine.getInstance().joinRoom(roomId, config, new IRCRTCResultDataCallback<RCRTCRoom>() {
            @Override
            public void onSuccess(RCRTCRoom data) {
                // A leave came while joining, so this room is left at once and never stored.
                if (!wanted) {
                    RCRTCEngine.getInstance().leaveRoom(logged("leaveRoom"));
                    return;
                }
                room = data;
                // Subscribes to streams that others publish after the join; the loop below covers
                // those already published.
                data.registerRoomListener(new IRCRTCRoomEventsListener() {
                    @Override
                    public void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> published) {
                        data.getLocalUser().subscribeStreams(published, logged("subscribe"));
                    }
                });
                data.getLocalUser().publishDefaultLiveStreams(new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
                    @Override
                    public void onSuccess(RCRTCLiveInfo liveInfo) {
                        Log.i(TAG, "publish: done");
                    }

                    @Override
                    public void onFailed(RTCErrorCode errorCode) {
                        Log.e(TAG, "publish: " + errorCode);
                    }
                });
                List<RCRTCInputStream> streams = new ArrayList<>();
                for (RCRTCRemoteUser user : data.getRemoteUsers()) {
                    streams.addAll(user.getStreams());
                }
                // No request is sent when no remote user has published yet.
                if (!streams.isEmpty()) {
                    data.getLocalUser().subscribeStreams(streams, logged("subscribe"));
                }
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, "joinRoom " + roomId + ": " + errorCode);
            }
        });
    }

    private void leave() {
        wanted = false;
        // With a join still pending, room is null, so the engine is not called here; the join
        // callback leaves instead because wanted is now false.
        if (room != null) {
            room = null;
            RCRTCEngine.getInstance().leaveRoom(logged("leaveRoom"));
        }
    }

    /**
     * Callback that only logs the outcome of the named step.
     */
    private static IRCRTCResultCallback logged(String what) {
        return new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, what + ": done");
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                Log.e(TAG, what + ": " + errorCode);
            }
        };
    }
}
