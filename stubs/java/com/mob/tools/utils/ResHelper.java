// Stand-in for MobTools (com.mob.tools, not served): looks a string resource up by name in the
// app's package; 0 when there is none.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
