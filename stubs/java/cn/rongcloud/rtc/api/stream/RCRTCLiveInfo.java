// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): what a broadcaster's publish
// made: the room and user of the live streams.
package cn.rongcloud.rtc.api.stream;

public class RCRTCLiveInfo {

    private final String roomId;
    private final String userId;

    public RCRTCLiveInfo(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
