package cn.rongcloud.voiceroom.utils;

import android.util.Log;

/**
 * Logging of the voice room engine and its messager.
 */
public class VMLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The error is an IM or RTC error code (or any object), logged after the message.
     */
    public static void e(String tag, String msg, Object error) {
        Log.e(tag, msg + ": " + error);
    }
}
