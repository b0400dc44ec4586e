/*
 * Starts moving the current user from one seat to another after the role switch succeeds. newSeat
 * is stamped with the user and the using status and written to the seat KV at enterIndex, and
 * SwitchRoleUpdateCallback then applies both seats locally. leaveIndex and leaveSeatInfo are only
 * carried along for that later step. Errors keep their code via VoiceRoomErrorCode.valueOf.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

class SwitchRoleCallback implements RCVoiceRoomCallback {
    final EngineFactory engine;
    final RCVoiceSeatInfo newSeat;
    final int enterIndex;
    final int leaveIndex;
    final RCVoiceSeatInfo leaveSeatInfo;
    final RCVoiceRoomCallback callback;

    SwitchRoleCallback(EngineFactory engineFactory, RCVoiceSeatInfo seatInfo, int enterIndex, int leaveIndex, RCVoiceSeatInfo leaveSeatInfo, RCVoiceRoomCallback callback) {
        this.engine = engineFactory;
        this.newSeat = seatInfo;
        this.enterIndex = enterIndex;
        this.leaveIndex = leaveIndex;
        this.leaveSeatInfo = leaveSeatInfo;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.valueOf(code));
    }

    @Override
    public void onSuccess() {
        newSeat.setUserId(engine.getUserId());
        newSeat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing);
        EngineFactory.updateKvSeatInfo(engine, newSeat, enterIndex, new SwitchRoleUpdateCallback(this));
    }
}
