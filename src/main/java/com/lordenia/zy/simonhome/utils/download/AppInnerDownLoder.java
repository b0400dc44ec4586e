/*
 * Reads the version name from the package manager's entry for the running app's own package.
 */
package com.lordenia.zy.simonhome.utils.download;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInnerDownLoder {

    /**
     * The installed app's version name; "" when it cannot be read.
     */
    public static String getLocalVersion(Context context) {
        try {
            // versionName can be null in the package info, so it is mapped to "" as well.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
