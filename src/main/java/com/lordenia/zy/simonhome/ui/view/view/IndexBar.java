/*
 * Vertical index strip that measures itself from a list of letters, draws them one per
 * fixed-height cell, and highlights the touched one. A touch Y is mapped to a cell and clamped to
 * the list, so a finger above or below the strip picks the first or last letter. The listener
 * hears a start and a change on down, a change on each move to a different letter, and an end on
 * up or cancel. The highlight index choose links touch handling to drawing and is -1 when no touch
 * is active.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 索引条 over the letters given by {@link #setNavigators(List)}: the listener hears when a touch
 * starts, each letter it moves onto and where it ends.
 */
public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> navigators = new ArrayList<>();
    /**
     * Index of the highlighted letter, or -1 when no letter is highlighted.
     */
    private int choose = -1;
    private OnTouchingLetterChangeListener listener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The letters are copied, so later changes to the caller's list have no effect. A null list
     * clears the strip.
     */
    public void setNavigators(List<String> letters) {
        navigators.clear();
        if (letters != null) {
            navigators.addAll(letters);
        }
        // Layout is requested again because the measured height depends on how many letters there
        // are.
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        this.listener = listener;
    }

    private float cellHeight() {
        // Each letter gets 1.6 times the text size. At 11 sp with a scaled density of 2, text is
        // 22 px and a cell is 35.2 px.
        return paint.getTextSize() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants twice the text size plus padding in width and one cell per letter plus padding in
        // height, within whatever limits the parent's spec sets.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (cellHeight() * navigators.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < navigators.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#F9BB01") : Color.parseColor("#666666"));
            // The baseline sits 0.7 of the way down each cell, and the text is centred
            // horizontally.
            canvas.drawText(navigators.get(i), getWidth() / 2f, getPaddingTop() + cell * i + cell * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (navigators.isEmpty()) {
            // With no letters the touch is not consumed, and the listener hears nothing.
            return false;
        }
        // Dividing by the cell height gives the cell under the finger: Y = 80 with cells of 35.2
        // and no top padding gives 2.27, so index 2.
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
        // Clamping keeps touches beyond either end on the first or last letter, so the list lookup
        // below stays in range.
        index = Math.max(0, Math.min(navigators.size() - 1, index));
        String letter = navigators.get(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                choose = index;
                if (listener != null) {
                    listener.onTouchingStart(letter);
                    // A new touch reports both the start and its first letter.
                    listener.onTouchingLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving within the same cell reports nothing.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (listener != null) {
                    // The end reports the letter under the finger when it lifted, after the
                    // highlight is cleared.
                    listener.onTouchingEnd(letter);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public interface OnTouchingLetterChangeListener {
        void onTouchingStart(String s);

        void onTouchingLetterChanged(String s);

        void onTouchingEnd(String s);
    }
}
