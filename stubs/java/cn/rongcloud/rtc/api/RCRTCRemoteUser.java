// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): another member of a room, with
// the streams they publish.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.List;

public class RCRTCRemoteUser {

    private final String userId;
    private final List<RCRTCInputStream> streams;

    RCRTCRemoteUser(String userId, List<RCRTCInputStream> streams) {
        this.userId = userId;
        this.streams = streams;
    }

    public String getUserId() {
        return userId;
    }

    public List<RCRTCInputStream> getStreams() {
        return streams;
    }
}
