// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): a stream a room member
// publishes. It carries no audio here.
package cn.rongcloud.rtc.api.stream;

public class RCRTCInputStream {

    private final String userId;
    private final String streamId;

    public RCRTCInputStream(String userId, String streamId) {
        this.userId = userId;
        this.streamId = streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStreamId() {
        return streamId;
    }
}
