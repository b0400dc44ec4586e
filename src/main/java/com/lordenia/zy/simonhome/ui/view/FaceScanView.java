/*
 * Draws an oval outline inset by its stroke width. Once startAnimator has run, it also draws a
 * horizontal line across the oval whose height follows an animated fraction. The animator goes
 * from 0 to 1 over 1.5 s and back again without end, storing the fraction and redrawing on each
 * frame. onDetachedFromWindow cancels the animator and drops it, so a later start builds a new
 * one.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lordenia.zy.simonhome.R;

/**
 * The face frame over a camera preview: an oval outline with a line that sweeps up and down it
 * once {@link #startAnimator()} is called.
 */
public class FaceScanView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float fraction;

    public FaceScanView(Context context) {
        this(context, null);
    }

    public FaceScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.theme_color_y));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startAnimator() {
        // A call while the animation is already running is ignored, so only one animator ever
        // drives fraction.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the stroke width keeps all of
        // it inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, paint);
        if (animator != null) {
            // At fraction 0.5, in a 300 px tall view with an 8 px stroke, the oval runs from 8 to
            // 292 and the line sits at 150.
            float y = oval.top + oval.height() * fraction;
            canvas.drawLine(oval.left, y, oval.right, y, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
