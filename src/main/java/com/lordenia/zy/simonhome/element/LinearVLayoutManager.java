/*
 * Linear layout manager fixed to horizontal: the orientation argument is ignored, and the XML
 * constructor resets the attribute orientation after super; reverseLayout is still honored.
 */
package com.lordenia.zy.simonhome.element;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearVLayoutManager extends LinearLayoutManager {
    public LinearVLayoutManager(Context context) {
        this(context, RecyclerView.HORIZONTAL, false);
    }

    public LinearVLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, RecyclerView.HORIZONTAL, reverseLayout);
    }

    public LinearVLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(RecyclerView.HORIZONTAL);
    }



}
