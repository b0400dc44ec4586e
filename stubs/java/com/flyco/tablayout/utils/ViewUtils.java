// Stand-in for FlycoTabLayout's com.flyco.tablayout.utils.ViewUtils (not in the served
// flycoTabLayout 3.0.0): dp to pixels.
package com.flyco.tablayout.utils;

import android.content.Context;

public class ViewUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
