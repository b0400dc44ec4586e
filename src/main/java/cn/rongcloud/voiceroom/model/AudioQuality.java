package cn.rongcloud.voiceroom.model;

/**
 * How the microphone stream is encoded.
 */
public enum AudioQuality {
    MUSIC
}
