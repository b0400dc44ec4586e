/*
 * First step of leaving a seat, run when the role switch finishes. On success it writes the given
 * seatInfo, which is not altered here, to the seat KV at seatIndex. LeaveSeatUpdateCallback takes
 * over from there.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.VMLog;

class LeaveSeatCallback implements RCVoiceRoomCallback {
    final EngineFactory engine;
    final RCVoiceSeatInfo seatInfo;
    final int seatIndex;
    final RCVoiceRoomCallback callback;

    LeaveSeatCallback(EngineFactory engineFactory, RCVoiceSeatInfo voiceSeatInfo, int seatIndex, RCVoiceRoomCallback callback) {
        this.engine = engineFactory;
        this.seatInfo = voiceSeatInfo;
        this.seatIndex = seatIndex;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        VMLog.e("RCVoiceRoomEngineImpl", "leaveSeat#innerSwitchRole#onError: 【code】" + code + " message ：" + message);
        // Errors report RCVoiceRoomLeaveRoomFailed, and the role-switch code and message appear
        // only in the log.
        EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.RCVoiceRoomLeaveRoomFailed);
    }

    @Override
    public void onSuccess() {
        EngineFactory.updateKvSeatInfo(engine, seatInfo, seatIndex, new LeaveSeatUpdateCallback(this));
    }
}
