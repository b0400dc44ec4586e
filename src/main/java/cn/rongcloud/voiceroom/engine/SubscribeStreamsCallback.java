/*
 * Reports the result of subscribing to the other room's streams during PK setup. Both outcomes are
 * only logged, so a failed subscription neither fails the begin-PK call nor stops the chat room
 * entry write.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class SubscribeStreamsCallback extends IRCRTCResultCallback {
    private final BeginPKCallback parent;

    SubscribeStreamsCallback(BeginPKCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed(RTCErrorCode rtcErrorCode) {
        VMLog.e("RCVoiceRoomEngineImpl", "beginPK#joinOtherRoom#subscribeStreams", rtcErrorCode);
    }

    @Override
    public void onSuccess() {
        VMLog.d("RCVoiceRoomEngineImpl", "beginPK#joinOtherRoom#subscribeStreams:onSuccess: ");
    }
}
