/*
 * Draws two strings side by side on one baseline, each with its own paint; onDraw does not call
 * the TextView version, so the inherited text is not painted. Attributes or the setText overloads
 * supply the texts, colours, gap, bold flag and centering. initWidth then rebuilds both paints at
 * the current text size, measures the strings and sets the view width to their sum plus padding
 * and gap. onDraw reads only these stored fields and widths.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.Utils;

/**
 * 左右两段可分别设置颜色的文本
 */
public class MultipleText extends AppCompatTextView {

    private String leftText="";
    private String rightText="";
    private int leftColor = 0xff515151;
    private int rightColor = 0xff333333;
    private float leftTextWidth;
    private float rightTextWidth;
    private float textWidth;
    private float paddingLeftText;
    private boolean leftBold;
    Paint leftPaint;
    Paint rightPaint;
    private boolean gravityCenter;


    public MultipleText(Context context) {
        this(context, null);
    }

    public MultipleText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually present are visited, so every other field keeps its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleText);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.MultipleText_JRT_left_color:
                    leftColor = ta.getColor(attr, 0xff515151);
                    break;
                case R.styleable.MultipleText_JRT_right_color:
                    rightColor = ta.getColor(attr, 0xff333333);
                    break;
                case R.styleable.MultipleText_JRT_left_text:
                    leftText = ta.getString(attr);
                    break;
                case R.styleable.MultipleText_JRT_right_text:
                    rightText = ta.getString(attr);
                    break;
                case R.styleable.MultipleText_JRT_padding_item:
                    paddingLeftText = ta.getDimension(attr, 0);
                    break;
                case R.styleable.MultipleText_JRT_left_bold:
                    leftBold = ta.getBoolean(attr, false);
                    break;
                case R.styleable.MultipleText_JRT_gravity_to_center:
                    gravityCenter = ta.getBoolean(attr, false);
                    break;
                // One colour for both segments; it overwrites whichever side colours were read
                // before it in this loop.
                case R.styleable.MultipleText_JRT_text_color:
                    leftColor = ta.getColor(attr, 0xff333333);
                    rightColor = leftColor;
                    break;
            }
        }
        // Measuring needs the text size, which the TextView constructor has already read from the
        // attributes.
        initWidth();
        ta.recycle();
    }

    private void initWidth() {
        leftPaint = getPaintByColor(leftColor);
        leftPaint.setFakeBoldText(leftBold);
        rightPaint = getPaintByColor(rightColor);
        leftTextWidth = leftPaint.measureText(leftText);
        rightTextWidth = rightPaint.measureText(rightText);
        // E.g. 10 px padding on each side, 60 px left text, 40 px right text and an 8 px gap give
        // 128, which becomes the view width.
        textWidth = getPaddingStart() + getPaddingEnd() + leftTextWidth + rightTextWidth + paddingLeftText;
        setWidth((int) (textWidth));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = leftPaint.getFontMetricsInt();
        // Centres the left paint's glyph box vertically: a height of 100 with top -30 and bottom 8
        // gives 50 + 19 - 8 = 61.
        int baseLine = getHeight() / 2 + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        int startX = getPaddingLeft();
        if (gravityCenter) {
            // When the view is exactly textWidth wide, as initWidth sets it, this starts at the left padding.
            startX = (int) ((getWidth() - textWidth) / 2) + getPaddingLeft();
            canvas.drawText(leftText, startX, baseLine, leftPaint);
            // The right segment starts after the left width plus the configured gap.
            startX = (int) (leftTextWidth + startX + paddingLeftText);
        } else {
            canvas.drawText(leftText, startX, baseLine, leftPaint);
            startX = (int) (leftTextWidth + startX + paddingLeftText);
        }
        canvas.drawText(rightText, startX, baseLine, rightPaint);
    }

    private Paint getPaintByColor(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setDither(true);
        // Text size is copied when the paint is made, so a later size change only takes effect at
        // the next initWidth.
        p.setTextSize(this.getTextSize());
        p.setTextAlign(Paint.Align.LEFT);
        return p;
    }

    public boolean haveRight() {
        return !Utils.checkEmpty(rightText);
    }

    /**
     * Sets the left text and colour and clears the right text; the right colour stays as it was.
     */
    public void setText(String leftText,int leftColor) {
        setText(leftText,leftColor, "",0);
    }

    /**
     * Keeps the current left colour and clears the right text.
     */
    public void setText(String leftText) {
        setText(leftText,leftColor, "",0);
    }

    /**
     * Each single-side setter keeps the other side's text and colour.
     */
    public void setLeftText(String leftText,int leftColor) {
        setText(leftText,leftColor, rightText,rightColor);
    }

    public void setRightText(String rightText,int rightColor) {
        setText(leftText,leftColor, rightText,rightColor);
    }

    public void setText(String leftText, int leftColor, String rightText,int rightColor) {
        // A colour of 0 means keep the current one, so fully transparent black cannot be set
        // through these methods. Null texts become empty strings, so measuring and drawing always
        // have a string.
        leftColor = leftColor == 0 ? this.leftColor : leftColor;
        rightColor = rightColor == 0 ? this.rightColor : rightColor;
        rightText = rightText == null ? "" : rightText;
        leftText = leftText == null ? "" : leftText;
        this.leftText = leftText;
        this.leftColor = leftColor;
        this.rightText = rightText;
        this.rightColor = rightColor;
        initWidth();
    }
}
