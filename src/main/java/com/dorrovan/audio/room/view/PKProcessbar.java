/*
 * Draws a two-coloured score bar for two sides. setPKValue and setBarResource only store their
 * values and ask for a redraw. onDraw does all the work each time: it works out the split point
 * from the two scores, paints both parts and both numbers, then places the bar image centred on
 * the split. The image is decoded at the first draw that needs it and kept until the resource
 * changes.
 */
package com.dorrovan.audio.room.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrovan.audio.room.R;

/**
 * PK score bar: the red team's share on the left, the blue team's on the right, each score written
 * on its side, and the bar image over the split. Equal scores (0:0 included) split in the middle.
 */
public class PKProcessbar extends View {

    private final Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect barRect = new Rect();
    private int redValue;
    private int blueValue;
    /**
     * 0 means no image.
     */
    private int barResource;
    private Bitmap bar;

    public PKProcessbar(Context context) {
        this(context, null);
    }

    public PKProcessbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        redPaint.setColor(ContextCompat.getColor(context, R.color.pk_red));
        bluePaint.setColor(ContextCompat.getColor(context, R.color.pk_blue));
        textPaint.setColor(ContextCompat.getColor(context, R.color.pk_text));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setPKValue(int red, int blue) {
        redValue = red;
        blueValue = blue;
        invalidate();
    }

    /**
     * The image is loaded when the bar is next drawn.
     */
    public void setBarResource(int resId) {
        barResource = resId;
        bar = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int total = redValue + blueValue;
        // The product is taken as a long, so a wide view times a large score cannot overflow an
        // int, and a negative red score counts as 0. Example: width 300, red 30 and blue 70 give
        // 300 * 30 / 100 = 90. A total of 0 or below falls back to the middle.
        int split = total <= 0 ? width / 2 : (int) ((long) width * Math.max(redValue, 0) / total);
        canvas.drawRect(0, 0, split, height, redPaint);
        canvas.drawRect(split, 0, width, height, bluePaint);
        // Centres the text vertically. Ascent is negative, so with height 40, ascent -10 and
        // descent 3 the baseline is (40 + 10 - 3) / 2 = 23.5.
        float baseline = (height - textPaint.ascent() - textPaint.descent()) / 2;
        float padding = height / 2f;
        canvas.drawText(String.valueOf(redValue), padding, baseline, textPaint);
        String blue = String.valueOf(blueValue);
        // The blue score is right-aligned by subtracting its measured width, with the same
        // half-height padding as the red one.
        canvas.drawText(blue, width - padding - textPaint.measureText(blue), baseline, textPaint);
        Bitmap image = barImage();
        if (image != null) {
            // Scales the image to the view's height and keeps its proportions: a 60x30 image in a
            // 40-pixel bar is 80 wide. The max with 1 avoids a division by zero.
            int barWidth = image.getWidth() * height / Math.max(image.getHeight(), 1);
            // Centres the image on the split but keeps it inside the view. Width 300, split 90 and
            // barWidth 80 give left 50, while split 290 would give 250, clamped to 220. An image
            // wider than the view starts at 0.
            int left = Math.min(Math.max(split - barWidth / 2, 0), Math.max(width - barWidth, 0));
            barRect.set(left, 0, left + barWidth, height);
            canvas.drawBitmap(image, null, barRect, null);
        }
    }

    private Bitmap barImage() {
        if (bar == null && barResource != 0) {
            try {
                // A missing resource sets barResource to 0, so decoding is not retried on every
                // draw. A null result leaves bar null, so decoding is tried again at the next
                // draw.
                bar = BitmapFactory.decodeResource(getResources(), barResource);
            } catch (Resources.NotFoundException e) {
                barResource = 0;
            }
        }
        return bar;
    }
}
