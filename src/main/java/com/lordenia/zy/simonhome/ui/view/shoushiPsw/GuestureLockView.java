package com.lordenia.zy.simonhome.ui.view.shoushiPsw;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码盘: the nine-point {@link Drawl} pad, placed into a page's container with
 * {@link #setParentView(ViewGroup)}.
 */
public class GuestureLockView extends FrameLayout {

    /**
     * @param minPoints the fewest points a gesture must join
     */
    public GuestureLockView(int minPoints, Context context, Drawl.GestureCallBack callBack) {
        super(context);
        addView(new Drawl(context, minPoints, callBack),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 添加到容器中（正方形，宽度撑满容器）
     */
    public void setParentView(ViewGroup parent) {
        int width = parent.getResources().getDisplayMetrics().widthPixels;
        parent.addView(this, new ViewGroup.LayoutParams(width, width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a square pad
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
