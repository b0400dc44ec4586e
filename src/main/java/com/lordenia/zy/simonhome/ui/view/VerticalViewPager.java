/*
 * Turns the horizontal ViewPager into a vertical one without rewriting its paging. Each touch has
 * its axes swapped before the base class sees it, so an up or down drag acts as a sideways swipe.
 * The page transformer cancels the horizontal slide and moves the pages vertically instead.
 * Overscroll effects are turned off.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 竖向 ViewPager: pages slide up and down.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Swaps the x and y of a touch, so the horizontal pager logic follows vertical drags. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Coordinates are scaled by the view's proportions. On a 1080 × 1920 view, (100, 1920)
        // becomes (1080, about 178), so a full-height drag reads as a full-width swipe.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place, not copied.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the original coordinates, since the swap is its own inverse. This
        // matters because the same event goes on to the children when it is not intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            // Pages more than one position away are hidden.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // The negative X translation cancels the pager's own sideways offset of position ×
                // width. The Y translation places the page a whole height above or below, so the
                // page at position 1 sits directly below.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }
}
