/*
 * Builds a toolbar view by inflating a fixed layout into itself, then configuring its title, right
 * text, left icon and two right icons from XML attributes. Each constructor leads into the
 * three-argument one, which inflates the layout, paints the theme background and passes the styled
 * attributes to init. init looks up the child views, applies each supplied attribute and recycles
 * the array. After construction, callers change text, click listeners and visibility through the
 * public getters and setters, which act on the child views found in init.
 */
package com.dorrovan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovan.common.R;

public class MyToolBar extends FrameLayout {
    private TextView title;
    private TextView rightText;
    private ImageView leftIcon;
    /**
     * Scratch holder used only while resizing the left icon in init; it keeps the last params it
     * was given.
     */
    FrameLayout.LayoutParams params;
    private ImageView rightIcon1;
    private ImageView rightIcon2;
    private View view;
    //默认四边边距为10dp
    private int rightIconPadding = dp2px(10);
    /**
     * These field initializers run after super() returns, so getContext() inside dp2px already
     * works; 10dp at density 2 gives 20px.
     */
    private int leftIconPadding = dp2px(10);

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because this is passed as root, the layout is attached to the toolbar and the toolbar
        // itself is returned, so view and this are the same object.
        view = inflate(context, R.layout.toolbar_my_base_toolbar, this);
        //设置默认背景色
        view.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        // attrs is null when the toolbar is created from code through the shorter constructors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
        init(typedArray, context);
    }

    private void init(TypedArray typedArray, Context context) {
        //避免异常
        if (view == null) {
            return;
        }
        title = (TextView) view.findViewById(R.id.toolbar_title);
        rightText = (TextView) view.findViewById(R.id.toolbar_right_text);
        leftIcon = (ImageView) view.findViewById(R.id.toolbar_left_bt);
        rightIcon1 = (ImageView) view.findViewById(R.id.toolbar_right_bt1);
        rightIcon2 = (ImageView) view.findViewById(R.id.toolbar_right_bt2);
        // getIndexCount counts only attributes that have a value, so unset attributes leave the
        // layout's own values untouched.
        int index = typedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            int with = typedArray.getIndex(i);
            if (with == R.styleable.MyToolBar_title) {
                title.setText(typedArray.getString(with));
            } else if (with == R.styleable.MyToolBar_titleColor) {
                title.setTextColor(typedArray.getColor(with, Color.BLACK));
            } else if (with == R.styleable.MyToolBar_titleSize) {
                //默认设置为16sp
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(with, 16));
            } else if (with == R.styleable.MyToolBar_leftIcon) {
                leftIcon.setImageDrawable(typedArray.getDrawable(with));
            } else if (with == R.styleable.MyToolBar_rightIcon1) {
                rightIcon1.setImageDrawable(typedArray.getDrawable(with));
                // An icon is made visible here only when its attribute is present; otherwise its
                // visibility stays as the layout sets it.
                rightIcon1.setVisibility(VISIBLE);
            } else if (with == R.styleable.MyToolBar_rightIcon2) {
                rightIcon2.setImageDrawable(typedArray.getDrawable(with));
                rightIcon2.setVisibility(VISIBLE);
            } else if (with == R.styleable.MyToolBar_rightText) {
                rightText.setText(typedArray.getString(with));
            } else if (with == R.styleable.MyToolBar_rightTextColor) {
                // The size branches use getDimension, which is already in pixels, so they set
                // COMPLEX_UNIT_PX to avoid scaling twice; 18sp at scale 2 becomes 36px.
                rightText.setTextColor(typedArray.getColor(with, Color.BLACK));
            } else if (with == R.styleable.MyToolBar_rightTextSize) {
                //默认设置为14sp
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(with, 14));
            } else if (with == R.styleable.MyToolBar_leftIconHeight) {
                // The cast requires the icon's parent in the inflated layout to be a FrameLayout;
                // any other parent throws ClassCastException.
                params = (LayoutParams) leftIcon.getLayoutParams();
                params.height = typedArray.getDimensionPixelSize(with, 0);
                leftIcon.setLayoutParams(params);
            } else if (with == R.styleable.MyToolBar_leftIconWidth) {
                params = (LayoutParams) leftIcon.getLayoutParams();
                params.width = typedArray.getDimensionPixelSize(with, 0);
                leftIcon.setLayoutParams(params);
            } else if (with == R.styleable.MyToolBar_titleBackground) {
                //值为color类型
                view.setBackgroundColor(typedArray.getColor(with, context.getResources().getColor(R.color.theme_color)));
            } else if (with == R.styleable.MyToolBar_titleBackgroundDrawable) {
                //值为drawable类型
                view.setBackground(typedArray.getDrawable(with));
            } else if (with == R.styleable.MyToolBar_rightIconPadding) {
                // Both background branches above paint the whole toolbar, so the one handled last
                // wins. Here the current padding is the fallback, and one value goes on all four
                // sides of both right icons.
                rightIconPadding = typedArray.getDimensionPixelSize(with, rightIconPadding);
                rightIcon1.setPadding(rightIconPadding, rightIconPadding, rightIconPadding, rightIconPadding);
                rightIcon2.setPadding(rightIconPadding, rightIconPadding, rightIconPadding, rightIconPadding);
            } else if (with == R.styleable.MyToolBar_leftIconPadding) {
                leftIconPadding = typedArray.getDimensionPixelSize(with, rightIconPadding);
                leftIcon.setPadding(leftIconPadding, leftIconPadding, leftIconPadding, leftIconPadding);
            }

        }
        //防止属性泄露
        typedArray.recycle();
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

    /**
     * Setters and listener methods use the child views directly, so they throw
     * NullPointerException if init returned before finding them.
     */
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setRightText(CharSequence rightText) {
        this.rightText.setText(rightText);
    }

    public void setLeftIconListener(OnClickListener listener) {
        this.leftIcon.setOnClickListener(listener);
    }

    public void setRightTextListener(OnClickListener listener) {
        this.rightText.setOnClickListener(listener);
    }

    public void setRightIcon1Listener(OnClickListener listener) {
        this.rightIcon1.setOnClickListener(listener);
    }

    public void setRightIcon2Listener(OnClickListener listener) {
        this.rightIcon2.setOnClickListener(listener);
    }

    public ImageView getRightIcon1() {
        return rightIcon1;
    }

    public ImageView getRightIcon2() {
        return rightIcon2;
    }

    /**
     * The cast truncates, so 10dp at density 2.625 gives 26.25 and then 26px.
     */
    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Acts on any view passed in, not only this toolbar's children; visibility is VISIBLE,
     * INVISIBLE or GONE.
     */
    public void setVisible(View v, int visibility) {
        v.setVisibility(visibility);
    }
}
