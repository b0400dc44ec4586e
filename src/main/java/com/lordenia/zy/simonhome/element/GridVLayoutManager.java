/*
 * Grid layout manager that always lays out horizontally when built in code, since setOrientation
 * overrides the orientation argument; the XML constructor keeps whatever orientation the
 * attributes give.
 */
package com.lordenia.zy.simonhome.element;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridVLayoutManager extends GridLayoutManager {
    public GridVLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridVLayoutManager(Context context, int spanCount) {
        this(context, spanCount, RecyclerView.HORIZONTAL, false);
    }

    public GridVLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setOrientation(RecyclerView.HORIZONTAL);
    }


}
