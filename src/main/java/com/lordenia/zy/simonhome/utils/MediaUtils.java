/*
 * Static helpers around AudioManager: muteAudioFocus either requests transient focus on the music
 * stream, so that other players pause or duck, or abandons that focus. It reports whether the
 * system granted the request.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体相关的工具类
 */
public class MediaUtils {
    private MediaUtils() {
        // Throwing here also stops instances from being made through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 静音音频焦点
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            // The null listener matches the null that was passed to requestAudioFocus.
            int result = am.abandonAudioFocus(null);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }
}
