/*
 * An image view whose drawing is clipped to a rounded rectangle covering its drawing rect. After
 * the image is drawn, a foreground color is laid over it inside the same clip. The corner radius
 * and foreground color come from XML attributes.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lordenia.zy.simonhome.R;

public class RoundImage extends AppCompatImageView {
    /**
     * The corner radius in pixels, used for both the x and y radii. It is overridden by
     * imageRoundRate.
     */
    private int roundRate = 20;
    /**
     * Defaults to 0, fully transparent, so the overlay has no visible effect unless
     * foregroundColor is set.
     */
    private int foregroundColor = 0;
    private Path path;
    private RectF rectf;
    private Rect rect;

    public RoundImage(Context context) {
        this(context, null);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载attr资源
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImage);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.RoundImage_foregroundColor:
                    foregroundColor = typedArray.getColor(index, foregroundColor);
                    break;
                case R.styleable.RoundImage_imageRoundRate:
                    roundRate = typedArray.getDimensionPixelSize(index, roundRate);
                    break;
            }
        }
        //回收
        typedArray.recycle();
        // The path and rect are created once and reused on every draw.
        init();
    }

    private void init() {
        path = new Path();
        rect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing rect is refreshed each draw so size and scroll changes are followed.
        getDrawingRect(rect);
        if (rectf == null) {
            rectf = new RectF();
        }
        rectf.set(rect);
        // The path is reused, so it must be cleared first. Otherwise each draw would add another
        // rounded rect to it.
        path.reset();
        path.addRoundRect(rectf, roundRate, roundRate, Path.Direction.CCW);
        // The clip must come before super.onDraw so image pixels outside the rounded corners are
        // never drawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
        // This is drawn after the image so the color sits on top, still limited to the rounded
        // clip.
        canvas.drawColor(foregroundColor);
    }

}
