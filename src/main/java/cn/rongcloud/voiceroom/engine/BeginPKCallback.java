/*
 * Completes the first step of starting a PK once the engine has joined another RTC room. It
 * records the joined room and the PK info on the shared EngineFactory. It then subscribes to
 * whatever remote streams that room already has and writes the PK info as JSON into the chat
 * room's entries. The caller's final result arrives through ChatRoomEntryCallback, which reuses
 * this object's engine and callback.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCPKInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.chatroom.base.RongChatRoomClient;

import java.util.ArrayList;
import java.util.List;

class BeginPKCallback extends IRCRTCResultDataCallback<RCRTCOtherRoom> {
    final EngineFactory engine;
    final RCPKInfo pkInfo;
    final RCVoiceRoomCallback callback;

    BeginPKCallback(EngineFactory engineFactory, RCPKInfo pkInfo, RCVoiceRoomCallback callback) {
        this.engine = engineFactory;
        this.pkInfo = pkInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RCRTCOtherRoom rcRTCOtherRoom) {
        // These are stored on the engine first because later steps, such as ChatRoomEntryCallback,
        // read the joined room and pkInfo from there.
        engine.otherRoom = rcRTCOtherRoom;
        engine.pkInfo = pkInfo;
        List streams = new ArrayList<>();
        for (RCRTCRemoteUser user : engine.otherRoom.getRemoteUsers()) {
            streams.addAll(user.getStreams());
        }

        VMLog.d("RCVoiceRoomEngineImpl", "joinOtherRoom:remote streams = " + streams.size());
        // Subscription is skipped when no remote user has a stream. The entry write below runs
        // either way, so success does not wait on subscribing.
        if (streams.size() > 0) {
            engine.rtcRoom.getLocalUser().subscribeStreams(streams, new SubscribeStreamsCallback(this));
        }
        RongChatRoomClient.getInstance().forceSetChatRoomEntry(engine.chatRoomId, "RCVoiceRoomPKInfoKey", pkInfo.toJson(), false, true, "", new ChatRoomEntryCallback(this));
    }

    @Override
    public void onFailed(RTCErrorCode rtcErrorCode) {
        VMLog.e("RCVoiceRoomEngineImpl", "beginPK#joinOtherRoom", rtcErrorCode);
        // A failed join reports RCVoiceRoomBeginPKFailed, and the RTC error code appears only in
        // the log.
        EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.RCVoiceRoomBeginPKFailed);
    }
}
