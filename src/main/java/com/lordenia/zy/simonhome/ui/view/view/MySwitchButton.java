/*
 * Custom-drawn switch whose checked state is fixed at once, while a progress value from 0 to 1
 * moves the thumb and blends the track colour. setChecked animates progress over 200 ms when the
 * view is attached and asked to animate, and otherwise jumps it to the end value. Clicks go
 * through performClick, which asks the listener before flipping. The default size is 50x30 dp.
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

/**
 * 开关按钮. A tap hands the current state to the {@link OnCheckedChangeListener}; when the
 * listener returns true it has dealt with the tap (usually by calling
 * {@link #setChecked(boolean, boolean)} itself), otherwise the switch flips.
 */
public class MySwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#F9BB01");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The logical state. It changes at once, while progress may still be animating towards it.
     */
    private boolean checked;
    /** 0 = off position, 1 = on position */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public MySwitchButton(Context context) {
        this(context, null);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * @param animate false moves the thumb at once
     */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        // A running animation is stopped so that two animators never write progress together.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // Animating starts from the current progress, so reversing mid-way carries on from where
        // the thumb is. A detached view jumps straight to the target.
        if (animate && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(progress, target).setDuration(200);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    /**
     * 设置初始状态
     */
    public void setDefaultChecked(boolean checked) {
        // Sets the state without animation, for showing an initial value.
        setChecked(checked, false);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The listener receives the state from before the click. With no listener, the switch
        // always flips.
        boolean handled = listener != null && listener.onCheckedChanged(this, checked);
        if (!handled) {
            // Flipping here animates, because the one-argument setChecked passes true.
            setChecked(!checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50x30 dp, within whatever limits the parent's specs set.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track is a pill whose end radius is half the height.
        float r = h / 2f;
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        if (!isEnabled()) {
            // A disabled switch gets a translucent white layer over the track. The thumb is still
            // drawn on top in full white.
            paint.setColor(0x66FFFFFF);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        float gap = h / 15f;
        // The thumb centre moves from r to w - r. With w = 150 and h = 90, r is 45, so the centre
        // goes from 45 to 105 and sits at 75 at progress 0.5.
        float cx = r + (w - 2 * r) * progress;
        paint.setColor(Color.WHITE);
        // The thumb is inset by a fifteenth of the height: with h = 90 the gap is 6 and the thumb
        // radius 39.
        canvas.drawCircle(cx, r, r - gap, paint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel is interpolated linearly: from 200 to 240 at f = 0.25 gives 210. The result
        // is always opaque, because Color.rgb sets full alpha.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.rgb(r, g, b);
    }
}
