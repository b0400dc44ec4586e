/*
 * A flexbox layout whose children wrap onto a new line when a row is full. Every constructor leads
 * to the three-argument one, which sets the wrap mode, so views from code and from XML behave the
 * same.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * A flexbox whose children wrap onto new lines (the search history tags).
 */
public class MyFlexBoxLayout extends FlexboxLayout {

    public MyFlexBoxLayout(Context context) {
        this(context, null);
    }

    public MyFlexBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }
}
