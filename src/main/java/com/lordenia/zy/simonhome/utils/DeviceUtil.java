/*
 * Thin entry point for dp-to-pixel conversion; ScreeUtils2 does the work.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;

public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        return ScreeUtils2.dp2px(context, dp);
    }
}
