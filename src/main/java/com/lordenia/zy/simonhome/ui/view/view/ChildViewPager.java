/*
 * Decides, on each touch event, whether the enclosing parent may intercept the gesture, then hands
 * the event to ViewPager as usual. ACTION_DOWN locks the parent out and records startX. Each
 * ACTION_MOVE then compares the current x with startX and checks the current page. The parent is
 * released only when this pager cannot scroll further in that direction, or has a single page.
 * setDataPage should be given the real page count, since the single-page rule reads pageCount,
 * which starts at 1.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {

    /**
     * X of the last ACTION_DOWN, in view pixels; each ACTION_MOVE measures its distance from here.
     */
    private float startX;
    /**
     * 当前viewPager子页面的个数
     */
    private int pageCount = 1;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置ChildViewPager页面的个数
     */
    public void setDataPage(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 禁止父容器拦截，先由当前ViewPager处理
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentItem = this.getCurrentItem();//获取当前位置
                float endX = ev.getX();
                //处理第一页
                if (currentItem == 0) {
                    // Finger moved more than 50 pixels right, e.g. from x 100 to 160 gives 60;
                    // page 0 has nothing to its left, so the parent takes the swipe.
                    if (endX - startX > 50) {
                        //向右滑动超过阈值，允许父容器拦截
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        //判断viewPager子页面的个数，若只有一页就不处理，交给ParentViewPager
                        if (pageCount == 1) {
                            // With one page this pager cannot scroll at all, so any small move on
                            // page 0 is left to the parent too.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            //交给子ViewPager处理
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // 处理最后一页
                } else if (currentItem == getAdapter().getCount() - 1) {
                    // 向左滑动(最后一页)
                    if (startX - endX > 50) {
                        // 父类拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // 子类处理触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // 中间!= 0
                    // != 最后一页
                    // ture:将父类的OnTouch事件分发交给子类处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // The event always continues to ViewPager's own dispatch; the calls above only decide
        // whether the parent may take later events.
        return super.dispatchTouchEvent(ev);
    }

}
