/*
 * Adds a small call window to an activity's decor view over its content, showing how long a call
 * has lasted. showFloatWindow removes any earlier window, inflates a new one and starts the
 * chronometer if a call is already running. startingCall and hungUpCall drive the timer, and
 * dismissFloatWindow stops it and removes the view. Only one window exists at a time, held in
 * floatView, which is null while nothing is shown.
 */
package com.lordenia.zy.simonhome.ui.view.floatWindow;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;

/**
 * The small call window a screen shows over its content while a call runs in the background.
 * It counts the call time from {@link AppContext#startTime}; tapping it returns to the call, its
 * close button hides it.
 */
public class FloatWindowManager {

    /**
     * Null when no window is shown. The methods below do nothing in that case, and getFloatView
     * returns null.
     */
    private CallFloatView floatView;

    /**
     * Shows the window in the top right corner of the activity, {@code margin} dp from the edges.
     */
    public void showFloatWindow(Activity activity, int margin) {
        // Removes any earlier window, even one shown in another activity, so two windows never
        // exist at once.
        dismissFloatWindow();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view is passed only as the inflation parent for layout params. The view is
        // attached later with its own FrameLayout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_float_window, decorView, false);
        floatView = new CallFloatView(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        int px = SystemUtils.dip2px(activity, margin);
        // The top margin is eight times the side margin. For example, a margin of 10 dp becomes
        // left, right and bottom margins of one dip2px result, with eight times that at the top.
        params.setMargins(px, px * 8, px, px);
        decorView.addView(view, params);
        // A positive start time means a call is already running, so the window opens showing the
        // time elapsed rather than zero.
        if (AppContext.startTime > 0) {
            startingCall();
        }
    }

    public void dismissFloatWindow() {
        if (floatView != null) {
            // The chronometer is stopped before the view is removed so that it stops ticking once
            // it is off screen.
            floatView.chronometer.stop();
            ViewGroup parent = (ViewGroup) floatView.view.getParent();
            if (parent != null) {
                parent.removeView(floatView.view);
            }
            floatView = null;
        }
    }

    /**
     * 通话开始：开始计时
     */
    public void startingCall() {
        if (floatView != null) {
            // Chronometer counts from a base in the SystemClock.elapsedRealtime timebase, so
            // AppContext.startTime must be in that timebase. Without a start time, the count
            // begins at zero now.
            long start = AppContext.startTime > 0 ? AppContext.startTime : SystemClock.elapsedRealtime();
            floatView.chronometer.setBase(start);
            floatView.chronometer.start();
        }
    }

    /**
     * 通话结束：停止计时
     */
    public void hungUpCall() {
        if (floatView != null) {
            floatView.chronometer.stop();
            // The text is set after stop, so the chronometer does not overwrite it.
            floatView.chronometer.setText(R.string.float_window_call_ended);
        }
    }

    public IFloatView getFloatView() {
        return floatView;
    }

    private static final class CallFloatView implements IFloatView {
        private final View view;
        private final Chronometer chronometer;

        CallFloatView(View view) {
            this.view = view;
            this.chronometer = view.findViewById(R.id.chronometer_float);
        }

        @Override
        public void setFloatViewListener(FloatViewListener listener) {
            // The listener is read when a tap happens, so it must not be null. Tapping the close
            // icon calls only onClose, not onClick.
            view.setOnClickListener(v -> listener.onClick());
            view.findViewById(R.id.iv_float_close).setOnClickListener(v -> listener.onClose());
        }
    }
}
