/*
 * Converts density-independent pixels to screen pixels.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;

public class ScreeUtils2 {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds: 10.3dp at density 2 gives 20.6 + 0.5, cast down to 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
