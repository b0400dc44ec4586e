/*
 * Builds a toolbar by inflating a fixed layout into this FrameLayout, then reads the MyToolBar XML
 * attributes once, during construction, to style a title, a right-hand text and two icons. The
 * constructors chain down to the three-argument one, which sets a theme-colored background before
 * init may override it from attributes. Afterwards, callers reach the four child views through
 * getters or through the text and click-listener setters. These only work once init has looked the
 * children up.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lordenia.zy.simonhome.R;

/**
 * 基类toolbar
 */
public class MyToolBar extends FrameLayout {

    private TextView title;
    private TextView rightText;
    private ImageView leftIcon;
    private ImageView rightIcon;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here. The cast truncates: 10dp at density 1.5 gives 15px.
     */
    private int rightIconPadding = dp2px(10f);
    private int leftIconPadding = dp2px(10f);

    private View view;

    FrameLayout.LayoutParams params;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root the layout is attached to this view and the root itself is
        // returned, so view refers to the toolbar, not to a separate child.
        this.view = View.inflate(context, R.layout.toolbar_my_base_toolbar, this);
        // Default background; case 10 in init replaces it only when the XML sets that attribute.
        view.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        // With attrs null, the array holds no explicit values, getIndexCount() is 0 and init
        // changes nothing but the child lookups.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
        init(typedArray, context);
    }

    /**
     * 初始化
     */
    private void init(TypedArray a, Context context) {
        if (view == null) {
            return;
        }

        title = (TextView) view.findViewById(R.id.toolbar_title);
        rightText = (TextView) view.findViewById(R.id.toolbar_right_text);
        leftIcon = (ImageView) view.findViewById(R.id.toolbar_left_bt);
        rightIcon = (ImageView) view.findViewById(R.id.toolbar_right_bt);

        // attribute indices within R.styleable.MyToolBar
        int index = a.getIndexCount();
        // The loop walks only the attributes actually set in XML; getIndex returns each one's
        // position in the styleable, which the case labels match.
        for (int i = 0; i < index; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // Giving a drawable also makes the right icon visible, so its layout visibility
                // applies only when no icon attribute is given.
                case 4: // right icon
                    rightIcon.setImageDrawable(a.getDrawable(attr));
                    rightIcon.setVisibility(View.VISIBLE);
                    break;
                case 0: // left icon
                    leftIcon.setImageDrawable(a.getDrawable(attr));
                    break;
                case 5: // right icon padding
                    rightIconPadding = a.getDimensionPixelSize(attr, rightIconPadding);
                    rightIcon.setPadding(rightIconPadding, rightIconPadding, rightIconPadding, rightIconPadding);
                    break;
                case 6: // right text
                    rightText.setText(a.getString(attr));
                    break;
                case 7: // right text color
                    rightText.setTextColor(a.getColor(attr, Color.BLACK));
                    break;
                case 8: // right text size
                    // getDimension already converts sp/dp to pixels, so the size is applied as raw
                    // pixels to avoid scaling it twice.
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, 14f));
                    break;
                case 10: // background color
                    view.setBackgroundColor(a.getColor(attr, context.getResources().getColor(R.color.theme_color)));
                    break;
                case 11: // title color
                    title.setTextColor(a.getColor(attr, Color.BLACK));
                    break;
                case 12: // title size
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(attr, 16f));
                    break;
                case 9: // title text
                    title.setText(a.getString(attr));
                    break;
                case 1: // left icon height
                    // The cast requires the icon's parent in the inflated layout to be a
                    // FrameLayout; any other parent type throws ClassCastException here.
                    params = (FrameLayout.LayoutParams) leftIcon.getLayoutParams();
                    params.height = a.getDimensionPixelSize(attr, 0);
                    leftIcon.setLayoutParams(params);
                    break;
                case 3: // left icon width
                    params = (FrameLayout.LayoutParams) leftIcon.getLayoutParams();
                    params.width = a.getDimensionPixelSize(attr, 0);
                    leftIcon.setLayoutParams(params);
                    break;
                case 2: // left icon padding
                    leftIconPadding = a.getDimensionPixelSize(attr, rightIconPadding);
                    leftIcon.setPadding(leftIconPadding, leftIconPadding, leftIconPadding, leftIconPadding);
                    break;
                default:
                    break;
            }
        }
        // Recycling returns the array to the system pool, so the array must not be read after this
        // line.
        a.recycle();
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setRightText(CharSequence text) {
        this.rightText.setText(text);
    }

    public void setLeftIconListener(OnClickListener listener) {
        this.leftIcon.setOnClickListener(listener);
    }

    public void setRightTextListener(OnClickListener listener) {
        this.rightText.setOnClickListener(listener);
    }

    public void setRightIconListener(OnClickListener listener) {
        this.rightIcon.setOnClickListener(listener);
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }


    /**
     * Converts density-independent pixels to whole pixels using the current display metrics.
     */
    protected int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Acts on whatever view is passed, which need not be a child of this toolbar.
     */
    public void setVisible(View view, int visibility) {
        view.setVisibility(visibility);
    }

}
