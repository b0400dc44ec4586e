// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): the own microphone stream. No
// audio is captured here; the stream keeps whether the microphone is disabled and its settings.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCParamsType;

public class RCRTCMicOutputStream {

    private boolean microphoneDisabled;
    private RCRTCParamsType.AudioQuality quality = RCRTCParamsType.AudioQuality.SPEECH;
    private RCRTCParamsType.AudioScenario scenario = RCRTCParamsType.AudioScenario.DEFAULT;

    public synchronized void setMicrophoneDisable(boolean disable) {
        microphoneDisabled = disable;
    }

    public synchronized void setAudioQuality(RCRTCParamsType.AudioQuality quality, RCRTCParamsType.AudioScenario scenario) {
        this.quality = quality;
        this.scenario = scenario;
    }
}
