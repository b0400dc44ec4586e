/*
 * Finishes taking a seat once the seat KV write succeeds. The stored seat is replaced, and the
 * listener hears the enter and gets the full seat list. The engine's state-change hook then runs,
 * and only after that is the caller told of success.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class EnterSeatUpdateCallback implements RCVoiceRoomCallback {
    private final EnterSeatCallback parent;

    EnterSeatUpdateCallback(EnterSeatCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message) {
        // The KV error code is passed through unchanged via VoiceRoomErrorCode.valueOf.
        EngineFactory.notifyFailure(parent.engine,parent.callback, VoiceRoomErrorCode.valueOf(code));
    }

    @Override
    public void onSuccess() {
        VMLog.e("RCVoiceRoomEngineImpl", "updateKvSeatInfo:onSuccess : ");
        VoiceSeatStore.getInstance().replaceSeat(parent.seatIndex, parent.seatInfo);
        RCVoiceRoomEventListener eventListener = parent.engine.getEventListener();
        if (eventListener != null) {
            eventListener.onUserEnterSeat(parent.seatIndex, parent.engine.getUserId());
            eventListener.onSeatInfoUpdate(VoiceSeatStore.getInstance().getAllSeats());
        }
        parent.engine.notifyStateChanged();
        EngineFactory.notifySuccess(parent.engine, parent.callback);
    }
}
