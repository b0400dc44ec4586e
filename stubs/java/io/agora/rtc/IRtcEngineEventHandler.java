// Stand-in for Agora RTC (io.agora.rtc:full-sdk 3.x): the engine's event handler, with the events
// VoiceCallActivity handles.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }
}
