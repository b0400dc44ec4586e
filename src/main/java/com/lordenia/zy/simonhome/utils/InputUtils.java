package com.lordenia.zy.simonhome.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard: show, hide, and whether it is up.
 */
public class InputUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Shows the keyboard for the focused view of the activity (or for whatever has the focus when
     * the context is no activity).
     */
    public static void showSoftInput(Context context) {
        InputMethodManager manager = manager(context);
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showSoftInputDelay(Context context, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> showSoftInput(context), delayMillis);
    }

    public static void showDelayIfNotShow(Activity activity, long delayMillis) {
        if (!isSoftShowing(activity)) {
            showSoftInputDelay(activity, delayMillis);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the activity's window.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        manager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideInputIfShow(Activity activity) {
        if (isSoftShowing(activity)) {
            hideSoftKeyboard(activity);
        }
    }

    public static void dismissDelayIfShow(Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> hideInputIfShow(activity), delayMillis);
    }

    /**
     * The keyboard counts as up when it covers more than a quarter of the activity's window.
     * False for a context that is no activity.
     */
    public static boolean isSoftShowing(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }
}
