// Stand-in for RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a track between rsb_min and rsb_max
// (layout attributes, 0 and 100 by default) with two thumbs the user drags to pick a range. Value
// indicators and tick marks are not drawn; their text settings are kept.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float minValue;
    private final float maxValue;
    private float leftValue;
    private float rightValue;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private String indicatorTextDecimalFormat;
    private Typeface typeface;
    private int tickMarkTextSize;
    private int tickMarkTextColor;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only rsb_min and rsb_max are read here; the library's other attributes, such as its
        // mode, steps, colours and sizes, have no effect in this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minValue = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        maxValue = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        a.recycle();
        leftValue = minValue;
        rightValue = maxValue;
        // The thumb radius is fixed at 10dp, where the library sizes its thumbs from attributes.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        this.indicatorTextDecimalFormat = formatPattern;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTickMarkTextSize(int tickMarkTextSize) {
        this.tickMarkTextSize = tickMarkTextSize;
    }

    public void setTickMarkTextColor(int tickMarkTextColor) {
        this.tickMarkTextColor = tickMarkTextColor;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        this.leftValue = clamp(Math.min(leftValue, rightValue));
        this.rightValue = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        return trackStart() + (value - minValue) / (maxValue - minValue) * trackWidth();
    }

    private float valueAt(float x) {
        return clamp(minValue + (x - trackStart()) / trackWidth() * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(thumbRadius / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, paint);
        // Track and thumb colours are fixed here and the thumbs are plain circles, where the
        // library takes colours and thumb drawables from its attributes.
        paint.setColor(Color.rgb(0x85, 0x70, 0xFB));
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, paint);
        canvas.drawCircle(xOf(leftValue), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(rightValue), cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    leftValue = Math.min(valueAt(x), rightValue);
                } else {
                    rightValue = Math.max(valueAt(x), leftValue);
                }
                invalidate();
                if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
