/*
 * Final step of beginning a PK. The result of writing the PK info to the chat room entry decides
 * whether the caller hears success or RCVoiceRoomBeginPKFailed. On success the listener also gets
 * onPKGoing with the pkInfo stored on the engine.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;

class ChatRoomEntryCallback extends IRongCoreCallback.OperationCallback {
    private final BeginPKCallback parent;

    ChatRoomEntryCallback(BeginPKCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(IRongCoreEnum.CoreErrorCode coreErrorCode) {
        VMLog.e("RCVoiceRoomEngineImpl", "beginPK#joinOtherRoom#forceSetChatRoomEntry", coreErrorCode);
        EngineFactory.notifyFailure(parent.engine,parent.callback, VoiceRoomErrorCode.RCVoiceRoomBeginPKFailed);
    }

    @Override
    public void onSuccess() {
        VMLog.d("RCVoiceRoomEngineImpl", "beginPK#joinOtherRoom#forceSetChatRoomEntry:onSuccess: ");
        // The caller is told first, and then the listener, if one is set.
        EngineFactory.notifySuccess(parent.engine,parent.callback);
        if (parent.engine.getEventListener() != null) {
            parent.engine.getEventListener().onPKGoing(parent.engine.pkInfo);
        }
    }
}
