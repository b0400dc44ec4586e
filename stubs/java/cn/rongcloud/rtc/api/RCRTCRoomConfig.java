// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): how to join a room; here only
// the live role counts.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.base.RCRTCLiveRole;

public class RCRTCRoomConfig {

    public static class Builder {
        private RCRTCLiveRole liveRole = RCRTCLiveRole.BROADCASTER;

        public static Builder create() {
            return new Builder();
        }

        public Builder setLiveRole(RCRTCLiveRole liveRole) {
            this.liveRole = liveRole;
            return this;
        }

        public RCRTCRoomConfig build() {
            return new RCRTCRoomConfig(liveRole);
        }
    }

    private final RCRTCLiveRole liveRole;

    private RCRTCRoomConfig(RCRTCLiveRole liveRole) {
        this.liveRole = liveRole;
    }

    public RCRTCLiveRole getLiveRole() {
        return liveRole;
    }
}
