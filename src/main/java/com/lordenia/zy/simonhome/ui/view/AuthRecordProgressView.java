/*
 * Draws a ring that fills clockwise from twelve o'clock while recording runs. The fill completes
 * after RECORD_MAX_TIME times 1000 milliseconds of wall-clock time. There is no timer: while
 * running, each onDraw adds angle in proportion to the milliseconds since the previous frame, then
 * calls invalidate to request the next frame. setIsStart(true) begins the fill. Reaching 360
 * degrees or calling reset() returns the view to idle. The ring is centred at half the screen
 * width and 115dp down, with an 85dp radius.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.authrecord.Camera2Config;

public class AuthRecordProgressView extends View {
    private Context mContext;
    private WindowManager mWindowManager;
    private Paint mArcPaint;
    private int millisecond = 1000;
    /**
     * The total duration in milliseconds is computed once, when the field is initialised.
     */
    private float maxProgressSize = Camera2Config.RECORD_MAX_TIME* millisecond;//最大进度
    private int mCirclePointX = 0;//圆弧圆心x点坐标
    private int mCirclePointY = 0;//圆弧圆心y轴点坐标
    private int mStartAngle = 0;
    private int mEndAngle = 360;
    private RectF mBgRectF = new RectF();//圆弧矩形域
    /**
     * Degrees swept so far, from 0 to 360.
     */
    float currentAngle = 0;//当前的角度
    float eachAngle = 0;//每次的角度大小
    /**
     * -1 means no frame timestamp has been taken yet. While running, it moves to each frame's
     * time, so every step adds only the time since the previous frame.
     */
    private long initTime = -1;//初始化时间
    private boolean isStart = false;

    public AuthRecordProgressView(Context context) {
        this(context,null);
    }

    public AuthRecordProgressView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AuthRecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(dm);

        // Degrees per millisecond. For example, with maxProgressSize 10000, eachAngle is 0.036, so
        // a 16 ms frame adds about 0.58 degrees.
        eachAngle = (mEndAngle-mStartAngle)/(maxProgressSize*1.0f);

        mCirclePointX  = dm.widthPixels/2;
        mCirclePointY  = dip2px(115);

        //圆弧画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(getResources().getColor(R.color.theme_color_y));;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(dip2px(5));
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // The bounds extend the 85dp radius by half the stroke width. At density 3, the centre y
        // is 345, 85dp is 255 and 5dp/2 is 7 in integer division, giving top 83 and bottom 607.
        mBgRectF.left = (mCirclePointX-dip2px(85)- dip2px(5)/2);
        mBgRectF.top = (mCirclePointY-dip2px(85)- dip2px(5)/2);
        mBgRectF.right = (mCirclePointX+dip2px(85)+ dip2px(5)/2);
        mBgRectF.bottom = (mCirclePointY+dip2px(85)+ dip2px(5)/2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //与UI保持一直，绘制按钮时就绘制一段圆环
        if(!isStart){
            // Rotating 270 degrees about the centre moves angle 0 to twelve o'clock, so the sweep
            // starts at the top.
            canvas.rotate(270, mCirclePointX, mCirclePointY);
            canvas.drawArc(mBgRectF, 0, currentAngle, false, mArcPaint);
        }

        // The first frame after a start or reset only records a timestamp and draws the unchanged
        // arc, then schedules the next frame.
        if(initTime == -1){
            initTime = System.currentTimeMillis();
            canvas.rotate(270, mCirclePointX, mCirclePointY);
            canvas.drawArc(mBgRectF, 0, currentAngle, false, mArcPaint);
            invalidate();
            return;
        }
        if(isStart){
            currentAngle += eachAngle*(System.currentTimeMillis()- initTime)*1.0f;

            // The angle is clamped so an overshooting frame never draws past a full circle.
            if(currentAngle>(mEndAngle - mStartAngle)){
                currentAngle = mEndAngle - mStartAngle;
            }
            canvas.rotate(270, mCirclePointX, mCirclePointY);
            canvas.drawArc(mBgRectF, 0, currentAngle, false, mArcPaint);
            //圆弧绘制完成,需要重置参数
            if(currentAngle<(mEndAngle - mStartAngle) && isStart){
                initTime = System.currentTimeMillis();
                invalidate();
            }else{
                currentAngle = 0;
                initTime = -1;
                isStart = false;
            }
        }

    }
    /*
     *根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setIsStart(boolean isStart){
        // A repeated value is ignored, so calling setIsStart(true) while running does not restart
        // the timing.
        if(isStart == this.isStart){
            return;
        }
        this.isStart = isStart;
        // Stopping only clears the flag, which freezes the ring at its current sweep. Starting
        // again resumes from currentAngle, because initTime is cleared first.
        if(isStart){
            initTime = -1;
            invalidate();
        }
    }

    public void reset(){
        currentAngle = 0;
        initTime = -1;
        isStart = false;
        invalidate();
    }

}
