/*
 * First step of taking a seat, run when the preceding role switch reports back. On success it
 * stamps the seat with the current user and the using status, then hands it to updateKvSeatInfo;
 * EnterSeatUpdateCallback handles the result. Errors pass their code through
 * VoiceRoomErrorCode.valueOf to the caller.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class EnterSeatCallback implements RCVoiceRoomCallback {
    final EngineFactory engine;
    final RCVoiceSeatInfo seatInfo;
    final int seatIndex;
    final RCVoiceRoomCallback callback;

    EnterSeatCallback(EngineFactory engineFactory, RCVoiceSeatInfo voiceSeatInfo, int seatIndex, RCVoiceRoomCallback callback) {
        this.engine = engineFactory;
        this.seatInfo = voiceSeatInfo;
        this.seatIndex = seatIndex;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.valueOf(code));
    }

    @Override
    public void onSuccess() {
        VMLog.e("RCVoiceRoomEngineImpl", "enterSeat#innerSwitchRole:onSuccess : ");
        // The seat object is changed in place here, but the local seat store receives it only
        // after the KV write succeeds.
        seatInfo.setUserId(engine.getUserId());
        seatInfo.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing);
        EngineFactory.updateKvSeatInfo(engine, seatInfo, seatIndex, new EnterSeatUpdateCallback(this));
    }
}
