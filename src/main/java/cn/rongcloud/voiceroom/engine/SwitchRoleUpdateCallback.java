/*
 * Completes a seat move once the entered seat's KV write succeeds. It updates the local store, the
 * listener and the engine's state hook before the caller hears success.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

class SwitchRoleUpdateCallback implements RCVoiceRoomCallback {
    private final SwitchRoleCallback parent;

    SwitchRoleUpdateCallback(SwitchRoleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message) {
        EngineFactory.notifyFailure(parent.engine,parent.callback, VoiceRoomErrorCode.valueOf(code));
    }

    @Override
    public void onSuccess() {
        // The leave seat is written first, so if leaveIndex equals enterIndex, say both are 2,
        // newSeat is what remains at index 2.
        VoiceSeatStore.getInstance().replaceSeat(parent.leaveIndex, parent.leaveSeatInfo);
        VoiceSeatStore.getInstance().replaceSeat(parent.enterIndex, parent.newSeat);
        RCVoiceRoomEventListener eventListener = parent.engine.getEventListener();
        if (null != eventListener) {
            // Listeners see the leave before the enter, and both events carry the current user.
            eventListener.onUserLeaveSeat(parent.leaveIndex, parent.engine.getUserId());
            eventListener.onUserEnterSeat(parent.enterIndex, parent.engine.getUserId());
            eventListener.onSeatInfoUpdate(VoiceSeatStore.getInstance().getAllSeats());
        }
        parent.engine.notifyStateChanged();
        EngineFactory.notifySuccess(parent.engine,parent.callback);
    }
}
