// Stand-in for MobSMS (cn.smssdk, not served): the SDK's log, written to the Android log under the
// tag "SMSSDK".
package cn.smssdk.utils;

import android.util.Log;

public class SMSLog {

    private static final String TAG = "SMSSDK";
    private static final SMSLog INSTANCE = new SMSLog();

    public static SMSLog getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }
}
