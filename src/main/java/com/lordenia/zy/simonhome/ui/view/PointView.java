/*
 * Draws one filled circle centered in the view, in a color from the color attribute or from
 * setColor. The circle's radius is half the measured height, so it fills the view's height and is
 * centered horizontally when the view is wider than tall.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.lordenia.zy.simonhome.R;

public class PointView extends View {
    private Paint paint;
    /**
     * The default of 0 is a fully transparent ARGB value, so nothing visible is drawn until a
     * color is given.
     */
    private int color = 0;
    private int radius = 5;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载attr资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.PointView_color:
                    color = typedArray.getColor(index, color);
                    break;
                case R.styleable.PointView_radius:
                    radius = typedArray.getDimensionPixelSize(index, radius);
                    break;
            }
        }
        //回收
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    /**
     * Updates the shared paint and requests a redraw, so the new color shows on the next onDraw.
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division is used, so a height of 11 gives a center and radius of 5.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredHeight() / 2, paint);
    }
}
