package com.lordenia.zy.simonhome.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Keeps a tool bar on top of the soft keyboard: while the keyboard is up the tool bar is lifted
 * by its height and the content gets as much bottom padding, so nothing hides behind it.
 */
public class SoftHideKeyBoardUtil2 {

    public static void assistActivity(Activity activity, View content, View tool) {
        View decor = activity.getWindow().getDecorView();
        int paddingBottom = content.getPaddingBottom();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decor.getWindowVisibleDisplayFrame(visible);
            int covered = decor.getHeight() - visible.bottom;
            int keyboard = covered > decor.getHeight() / 4 ? covered : 0;
            tool.setTranslationY(-keyboard);
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                    content.getPaddingRight(), paddingBottom + keyboard);
        });
    }
}
