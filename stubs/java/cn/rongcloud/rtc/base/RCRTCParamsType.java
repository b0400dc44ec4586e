// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): how the microphone stream is
// encoded (quality) and tuned (scenario).
package cn.rongcloud.rtc.base;

public class RCRTCParamsType {

    public enum AudioQuality {
        SPEECH, MUSIC
    }

    public enum AudioScenario {
        DEFAULT, MUSIC_CHATROOM
    }
}
