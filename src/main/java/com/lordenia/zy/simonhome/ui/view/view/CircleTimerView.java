/*
 * Countdown view whose ring and centred number are both drawn from one progress value. start()
 * animates that value linearly from 1 to 0 over three seconds. Cancelling, or detaching the view,
 * stops the animation and leaves progress where it was.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆形倒计时: a ring that empties over three seconds once started, with the seconds left in the
 * middle.
 */
public class CircleTimerView extends View {

    private static final long DURATION = 3000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 1 is a full ring, 0 is empty. Until start() runs, the view shows the full three seconds.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public CircleTimerView(Context context) {
        this(context, null);
    }

    public CircleTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void start() {
        // Any earlier run is cancelled first, so only one animator writes progress at a time.
        cancelAnim();
        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void cancelAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // Insetting the oval by the stroke width keeps the stroked ring inside the view bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The arc starts at the top (-90 degrees) and sweeps clockwise by the part of the ring
        // still left.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        // The seconds are rounded up: at progress 0.5, 1.5 s are left and 2 is shown. Only at
        // exactly 0 does it show 0.
        long seconds = (long) Math.ceil(progress * DURATION / 1000f);
        // Shifting by half of descent + ascent centres the text vertically rather than placing its
        // baseline at the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(seconds), getWidth() / 2f, y, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the animator here means it no longer invalidates the view after it has left the
        // window.
        cancelAnim();
    }
}
