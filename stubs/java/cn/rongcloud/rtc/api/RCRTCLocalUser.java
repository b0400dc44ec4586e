// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): this user in a joined room.
// Publishing adds a (silent) audio stream to the room; subscribing succeeds for streams that are
// published in a room this user is in.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.base.RTCErrorCode;

import java.util.List;

public class RCRTCLocalUser {

    private final String roomId;
    private final String userId;

    RCRTCLocalUser(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void publishDefaultLiveStreams(IRCRTCResultDataCallback<RCRTCLiveInfo> callback) {
        if (!RCRTCEngine.getInstance().publish(roomId, new RCRTCInputStream(userId, userId + "_audio"))) {
            callback.onFailed(RTCErrorCode.RongRTCCodeNotInRoom);
            return;
        }
        callback.onSuccess(new RCRTCLiveInfo(roomId, userId));
    }

    public void subscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        for (RCRTCInputStream s : streams) {
            if (!RCRTCEngine.getInstance().isPublished(s)) {
                callback.onFailed(RTCErrorCode.RongRTCCodeStreamNotFound);
                return;
            }
        }
        callback.onSuccess();
    }

    public void unsubscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        for (RCRTCInputStream s : streams) {
            if (!RCRTCEngine.getInstance().isPublished(s)) {
                callback.onFailed(RTCErrorCode.RongRTCCodeStreamNotFound);
                return;
            }
        }
        callback.onSuccess();
    }
}
