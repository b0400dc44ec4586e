// Stand-in for the hi-ui tab layout (com.sean.hi.ui.tab.top.HiTabTopLayout): the app only names
// the type (a field that stays null), so a plain horizontal scroller is enough.
package com.sean.hi.ui.tab.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HiTabTopLayout extends HorizontalScrollView {
    public HiTabTopLayout(Context context) {
        super(context);
    }

    public HiTabTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
