/*
 * An image view that clips its drawing to a rounded rectangle with a separate radius for each
 * corner. The four corner radii are read from XML as pixel sizes and default to 0. On every draw,
 * the path is rebuilt from the current drawing rect and applied as a clip. The image is then drawn
 * inside it, and foregroundColor is filled over the clipped area.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lordenia.zy.simonhome.R;

public class CustomRoundImage extends androidx.appcompat.widget.AppCompatImageView {
    private int topRightRound=0;
    private int topLeftRound=0;
    private int bottomRightRound=0;
    private int bottomLeftRound=0;
    private Path path;
    private RectF rectf;
    private Rect rect;
    /**
     * Starts as 0, a fully transparent colour, so the overlay fill draws nothing until this value
     * changes.
     */
    private int foregroundColor=0;


    public CustomRoundImage(Context context) {
        this(context, null);
    }

    public CustomRoundImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CustomRoundImage);
        // getIndexCount covers only the attributes actually set, so any corner left out keeps its
        // radius of 0.
        int count = ta.getIndexCount();
        for(int i=0;i<count;i++){
            int index = ta.getIndex(i);
            switch (index){
                case R.styleable.CustomRoundImage_topRightRound:
                    topRightRound = ta.getDimensionPixelSize(index,0);
                    break;
                case R.styleable.CustomRoundImage_topLeftRound:
                    topLeftRound = ta.getDimensionPixelSize(index,0);
                    break;
                case R.styleable.CustomRoundImage_bottomRightRound:
                    bottomRightRound = ta.getDimensionPixelSize(index,0);
                    break;
                case R.styleable.CustomRoundImage_bottomLeftRound:
                    bottomLeftRound = ta.getDimensionPixelSize(index,0);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray must be recycled once its values have been read.
        ta.recycle();
        init();
    }

    private void init(){
        path = new Path();
        rect = new Rect();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing rect includes the scroll offset, so the clip follows the view's visible
        // area.
        getDrawingRect(rect);
        if (rectf == null){
            rectf = new RectF(rect);
        }
        // rectf is created once and then refreshed each frame, so size changes are picked up.
        rectf.set(rect);
        path.reset();

        // addRoundRect takes x and y radius pairs for each corner in the order top-left,
        // top-right, bottom-right, bottom-left. Equal pairs give circular corners, so topLeftRound
        // 20 sets entries 0 and 1 to 20.
        float[] rids = new float[8];
        rids[0] = rids[1] = topLeftRound;
        rids[2] = rids[3] = topRightRound;
        rids[4] = rids[5] = bottomRightRound;
        rids[6] = rids[7] = bottomLeftRound;
        path.addRoundRect(rectf, rids, Path.Direction.CCW);
        // Clipping before super.onDraw discards any image pixels outside the rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
        // The colour is drawn over the image, and only inside the clip.
        canvas.drawColor(foregroundColor);
    }
}
