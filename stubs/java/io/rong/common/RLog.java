// Stand-in for RongCloud IMLib 5.x (io.rong.common, not served): the SDK's log, written to the
// Android log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
