// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): outcome of an RTC request.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultCallback {

    public abstract void onSuccess();

    public abstract void onFailed(RTCErrorCode errorCode);
}
