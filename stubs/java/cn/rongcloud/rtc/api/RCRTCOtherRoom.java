// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): another room joined beside
// one's own (for a PK), seen from outside: its members and their streams.
package cn.rongcloud.rtc.api;

import java.util.List;

public class RCRTCOtherRoom {

    private final String roomId;

    RCRTCOtherRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public List<RCRTCRemoteUser> getRemoteUsers() {
        return RCRTCEngine.getInstance().membersOf(roomId, null);
    }
}
