/*
 * A countdown that shows the remaining whole seconds on a text view and hands the end of the count
 * to a callback supplied by the caller.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mButton;
    private Context context;

    public CountDownTimerUtils(Context context, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division truncates, so 59500 ms left shows "59s"; clicking is switched off again
        // on every tick.
        mButton.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // Clicking is not re-enabled here, so restoring the view is left to the callback; the
        // callback has to be set before the timer ends, since it is called without a null check.
        finishListener.finish();
    }

    private FinishListener finishListener;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void finish();
    }
}
