/*
 * Completes leaving a seat after the KV write. The local store takes the new seatInfo at
 * seatIndex. The listener learns that the current user left that seat and gets the whole seat
 * list. The caller is told of success last.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class LeaveSeatUpdateCallback implements RCVoiceRoomCallback {
    private final LeaveSeatCallback parent;

    LeaveSeatUpdateCallback(LeaveSeatCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message) {
        VMLog.e("RCVoiceRoomEngineImpl", "leaveSeat#updateKvSeatInfo#onError: onError");
        // A failed KV write reports RCVoiceRoomLeaveRoomFailed and leaves the local store as it
        // was.
        EngineFactory.notifyFailure(parent.engine,parent.callback, VoiceRoomErrorCode.RCVoiceRoomLeaveRoomFailed);
    }

    @Override
    public void onSuccess() {
        VMLog.d("RCVoiceRoomEngineImpl", "leaveSeat: onSuccess");
        VoiceSeatStore.getInstance().replaceSeat(parent.seatIndex, parent.seatInfo);
        RCVoiceRoomEventListener eventListener = parent.engine.getEventListener();
        if (eventListener != null) {
            eventListener.onUserLeaveSeat(parent.seatIndex, parent.engine.getUserId());
            eventListener.onSeatInfoUpdate(VoiceSeatStore.getInstance().getAllSeats());
        }
        EngineFactory.notifySuccess(parent.engine, parent.callback);
    }
}
