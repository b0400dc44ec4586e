// Stand-in for AgentWeb (com.just.agentweb, not served): its log helper, writing to the Android log.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
