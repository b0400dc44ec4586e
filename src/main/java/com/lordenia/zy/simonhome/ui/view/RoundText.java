/*
 * A rounded, centered text label that switches between two color schemes, one for enabled and one
 * for disabled, and sends each tap to a different listener depending on that state. The
 * constructor reads optional XML attributes over the field defaults. init then builds a single
 * GradientDrawable with the corner radius and applies the current state through setEnable.
 * setEnable repaints the background and text color and stores the flag that the internal click
 * handler checks on every tap.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lordenia.zy.simonhome.R;

public class RoundText extends AppCompatTextView {

    private boolean enable;
    private int color = 0xffaaaaaa;
    private int enableColor = 0xfff9bb01;
    private int textColor = 0xff424242;
    private int enableTextColor = 0xffffffff;
    private GradientDrawable bgDrawable;
    private OnClickListener enableListener, disableListener;
    /**
     * Default radius of 20dp in pixels. Field initializers run after the superclass constructor
     * returns, so getContext is available here; at density 2.0 this gives 40.
     */
    private int roundRate = dp2px(20);

    public RoundText(Context context) {
        this(context, null);
    }

    public RoundText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundText);
        int count = array.getIndexCount();
        // getIndexCount covers only attributes actually present in the XML, so any attribute left
        // out keeps its field default.
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.RoundText_color: // color
                    color = array.getColor(index, color);
                    break;
                case R.styleable.RoundText_enable: // enable
                    enable = array.getBoolean(index, enable);
                    break;
                case R.styleable.RoundText_enableColor: // enableColor
                    enableColor = array.getColor(index, enableColor);
                    break;
                case R.styleable.RoundText_enableTextColor: // enableTextColor
                    enableTextColor = array.getColor(index, enableTextColor);
                    break;
                case R.styleable.RoundText_roundRate: // roundRate
                    roundRate = array.getDimensionPixelSize(index, roundRate);
                    break;
                case R.styleable.RoundText_textColor: // textColor
                    textColor = array.getColor(index, textColor);
                    break;
            }
        }
        array.recycle();
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(roundRate);
        // Must run after bgDrawable is created, since setEnable paints that drawable and sets it
        // as the background.
        setEnable(enable);
        // All taps go through this one listener; a later external setOnClickListener call would
        // replace it and bypass the enable/disable routing. An enabled view with no enable
        // listener does nothing on tap.
        setOnClickListener(v -> {
            if (enable) {
                if (enableListener != null) {
                    enableListener.onClick(v);
                    return;
                }
            }
            if (!enable) {
                if (disableListener != null) {
                    disableListener.onClick(v);
                }
            }
        });
    }

    public void setEnable(boolean isEnable) {
        if (isEnable) {
            bgDrawable.setColor(enableColor);
            setTextColor(enableTextColor);
        } else {
            bgDrawable.setColor(color);
            setTextColor(textColor);
        }
        this.enable = isEnable;
        setBackground(bgDrawable);
    }

    public void setEnableClickListener(OnClickListener listener) {
        this.enableListener = listener;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDisableClickListener(OnClickListener listener) {
        this.disableListener = listener;
    }

    /**
     * Converts dp to pixels, rounding to nearest: 20dp at density 1.5 gives 30.5, which truncates
     * to 30.
     */
    public int dp2px(final float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
