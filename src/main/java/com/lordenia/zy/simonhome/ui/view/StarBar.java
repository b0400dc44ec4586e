/*
 * Draws five stars in a row and turns touches into a mark from 0 to 5. A touch position is
 * converted to a raw mark and passed to setStarMark, which clamps and rounds it, stores it,
 * redraws and tells the listener. onDraw then paints every star gray and covers each one with the
 * lit bitmap, cropped from the left to that star's share of the mark. Star size and gap are fixed
 * in pixels at construction, and both onMeasure and the touch mapping depend on them.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordenia.zy.simonhome.R;

/**
 * 评分星星: five stars; touching or sliding across them sets the mark (0 to 5), in halves or, with
 * {@link #setIntegerMark(boolean)}, in whole stars.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Bitmap starOn;
    private final Bitmap starOff;
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private final int starSize;
    private final int starGap;
    private float starMark;
    private boolean integerMark;
    private OnStarChangeListener listener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Density converts 28 dp and 10 dp to pixels, truncated to whole pixels. At density 3 this
        // gives 84 px stars with 30 px gaps.
        starSize = (int) (28 * density);
        starGap = (int) (10 * density);
        starOn = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_comment_star);
        starOff = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_comment_star_gray);
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        float m = Math.max(0f, Math.min(STAR_COUNT, mark));
        // The mark is clamped first and then rounded. In whole-star mode it rounds up, so 2.1
        // becomes 3. Otherwise it goes to the nearest half: 2.3 gives round(4.6) = 5, which is
        // 2.5, and 2.2 gives round(4.4) = 4, which is 2.0.
        starMark = integerMark ? (float) Math.ceil(m) : Math.round(m * 2) / 2f;
        invalidate();
        // The listener fires on every call, including repeated values and every move event of a
        // drag, not only when the mark changes.
        if (listener != null) {
            listener.onStarChange(starMark);
        }
    }

    /**
     * true: only whole stars can be chosen
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The star row plus padding. At density 1 this is 5 × 28 + 4 × 10 = 180 px wide and 28 px
        // tall. resolveSize then lets an EXACTLY or AT_MOST parent spec override or cap it.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            dst.set(left, top, left + starSize, top + starSize);
            // The gray star is always drawn whole, so any part the lit bitmap does not cover still
            // shows as gray.
            drawBitmap(canvas, starOff, 1f);
            // Gives this star's share of the mark, clamped to 0..1. With mark 2.5, star 0 gets 1,
            // star 2 gets 0.5 (half lit), and star 3 gets -0.5, clamped to 0, so no lit bitmap is
            // drawn.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0) {
                drawBitmap(canvas, starOn, fill);
            }
            left += starSize + starGap;
        }
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, float fraction) {
        // Takes the left fraction of the bitmap, truncated to whole pixels, and stretches it over
        // the same fraction of dst. This relies on onDraw having set dst to the current star
        // first.
        src.set(0, 0, (int) (bitmap.getWidth() * fraction), bitmap.getHeight());
        RectF part = new RectF(dst.left, dst.top, dst.left + dst.width() * fraction, dst.bottom);
        canvas.drawBitmap(bitmap, src, part, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false so the touch is not consumed here.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                float unit = starSize + starGap;
                // The touch is split into whole star units (star plus gap) and a fraction inside
                // the current star. At density 1 the unit is 38: x = 50 gives 1 + 12/28 ≈ 1.43,
                // which rounds to 1.5. In a gap, x = 70 gives 1 + min(1, 32/28) = 2. A touch in
                // the left padding gives a negative fraction, raised to 0. Past the last star,
                // setStarMark clamps the mark to 5.
                int whole = (int) (x / unit);
                float inStar = Math.min(1f, (x - whole * unit) / starSize);
                setStarMark(whole + Math.max(0f, inStar));
                // Only the lift of the finger counts as a click, so click listeners and
                // accessibility see one click per gesture.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                // Consuming the down event is what keeps the move and up events of the same
                // gesture coming to this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
