package com.lordenia.zy.simonhome.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class QuanVideoUtils {

    /**
     * Takes the view out of its parent, so it can be added to another one.
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
