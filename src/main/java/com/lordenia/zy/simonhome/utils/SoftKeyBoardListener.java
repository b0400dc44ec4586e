/*
 * Watches every global layout of the decor view and compares the visible frame's height with the
 * last remembered one; a drop or rise of more than 200 pixels is reported as show or hide.
 */
package com.lordenia.zy.simonhome.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard of an activity comes up or goes down, with its height.
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    /**
     * Zero until the first layout pass, which only records the height.
     */
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = visible.height();
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            // Example: 1800 then 1000 reports show(800); changes of 200 or less keep the old
            // baseline, so 1800, 1700, 1550 reports show(250).
            if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }
}
