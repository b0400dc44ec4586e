package com.lordenia.zy.simonhome.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A pop-up menu with the given content, shown under an anchor view.
 */
public class PopWindowUtil extends PopupWindow {

    public PopWindowUtil(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtLocation(View anchor) {
        showAsDropDown(anchor);
    }
}
