package com.lordenia.zy.simonhome.ui.view.imageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view of {@code com.dorrovan.common.widget}, under the name some screens use.
 */
public class CircleImageView extends com.dorrovan.common.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
