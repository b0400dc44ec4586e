/*
 * Builds a loading dialog in code over ActivityStack's current activity and keeps it in a static
 * field, so each new show first closes the last one. showWith and dismiss post themselves to the
 * main thread when called from another thread, so dialogs are built and closed only there. The
 * style given to setLoadingStyle decides the spinning image, the window colour, and whether the
 * screen behind is dimmed and blocked.
 */
package com.dorrovan.common.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrovan.common.lifecycle.ActivityStack;
import com.dorrovan.common.loading.loadstyle.BaseLoadingStyle;
import com.dorrovan.common.loading.loadstyle.LoadingMaskType;

/**
 * One loading indicator at a time, shown over the current activity (ActivityStack). The look
 * comes from the style the application sets; without one a plain progress spinner is shown.
 */
public class LoadingHelper {
    private static BaseLoadingStyle style;
    /**
     * The dialog last shown. dismiss clears it before closing, so a second dismiss finds null and
     * does nothing.
     */
    private static Dialog dialog;

    public static void setLoadingStyle(BaseLoadingStyle loadingStyle) {
        style = loadingStyle;
    }

    public static void show() {
        showWith(null, false);
    }

    public static void showWith() {
        showWith(null, false);
    }

    public static void showWith(String message) {
        showWith(message, false);
    }

    /**
     * @param cancelable whether the back key may close the indicator
     */
    public static void showWith(String message, boolean cancelable) {
        // Off the main thread the same arguments are posted to the main thread, so this call
        // returns before the dialog exists.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showWith(message, cancelable));
            return;
        }
        Activity activity = ActivityStack.INSTANCE.currentActivity();
        // With no live activity there is no window to attach to, so nothing happens and any
        // earlier dialog stays as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp on each side. At density 2.0, dp2px gives 32 px, and the message then sits 16 px
        // below the spinner.
        int padding = ScreenUtils.dp2px(16);
        content.setPadding(padding, padding, padding, padding);
        if (style != null && style.getImage() != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(style.getImage());
            // Turns the image from 0 to 360 degrees about its own centre once per second,
            // endlessly, at a constant speed.
            RotateAnimation spin = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            image.startAnimation(spin);
            content.addView(image);
        } else {
            content.addView(new ProgressBar(activity));
        }
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setPadding(0, padding / 2, 0, 0);
            content.addView(text);
        }

        Dialog loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(content);
        loading.setOwnerActivity(activity);
        loading.setCancelable(cancelable);
        loading.setCanceledOnTouchOutside(false);
        Window window = loading.getWindow();
        if (window != null) {
            // A style colour resource becomes the window colour; otherwise the value is 0, which
            // ColorDrawable draws fully transparent.
            int background = style != null && style.getBackground() != 0
                    ? activity.getResources().getColor(style.getBackground())
                    : 0;
            window.setBackgroundDrawable(new ColorDrawable(background));
            // Mask None removes the dimming and lets touches outside the dialog reach the activity
            // beneath.
            if (style != null && style.getMaskType() == LoadingMaskType.None) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
        }
        loading.show();
        dialog = loading;
    }

    public static void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(LoadingHelper::dismiss);
            return;
        }
        Dialog showing = dialog;
        dialog = null;
        if (showing == null || !showing.isShowing()) {
            return;
        }
        Activity owner = showing.getOwnerActivity();
        // The field is already cleared, so a dialog whose owner is destroyed is forgotten rather
        // than dismissed.
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        showing.dismiss();
    }
}
