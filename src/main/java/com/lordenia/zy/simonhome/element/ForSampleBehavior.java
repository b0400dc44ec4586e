/*
 * CoordinatorLayout behavior that moves an AppBarLayout with any sibling RecyclerView: at the
 * list's first position the bar is shifted up by its full height, and as the gap between the list
 * top and the bar height closes, the bar slides back to 0.
 */
package com.lordenia.zy.simonhome.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class ForSampleBehavior extends CoordinatorLayout.Behavior<AppBarLayout>{
    public ForSampleBehavior() {
    }

    public ForSampleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {

        return dependency instanceof RecyclerView;
    }

    private float deltaY;

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AppBarLayout child, View dependency) {

        if (deltaY == 0) {
            deltaY = dependency.getY() - child.getHeight();
        }
        float y = dependency.getY() - child.getHeight();
        float childY = y < 0 ? 0 : y;// 浮点数正值 保留到 0

        // E.g. bar height 100, first list Y 300: deltaY is 200; at Y 200 dy is 0.5 and the bar
        // moves up 50; at Y 100 or less it rests at 0.
        float dy = deltaY == 0 ? 0 : childY / deltaY; //起点为 1， 终点为 0
        child.setTranslationY(-dy * child.getHeight());
        return true;
    }

}
