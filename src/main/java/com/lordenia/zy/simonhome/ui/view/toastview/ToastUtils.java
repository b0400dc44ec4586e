package com.lordenia.zy.simonhome.ui.view.toastview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A toast showing a given view for a given time (ms; up to 2000 counts as short).
 */
public class ToastUtils {

    private final Toast toast;

    @SuppressWarnings("deprecation")
    public ToastUtils(Context context, View view, int duration) {
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * 居中显示
     */
    public void setCenter() {
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
