// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): a live room member publishes
// (broadcaster) or only listens (audience).
package cn.rongcloud.rtc.base;

public enum RCRTCLiveRole {
    BROADCASTER, AUDIENCE
}
