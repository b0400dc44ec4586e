package com.dorrovan.common.loading;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Converts dp to whole pixels with the device density, rounding to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
