/*
 * Gathers per-seat results of a mute or unmute across several seats. Each instance covers one
 * seatIndex and stores its outcome in stateMap, keyed by the index as a string. The call that
 * brings the map to seatCount keys decides the batch. If EngineFactory.isAllSucceeded accepts the
 * map, the mute-all flag is set and the room KV is written, and MuteOtherKvCallback completes the
 * work; otherwise the caller gets RCVoiceRoomMuteOtherFailed.
 */
package cn.rongcloud.voiceroom.engine;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.JsonUtils;
import cn.rongcloud.voiceroom.utils.VMLog;

import java.util.List;
import java.util.Map;

class MuteOtherSeatsCallback implements RCVoiceRoomCallback {
    final EngineFactory engine;
    final Map stateMap;
    final int seatIndex;
    final int seatCount;
    final boolean mute;
    final List seatInfos;
    final List originalSeats;
    final RCVoiceRoomCallback callback;

    MuteOtherSeatsCallback(EngineFactory engineFactory, Map stateMap, int seatIndex, int seatCount, boolean mute, List seatInfos, List originalSeats, RCVoiceRoomCallback callback) {
        this.engine = engineFactory;
        this.stateMap = stateMap;
        this.seatIndex = seatIndex;
        this.seatCount = seatCount;
        this.mute = mute;
        this.seatInfos = seatInfos;
        this.originalSeats = originalSeats;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // The first result recorded for a seat wins, so a duplicate report changes neither the
        // value nor the map size.
        if (!stateMap.containsKey(String.valueOf(seatIndex))) {
            stateMap.put(String.valueOf(seatIndex), Boolean.FALSE);
        }
        // Example: with seatCount 3, results for seats 0 and 1 leave the size at 2 and nothing is
        // reported. The third result brings it to 3, and since that result is a failure, the
        // caller is told here.
        if (seatCount == stateMap.size()) {
            EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.RCVoiceRoomMuteOtherFailed);
        }
    }

    @Override
    public void onSuccess() {
        if (!stateMap.containsKey(String.valueOf(seatIndex))) {
            stateMap.put(String.valueOf(seatIndex), Boolean.TRUE);
        }
        // act only once every seat has reported its result
        if (seatCount == stateMap.size()) {
            VMLog.e("RCVoiceRoomEngineImpl", "muteOtherSeats: stateMap = " + JsonUtils.toJson(stateMap));
            if (EngineFactory.isAllSucceeded(engine, stateMap)) {
                // The flag goes onto the engine's room info before updateRoomKv so that the saved
                // KV includes it.
                engine.roomInfo.setMuteAll(mute);
                EngineFactory.updateRoomKv(engine, engine.roomInfo, new MuteOtherKvCallback(this));
            } else {
                EngineFactory.notifyFailure(engine,callback, VoiceRoomErrorCode.RCVoiceRoomMuteOtherFailed);
            }
        }
    }
}
