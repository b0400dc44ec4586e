/*
 * Draws group headers in a RecyclerView list. mList maps the adapter position that starts each
 * group to its header text. getItemOffsets opens a strip above each such item and extra space
 * below the last item. onDraw paints a white background and grey bold text into that strip for
 * each visible header item. Both methods key off the same map, so a position must be in mList for
 * its space to be reserved and drawn.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrovan.common.loading.ScreenUtils;

import java.util.Map;

public class FriendsNameDecoration extends RecyclerView.ItemDecoration {
    //悬停项的总高度
    private int mTitleHeight;
    private Paint mBackgroundPaint;
    private Paint mTextPaint;
    //文本的高度
    private int mTextHeight;
    //文本基准线的偏移和文本左边距
    private int mTextBaselineOffset, mTextStartMargin;
    //数据源
    private Map<Integer, String> mList;

    private Context context;


    public FriendsNameDecoration(Map<Integer, String> list, Context context) {
        mList = list;
        this.context = context;
        //初始化大小
        mTitleHeight = ScreenUtils.dp2px( 20.0F);
        //初始化绘制背景画笔
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.WHITE);
        //初始化绘制文本画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(0xffCDCDCD);
        mTextPaint.setAntiAlias(true);
        //设置画笔加粗
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(ScreenUtils.dp2px( 14.0F));
        //计算到Text绘制到绘制区域中心需要的偏移
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Full glyph height from the font metrics top (negative, above the baseline) to bottom
        // (below it), used to centre the text in the strip.
        mTextHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        mTextBaselineOffset = (int) fontMetrics.bottom;
        //设置左边间距
        mTextStartMargin = ScreenUtils.dp2px( 16.0F);


    }


    /**
     * 设置item的偏移量，从而获取分组的绘制区域
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        //判断是否需要采取区域，若是，所空出区域的高度为分组title的高度，若不是，则为0

        int left, top, right, bottom;
        left = 0;
        // Positions absent from mList get no top space, so rows inside a group sit flush against
        // each other.
        top = mList.containsKey(position) ? mTitleHeight : (0);
        right = 0;

        //最后一项底部留出额外间距
        position = position + 1;
        bottom = position == parent.getAdapter().getItemCount() ? ScreenUtils.dp2px(40.0F) : (0);
        outRect.set(left, top, right, bottom);

    }

    /**
     * Same rule as the top offset in getItemOffsets, so callers can learn how much header space a
     * position has.
     */
    public int getmTitleHeight(int position) {
        return mList.containsKey(position) ? mTitleHeight : 0;
    }

    /**
     * 绘制区域背景和文本，并没有限制绘制的区域，之所以会显示在指定区域内，是因为该区域是锁之外留白的区域，不需要限制画布大小
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewAdapterPosition();
            //若不是分组的第一隔item，则不需要绘制title
            if (!mList.containsKey(position)) {
                continue;
            }
            drawTitleArea(c, left, right, view, layoutParams, position);

        }

    }

    //绘制区域背景和区域内的文本内容
    private void drawTitleArea(Canvas c, int left, int right, View view, RecyclerView.LayoutParams layoutParams,
                               int position) {
        //绘制区域背景
        int top = view.getTop() - layoutParams.topMargin;
        // Fills from the child's outer top edge (its top minus its top margin) upward by
        // mTitleHeight, which is exactly the strip reserved by getItemOffsets.
        c.drawRect(left, top - mTitleHeight, right, top, mBackgroundPaint);

        //绘制文本内容
        String msg = mList.get(position);
        // Baseline centres the glyphs: with strip 60, text height 50 and bottom 10, it sits at top
        // - 5 - 10 = top - 15, so the glyphs span top - 55 to top - 5. X is the child's own left
        // padding plus mTextStartMargin.
        c.drawText(msg, view.getPaddingLeft() + mTextStartMargin, top - (mTitleHeight - mTextHeight) / 2 -
                mTextBaselineOffset, mTextPaint);
    }
}
