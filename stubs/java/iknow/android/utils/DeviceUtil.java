// Stand-in for iknow Android utils (iknow.android.utils.DeviceUtil): the display width in pixels.
package iknow.android.utils;

import android.content.res.Resources;

public class DeviceUtil {
    public static int getDeviceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
