/*
 * Runs the 60-second resend countdown of a verification-code button. Setting iFlag to 1 disables
 * the button and starts a CountDownTimer that writes the seconds left into the label on every
 * tick. When the timer finishes, iFlag returns to 2, the button is enabled again and its idle text
 * comes back. The timer is cancelled when the view leaves the window.
 */
package com.lordenia.zy.simonhome.ui.view.Button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lordenia.zy.simonhome.R;

/**
 * 获取验证码按钮. {@link #iFlag} is 1 while the resend countdown runs (the button is off) and 2
 * when a code may be asked for; {@code setiFlag(1)} starts the 60 s countdown.
 */
public class TimeButton extends AppCompatButton {

    private static final long COUNT_DOWN_MILLIS = 60_000;

    public int iFlag = 2;
    private CharSequence idleText;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setiFlag(int iFlag) {
        this.iFlag = iFlag;
        if (iFlag == 1) {
            startCountDown();
        }
    }

    private void startCountDown() {
        // A new start cancels the running timer, so two timers never write to the label at the
        // same time.
        if (timer != null) {
            timer.cancel();
        }
        // The idle text is saved only once, so a restart during a countdown does not save a
        // countdown label as the idle text.
        if (idleText == null) {
            idleText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so with 59,400 ms left the label shows 60, and with 400 ms left it
                // shows 1 rather than 0.
                setText(getContext().getString(R.string.time_button_resend, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                iFlag = 2;
                setEnabled(true);
                setText(idleText);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
