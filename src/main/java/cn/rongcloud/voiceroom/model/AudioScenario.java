package cn.rongcloud.voiceroom.model;

/**
 * What the microphone stream is tuned for.
 */
public enum AudioScenario {
    MUSIC_CHATROOM
}
