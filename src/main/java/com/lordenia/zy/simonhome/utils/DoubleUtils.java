/*
 * Debounces clicks across the app with one shared timestamp: a call returns true and records the
 * time only when more than 1000 ms have passed since the last accepted call; otherwise it returns
 * false and leaves the time as it was.
 */
package com.lordenia.zy.simonhome.utils;

import java.util.Calendar;

public class DoubleUtils {
    private static long lastClickTime;

    private static final long TIME = 1000;

    public static boolean NoDoubleClick() {
        long curTime = Calendar.getInstance().getTimeInMillis();
        if (curTime - lastClickTime > TIME) {
            lastClickTime = curTime;
            return true;
        } else {
            return false;
        }
    }

}
