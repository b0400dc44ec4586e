// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): hears what other members do
// in a joined room. Only the connected user of this machine ever joins a room here, so no event
// comes.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

import java.util.List;

public abstract class IRCRTCRoomEventsListener {

    /** A member published streams after this user joined. */
    public void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> streams) {
    }
}
