// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.utils, not served): permission checks, and the
// notice shown when permissions were refused.
package io.rong.imkit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * This shows the raw permission names with only an OK button; IMKit's own notice also offers
     * to open the app's settings.
     */
    public static void showRequestPermissionFailedAlter(Context context, String[] permissions, int[] grantResults) {
        StringBuilder refused = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults == null || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.append('\n').append(permissions[i]);
            }
        }
        new AlertDialog.Builder(context)
                .setMessage("需要以下权限才能使用此功能：" + refused)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
