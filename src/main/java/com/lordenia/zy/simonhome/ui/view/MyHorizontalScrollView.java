/*
 * A HorizontalScrollView built from a Context alone, adding only an uninitialized Paint field.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private Paint mPaint;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

}
