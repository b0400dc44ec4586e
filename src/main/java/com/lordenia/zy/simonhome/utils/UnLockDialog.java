package com.lordenia.zy.simonhome.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing the given layout at the given size (pixels) with the given theme.
 */
public class UnLockDialog extends Dialog {

    public UnLockDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
