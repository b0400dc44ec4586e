// Stand-in for XBanner (com.stx.xhb.xbanner.OnDoubleClickListener): a click listener that lets
// through one click and drops the ones that follow within a second.
package com.stx.xhb.xbanner;

import android.os.SystemClock;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) return;
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
