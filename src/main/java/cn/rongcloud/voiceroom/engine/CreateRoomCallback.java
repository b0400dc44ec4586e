/*
 * Handles the result of joining the chat room during room creation. It is the first link of a
 * chain that continues through CreateRoomKvCallback and CreateRoomSeatCallback. Its fields carry
 * the engine, room info, room id and caller's callback down that chain. A failure at this link or
 * any later one reports RCVoiceRoomCreateRoomFailed.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;

/*package*/ class CreateRoomCallback extends IRongCoreCallback.OperationCallback {
    final EngineFactory engine;
    final RCVoiceRoomInfo roomInfo;
    final String roomId;
    final RCVoiceRoomCallback callback;

    CreateRoomCallback(EngineFactory engineFactory, RCVoiceRoomInfo voiceRoomInfo, String roomId, RCVoiceRoomCallback callback) {
        this.engine = engineFactory;
        this.roomInfo = voiceRoomInfo;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
        VMLog.e("RCVoiceRoomEngineImpl", "createAndJoinRoom#joinChatRoom", coreErrorCode);
        EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed);
    }

    @Override
    public void onSuccess() {
        // The room KV is written before the seat KV step can start.
        EngineFactory.updateRoomKv(engine, roomInfo, new CreateRoomKvCallback(this));
    }
}
