package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's preferences file "TS_ZDD" (MyData reads old values from it and clearSp
 * empties it); the *PreferenceName methods use the named file instead.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "TS_ZDD";

    private static SharedPreferences preferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context, PREFERENCE_NAME).getString(key, defaultValue);
    }

    /**
     * 0 when nothing is stored under the key.
     */
    public static int getInt(Context context, String key) {
        return preferences(context, PREFERENCE_NAME).getInt(key, 0);
    }

    public static boolean putInt(Context context, String key, int value) {
        return preferences(context, PREFERENCE_NAME).edit().putInt(key, value).commit();
    }

    /**
     * false when nothing is stored under the key.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context, PREFERENCE_NAME).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return preferences(context, PREFERENCE_NAME).edit().putBoolean(key, value).commit();
    }

    /**
     * false when nothing is stored under the key in that file.
     */
    public static boolean getBooleanPreferenceName(Context context, String preferenceName, String key) {
        return preferences(context, preferenceName).getBoolean(key, false);
    }

    public static boolean putBooleanPreferenceName(Context context, String preferenceName, String key, boolean value) {
        return preferences(context, preferenceName).edit().putBoolean(key, value).commit();
    }
}
