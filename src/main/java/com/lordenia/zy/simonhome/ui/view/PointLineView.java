/*
 * Draws a horizontal row of titles, a dot under each title and a line between each pair of
 * neighboring dots. The first cur entries use the select paint and the rest use the normal paint.
 * Titles, colors, sizes and the gap come from XML attributes; pointTitles is split on commas.
 * onMeasure either spreads the gap across an exact width or sizes the view to its content. onDraw
 * then runs drawText, which fills pointLocation, before drawPoint and drawLine read those
 * positions, so that order must be kept.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.lordenia.zy.simonhome.R;

public class PointLineView extends View {
    private float startX = 0;
    private float lineGap = 0;

    private float pointRadius = 0;
    private float pointPadding = 0;
    private float pointY = 0;


    /**
     * Titles, dots and segments with an index below cur are drawn selected. The default of 1
     * selects only the first title and dot.
     */
    private int cur = 1;

    private int textSize = 28;
    private int lineStroke = 6;

    /**
     * When true, onMeasure recomputes lineGap so the titles fill an exact width.
     */
    private boolean autoGap = true;
    private String[] title = new String[0];
    /**
     * Holds one {x, y} dot center per title. It is rewritten by drawText on every draw.
     */
    private float[][] pointLocation = new float[0][0];
    Paint normalPaint, selectPaint;//画笔
    private Paint.FontMetricsInt fontMetricsInt;


    public PointLineView(Context context) {
        this(context, null);
    }

    public PointLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int normalColor = Color.GRAY;
        int selectColor = Color.BLACK;
        //加载attr资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointLineView);
        // Only attributes present in the XML are visited, so absent ones keep the field defaults.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.PointLineView_lineStroke:
                    lineStroke = typedArray.getDimensionPixelSize(index, lineStroke);
                    break;
                case R.styleable.PointLineView_autoGap:
                    autoGap = typedArray.getBoolean(index, autoGap);
                    break;
                case R.styleable.PointLineView_cur:
                    cur = typedArray.getInteger(index, 1);
                    break;
                case R.styleable.PointLineView_lineGap:
                    lineGap = typedArray.getDimensionPixelSize(index, 0);
                    break;
                case R.styleable.PointLineView_normalColor:
                    normalColor = typedArray.getColor(index, normalColor);
                    break;
                case R.styleable.PointLineView_pointTextSize:
                    textSize = typedArray.getDimensionPixelSize(index, textSize);
                    break;
                case R.styleable.PointLineView_pointPadding:
                    pointPadding = typedArray.getDimensionPixelSize(index, 0);
                    break;
                case R.styleable.PointLineView_pointRadius:
                    pointRadius = typedArray.getDimensionPixelSize(index, 0);
                    break;
                case R.styleable.PointLineView_selectColor:
                    selectColor = typedArray.getColor(index, selectColor);
                    break;
                case R.styleable.PointLineView_pointTitles:
                    String s = typedArray.getString(index);
                    if (s != null) {
                        // "a,b,c" gives three titles. pointLocation is resized to match, because
                        // drawText writes one slot per title.
                        title = s.split(",");
                        pointLocation = new float[title.length][2];
                    }
                    break;
            }
        }
        typedArray.recycle();
        // The paints are built after the loop so they pick up lineStroke and textSize from the
        // attributes.
        normalPaint = getPaintByColor(normalColor);
        selectPaint = getPaintByColor(selectColor);

        // Both paints share one textSize, so the normal paint's metrics serve for all text.
        fontMetricsInt = normalPaint.getFontMetricsInt();

        // 仅在未指定间隔时自适应
        autoGap = lineGap == 0 && autoGap;

    }


    /**
     * Redraws only when the value actually changes.
     */
    public void setCur(int cur) {
        if (cur != this.cur) {
            this.cur = cur;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With fewer than two titles there is no gap to compute, and title.length - 1 would be
        // zero, so default measuring is used.
        if (title.length < 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0, height = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            //自适应间隔为0
            if (autoGap) {
                // Example: exact width 300, no padding, three titles 40 wide each. strWidth is 120
                // and lineGap is (300 - 120) / 2 = 90. Integer arithmetic truncates the fractional
                // text widths and the quotient.
                int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart() - getPaddingRight();
                int strWidth = 0;
                for (String s : title) {
                    strWidth += normalPaint.measureText(s);
                }
                lineGap = (totalWidth - strWidth) / (title.length - 1);
            }

        }
        // The width is all text widths plus one gap per title, minus the extra trailing gap, plus
        // horizontal padding. Three 40-wide titles with gap 10 give 150 - 10 = 140.
        if (widthMode == MeasureSpec.AT_MOST) {//wrap_content
            int totalWidth = 0;
            for (String s : title) {
                totalWidth += normalPaint.measureText(s) + lineGap;
            }
            totalWidth -= lineGap;
            totalWidth += getPaddingLeft() + getPaddingRight();
            width = totalWidth;
        }
        // The height is one text line (bottom - top), then pointPadding, then a dot diameter, plus
        // vertical padding.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) { //不固定
            int totalHeight = 0;
            totalHeight += (pointPadding + pointRadius * 2 + getPaddingTop() + getPaddingBottom() +
                    fontMetricsInt.bottom - fontMetricsInt.top);
            height = totalHeight;
        }

        // A computed size of 0 means none was derived, so the incoming spec is passed through.
        // Otherwise the derived size is forced as EXACTLY.
        super.onMeasure(width == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                height == 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // pointY is the top edge of the dot row, pointPadding below the text line. Dot centers sit
        // one radius lower.
        pointY = pointPadding + fontMetricsInt.bottom - fontMetricsInt.top + getPaddingTop();
        // startX is reset here because drawText advances it past each title.
        startX = getPaddingLeft();
        drawText(canvas);
        drawPoint(canvas);
        drawLine(canvas);

    }

    private void drawText(Canvas canvas) {
        // fontMetricsInt.top is negative, so subtracting it places the top of the text at the top
        // padding.
        float baseY = getPaddingTop() - fontMetricsInt.top;
        for (int i = 0; i < title.length; i++) {
            float textWidth = normalPaint.measureText(title[i]);
            Paint paint = normalPaint;
            if (i < cur) {
                paint = selectPaint;
            }
            canvas.drawText(title[i], startX, baseY, paint);
            // Each dot is centered horizontally under its title.
            pointLocation[i][0] = startX + textWidth / 2;
            pointLocation[i][1] = pointY + pointRadius;
            startX += textWidth + lineGap;
        }
    }

    private void drawPoint(Canvas canvas) {
        for (int i = 0; i < pointLocation.length; i++) {
            Paint paint = normalPaint;
            if (i < cur) {
                paint = selectPaint;
            }
            canvas.drawCircle(pointLocation[i][0], pointLocation[i][1], pointRadius, paint);
        }
    }

    private void drawLine(Canvas canvas) {
        // Segment i joins dot i-1 to dot i. With cur = 2, only segment 1 is selected.
        for (int i = 1; i < pointLocation.length; i++) {
            Paint paint = normalPaint;
            if (i < cur) {
                paint = selectPaint;
            }
            // The ends are pulled in by the radius so the line spans the gap between the circles.
            // Both ends use the previous dot's y, which every dot shares.
            canvas.drawLine(pointLocation[i - 1][0] + pointRadius - 1, pointLocation[i - 1][1], pointLocation[i][0] - pointRadius, pointLocation[i - 1][1], paint);

        }
    }

    /**
     * Reads the current lineStroke and textSize, so it must be called after the attributes are
     * loaded.
     */
    private Paint getPaintByColor(@ColorInt int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(lineStroke);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }
}
