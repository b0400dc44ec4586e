/*
 * Reads a string entry from the app's manifest meta-data through the package manager. It returns
 * null when the package info can't be found or the app has no meta-data.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lordenia.zy.simonhome.AppContext;

/**
 * 根据key获取meta
 */

public class MetaUtil {

    public static String getValue(String name) {
        ApplicationInfo appInfo;
        try {
            appInfo = AppContext.getInstance().getPackageManager()
                    .getApplicationInfo(AppContext.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (appInfo.metaData == null) {
            return null;
        }
        // Bundle.getString returns null when the key is missing or its value is not a String.
        return appInfo.metaData.getString(name);
    }
}
