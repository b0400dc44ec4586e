/*
 * Text goes through one overload that drops empty text and moves to the main thread when needed;
 * the resource overload looks up its string first and then takes that path.
 */
package com.dorrovan.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dorrovan.common.lifecycle.ActivityLifecycle;

/**
 * Short toasts from anywhere in the app: shown with the application context, on the main thread.
 */
public class MyToast {

    public static void showMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ActivityLifecycle.INSTANCE.getApp(), message, Toast.LENGTH_SHORT).show();
        } else {
            // Posting the method itself, not the toast, means the next pass takes the main-thread
            // branch.
            new Handler(Looper.getMainLooper()).post(() -> showMessage(message));
        }
    }

    public static void showMessage(@StringRes int messageId) {
        showMessage(ActivityLifecycle.INSTANCE.getApp().getString(messageId));
    }
}
