// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): outcome of an RTC request
// that returns data.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultDataCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(RTCErrorCode errorCode);
}
