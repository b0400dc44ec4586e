/*
 * Applies a batch mute or unmute locally after the room KV, which carries the new mute-all flag,
 * has been saved. For each of the first seatCount entries in the parent's seatInfos, it writes the
 * seat back into the store and fires onSeatMute. Afterwards the listener gets the full seat list
 * and a copy of room info, and the caller is told last.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;

class MuteOtherKvCallback implements RCVoiceRoomCallback {
    private final MuteOtherSeatsCallback parent;

    MuteOtherKvCallback(MuteOtherSeatsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int code, String message) {
        EngineFactory.notifyFailure(parent.engine,parent.callback, VoiceRoomErrorCode.RCVoiceRoomMuteOtherFailed);
    }

    @Override
    public void onSuccess() {
        RCVoiceRoomEventListener eventListener = parent.engine.getEventListener();
        for (int i = 0; i < parent.seatCount; i++) {
            RCVoiceSeatInfo seatInfo = (RCVoiceSeatInfo) parent.seatInfos.get(i);
            // The store index is where an equal seat sits in originalSeats rather than i, so each
            // updated seat returns to its own slot.
            int index = parent.originalSeats.indexOf(seatInfo);
            VoiceSeatStore.getInstance().replaceSeat(index, (RCVoiceSeatInfo) parent.seatInfos.get(i));
            if (eventListener != null) {
                eventListener.onSeatMute(index, parent.mute);
            }
        }
        if (eventListener != null) {
            eventListener.onSeatInfoUpdate(VoiceSeatStore.getInstance().getAllSeats());
            eventListener.onRoomInfoUpdate(parent.engine.roomInfo.clone());
        }
        EngineFactory.notifySuccess(parent.engine, parent.callback);
    }
}
