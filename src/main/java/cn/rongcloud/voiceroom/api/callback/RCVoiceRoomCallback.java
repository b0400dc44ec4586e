package cn.rongcloud.voiceroom.api.callback;

/**
 * Outcome of an engine operation; the engine calls it on the main thread.
 */
public interface RCVoiceRoomCallback {

    void onSuccess();

    /**
     * @param code    a VoiceRoomErrorCode code
     * @param message its message
     */
    void onError(int code, String message);
}
