// Stand-in for Umeng analytics (com.umeng.umsdk:common, MobclickAgent): the served jar fails
// bytecode verification on this JVM, so page and event reports go nowhere and record nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
