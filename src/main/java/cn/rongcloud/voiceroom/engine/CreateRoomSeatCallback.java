/*
 * Last link of room creation; it reaches CreateRoomCallback's fields through parent.parent. On
 * success it resets the local seat state, tells the caller, and finally pushes room info, seats
 * and the KV-ready signal to the listener.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

class CreateRoomSeatCallback implements RCVoiceRoomCallback {
    private final CreateRoomKvCallback parent;

    CreateRoomSeatCallback(CreateRoomKvCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message) {
        EngineFactory.notifyFailure(parent.parent.engine,parent.parent.callback, VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed);
    }

    @Override
    public void onSuccess() {
        // Leftover pending seats are dropped, and the store is rebuilt with getSeatCount() seats
        // before any listener sees them.
        parent.parent.engine.pendingSeats.clear();
        VoiceSeatStore.getInstance().initSeats(parent.parent.roomInfo.getSeatCount());
        RCVoiceRoomEventListener eventListener = parent.parent.engine.getEventListener();
        EngineFactory.notifySuccess(parent.parent.engine,parent.parent.callback);
        if (eventListener != null) {
            eventListener.onRoomInfoUpdate(parent.parent.roomInfo.clone());
            eventListener.onSeatInfoUpdate(VoiceSeatStore.getInstance().getAllSeats());
            eventListener.onRoomKVReady();
        }
    }
}
