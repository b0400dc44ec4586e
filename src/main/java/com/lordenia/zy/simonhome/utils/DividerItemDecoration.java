/*
 * Draws a divider after each visible item of a vertical or horizontal RecyclerView and reserves
 * room for it. getItemOffsets adds dividerSize pixels below each item in a vertical list, or to
 * its right in a horizontal one, and onDraw paints the Drawable into that gap. In vertical lists,
 * the margins and the first, second-last and last flags decide which dividers are drawn. The
 * horizontal path draws one divider after every counted child and uses none of these.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.AppContext;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**每条分割线的大小*/
    private int dividerSize = 1;

    /**分割线距边框左边距离*/
    private int marginLeft = 0;

    /**分割线距边框右边的距离*/
    private int marginRight = 0;

    /**分割线 Drawable*/
    private Drawable mDivider;

    /**列表方向*/
    private int mOrientation;

    /**最后一条分割线是否显示*/
    private boolean mShowLastDivider = true;

    /**是否显示第一条分割线*/
    private boolean mDrawFirstLine = true;

    /**是否显示倒二的分割线*/
    private boolean mDrawFirstSecondLine = true;

    /**是否显示最后一条分割线*/
    private boolean mDrawLastLine = true;

    /**
     * Colour 0 is fully transparent, so this constructor reserves the gap but paints nothing
     * visible.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, 0, orientation);
    }

    public DividerItemDecoration(Context context, int color, int orientation) {
        this(context, new ColorDrawable(color), orientation);
    }
    public DividerItemDecoration(Context context, Drawable divider, int orientation) {
        mDivider = divider;
        setOrientation(orientation);
    }

    /**
     * Size in pixels, used both for the reserved gap and for the drawn thickness.
     */
    public void setDividerSize(int size){
        this.dividerSize = size;
    }

    public void setLeftMargin(int left){
        // Takes a dimension resource id, not pixels; the value is resolved through the application
        // resources and truncated to int.
        this.marginLeft = (int) AppContext.getInstance().getResources().getDimension(left);
    }

    public void setRightMargin(int right){
        this.marginRight = (int) AppContext.getInstance().getResources().getDimension(right);
    }

    public void setLeftRightMargin(int left, int right){
        setLeftMargin(left);
        setRightMargin(right);
    }

    public void setShowLastDivider(boolean isShow){
        mShowLastDivider = isShow;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws,
        // including during construction.
        if (orientation!= HORIZONTAL_LIST && orientation!=VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * The two-argument overload; RecyclerView's three-argument onDraw calls it by default, so it
     * still runs.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + marginLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - marginRight;

        final int childCount = parent.getChildCount();
        // Children are the views attached now, so index 0 is the first item on screen, not
        // necessarily adapter position 0.
        int needCount = mShowLastDivider ? childCount : childCount - 1;

        // The skip flags act on indices within needCount. With 5 children and the last divider
        // shown, needCount is 5: index 0 is the first, 3 the second-last and 4 the last; with
        // mShowLastDivider false, needCount is 4 and the last flag applies to index 3.
        for (int i = 0; i < needCount; i++) {
            if (i == 0 && !mDrawFirstLine){
                continue;
            }
            if (i == needCount - 2 && !mDrawFirstSecondLine){
                continue;
            }
            if (i == needCount - 1 && !mDrawLastLine){
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and fills the dividerSize
            // gap reserved in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        int needCount = mShowLastDivider ? childCount : childCount - 1;

        for (int i = 0; i < needCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Horizontal dividers span the padded height and ignore the margins and the three line
            // flags.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item gets the gap, the last one included, so when its divider is not drawn the
            // gap stays as empty space.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    public boolean ismDrawFirstLine() {
        return mDrawFirstLine;
    }

    public void setmDrawFirstLine(boolean mDrawFirstLine) {
        this.mDrawFirstLine = mDrawFirstLine;
    }

    public boolean ismDrawFirstSecondLine() {
        return mDrawFirstSecondLine;
    }

    public void setmDrawFirstSecondLine(boolean mDrawFirstSecondLine) {
        this.mDrawFirstSecondLine = mDrawFirstSecondLine;
    }

    public boolean ismDrawLastLine() {
        return mDrawLastLine;
    }

    public void setmDrawLastLine(boolean mDrawLastLine) {
        this.mDrawLastLine = mDrawLastLine;
    }
}
