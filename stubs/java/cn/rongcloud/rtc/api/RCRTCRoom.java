// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): a room this user joined.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.ArrayList;
import java.util.List;

public class RCRTCRoom {

    private final String roomId;
    private final RCRTCLocalUser localUser;
    private IRCRTCRoomEventsListener listener;

    RCRTCRoom(String roomId, RCRTCLocalUser localUser) {
        this.roomId = roomId;
        this.localUser = localUser;
    }

    public String getRoomId() {
        return roomId;
    }

    public RCRTCLocalUser getLocalUser() {
        return localUser;
    }

    public List<RCRTCRemoteUser> getRemoteUsers() {
        return RCRTCEngine.getInstance().membersOf(roomId, localUser.getUserId());
    }

    /** The streams the room's broadcasters publish, for an audience member to subscribe to. */
    public List<RCRTCInputStream> getLiveStreams() {
        List<RCRTCInputStream> streams = new ArrayList<>();
        for (RCRTCRemoteUser user : getRemoteUsers()) {
            streams.addAll(user.getStreams());
        }
        return streams;
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        this.listener = listener;
    }
}
