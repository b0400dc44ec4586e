/*
 * Shows an image with a blocky, full-colour cover drawn over it. Setting a bitmap or a
 * BitmapDrawable makes scaleBitmap keep the source in originBmp and a copy shrunk to mTargetWidth
 * pixels wide in mMosaicBmp. Each draw paints the normal image and asks getBitmapRect for that
 * image's on-screen rectangle. It then stretches mMosaicBmp over that rectangle without filtering,
 * so the cover is made of flat colour blocks. longClick swaps the cover for the full source, which
 * hides the blocks until a new image is set.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MosaicView extends AppCompatImageView {
    private Bitmap originBmp;
    private Bitmap mMosaicBmp;
    private RectF mBitmapRectF;
    private Paint mPaint;

    private int width, height;
    /**
     * Pixel width of the shrunken copy, so the cover spans 25 blocks across; the number of rows
     * follows the source aspect ratio.
     */
    private final float mTargetWidth = 25;

    public MosaicView(Context context) {
        super(context);
        init();
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(32f);

        mBitmapRectF = new RectF();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any drawable that is not a BitmapDrawable, null included, keeps the previous originBmp
        // and cover.
        if (drawable instanceof BitmapDrawable) {
            originBmp = ((BitmapDrawable) drawable).getBitmap();
            scaleBitmap();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        originBmp = bitmap;
        scaleBitmap();
    }

    private void scaleBitmap() {
        // A null bitmap clears the cover, so onDraw then paints only the plain image.
        if (originBmp == null) {
            mMosaicBmp = null;
            return;
        }
        width = originBmp.getWidth();
        height = originBmp.getHeight();
        if (width <= 0 && height <= 0) return;
        // 计算缩放比例
        float scale = mTargetWidth / width;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Same factor on both axes: a 1000x400 source gives 0.025 and a 25x10 copy, shrunk with
        // filtering enabled.
        matrix.postScale(scale, scale);
        // 得到新的图片
        mMosaicBmp = Bitmap.createBitmap(originBmp, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMosaicBmp != null) {
            mBitmapRectF = getBitmapRect();
            // An empty rectangle, as returned when there is no drawable, skips the overlay.
            if (mBitmapRectF.isEmpty()) return;
            Matrix matrix = new Matrix();
            //设置bitmap移动到rect区域
            matrix.setTranslate(mBitmapRectF.left, mBitmapRectF.top);
            //设置移动和拉伸bitmap
            matrix.postScale(
                    (mBitmapRectF.right - mBitmapRectF.left) / (mMosaicBmp.getWidth()),
                    (mBitmapRectF.bottom - mBitmapRectF.top) / (mMosaicBmp.getHeight()));
            // No filtering keeps each copied pixel as a hard-edged square: a 25x10 copy over a
            // 500x200 rectangle gives 20x20 blocks. The enlarged bitmap is stored back into
            // mMosaicBmp.
            mMosaicBmp = Bitmap.createBitmap(mMosaicBmp, 0, 0, mMosaicBmp.getWidth(), mMosaicBmp.getHeight(), matrix, false);
            //重新调整大小的马赛克图片
            canvas.drawBitmap(mMosaicBmp, mBitmapRectF.left, mBitmapRectF.top, mPaint);
        }
    }

    /**
     * Screen rectangle of the displayed drawable: its intrinsic size times the image matrix scale,
     * offset by the matrix translation plus left and top padding, then clamped to the view's size.
     * A 200x100 drawable at scale 1.5, translated by (20, 0), with 10 px left padding gives (30,
     * 0, 330, 150) before clamping.
     */
    private RectF getBitmapRect() {
        Drawable mDrawable = getDrawable();
        if (mDrawable==null)
            return new RectF();
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        float sX = values[Matrix.MSCALE_X];
        float sY = values[Matrix.MSCALE_Y];
        float tX = values[Matrix.MTRANS_X] + getPaddingLeft();
        float tY = values[Matrix.MTRANS_Y] + getPaddingTop();

        int bW = mDrawable.getIntrinsicWidth();
        int bH = mDrawable.getIntrinsicHeight();

        int iW = Math.round(bW * sX);
        int iH = Math.round(bH * sY);

        float left = Math.max(tX, 0f);
        float top = Math.max(tY, 0f);
        float right = Math.min(left + iW, getWidth());
        float bottom = Math.min(top + iH, getHeight());

        return new RectF(left, top, right, bottom);
    }

    /**
     * Replaces the cover with the full source bitmap and redraws, so the stretched original covers
     * the mosaic. The next bitmap set through setImageBitmap or a BitmapDrawable brings the blocks
     * back. With no source set, this clears the cover.
     */
    public void longClick() {
        // 显示原图
        mMosaicBmp = originBmp;
        invalidate();
    }

    private Bitmap convertGreyImg(final Bitmap img){
        final int width = img.getWidth();
        final int height = img.getHeight();
        final int[] pixels=new int[width*height];
        img.getPixels(pixels,0,width,0,0,width,height);
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                if (pixels[width*i+k]==0x00000000){
                    continue;
                }
                final int R=(pixels[width*i+k] & 0X00FF0000) >> 16;
                final int G=(pixels[width*i+k] & 0X0000FF00) >> 8;
                final int B=(pixels[width*i+k] & 0X000000FF);
                //按权重计算灰度值
                final int mean_value=(int)(R*0.44+G*0.45+B*0.11);
                pixels[width*i+k]=(0xFF<<24)|mean_value<<16|mean_value<<8|mean_value;
            }
        }
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        result.setPixels(pixels, 0,width , 0, 0,width, height);
        return result;
    }
}
