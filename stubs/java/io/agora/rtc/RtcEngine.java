// Stand-in for Agora RTC (io.agora.rtc:full-sdk 3.x): the served SDK is Android native code that
// cannot load on this JVM. This engine carries no audio: joining a channel reports success to the
// handler, leaving reports the leave; no remote user ever joins.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {

    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine per process, as with the SDK: a second create returns the first engine. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        if (handler != null) {
            handler.onJoinChannelSuccess(channel, optionalUid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        if (handler != null) {
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }
}
