/*
 * Clips the normal ImageView drawing to the largest circle centred in the view, then strokes the
 * ring afterwards, outside the clip, so it lies on the circle's edge.
 */
package com.dorrovan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrovan.common.loading.ScreenUtils;

/**
 * An image view that shows its image cut to a circle. A ring of BORDER_WIDTH_DP is drawn on the
 * edge in the border colour, which is transparent until setBorderColor is called.
 */
public class CircleImageView extends AppCompatImageView {
    private static final int BORDER_WIDTH_DP = 2;
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Width in pixels: 2 dp at density 3.0 gives 6 px.
        borderPaint.setStrokeWidth(ScreenUtils.dp2px(BORDER_WIDTH_DP));
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side, so the circle fits a non-square view: 200 by 120 px gives radius
        // 60 centred at (100, 60).
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Restoring to this count removes the clip before the ring is drawn.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (Color.alpha(borderPaint.getColor()) != 0) {
            // Inset by half the stroke so the whole ring stays inside the circle: a 6 px stroke
            // with radius 60 is centred on 57.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
