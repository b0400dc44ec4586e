// Stand-in for iknow Android utils (iknow.android.utils.KeyboardUtil): shows and hides the soft keyboard.
package iknow.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import iknow.android.utils.callback.SimpleCallback;

public class KeyboardUtil {
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and shows the keyboard; the callback, if any, gets the input method's answer code. */
    public static void showKeyboardWithCallback(View view, SimpleCallback callback) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT, callback == null ? null
                : new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        callback.success(resultCode);
                    }
                });
    }
}
