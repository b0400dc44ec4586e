/*
 * Second link of room creation: once the room KV is saved, it triggers seat KV creation for the
 * room, seeded with the engine's user id. Any error maps to RCVoiceRoomCreateRoomFailed, and the
 * given code and message are dropped.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

class CreateRoomKvCallback implements RCVoiceRoomCallback {
    final CreateRoomCallback parent;

    CreateRoomKvCallback(CreateRoomCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message) {
        EngineFactory.notifyFailure(parent.engine,parent.callback, VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed);
    }

    @Override
    public void onSuccess() {
        parent.engine.roomInfo = parent.roomInfo;//设置房间信息 上面成功则说明设置成功
        EngineFactory.createSeatKv(parent.engine, parent.roomId, parent.engine.userId, new CreateRoomSeatCallback(this));
    }
}
