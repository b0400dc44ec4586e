// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): why an RTC request failed.
package cn.rongcloud.rtc.base;

public enum RTCErrorCode {
    RongRTCCodeIMNotConnected(50002, "IM is not connected"),
    RongRTCCodeNotInRoom(50004, "not in the room"),
    RongRTCCodeStreamNotFound(50007, "the stream is not published in the room");

    private final int value;
    private final String message;

    RTCErrorCode(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
