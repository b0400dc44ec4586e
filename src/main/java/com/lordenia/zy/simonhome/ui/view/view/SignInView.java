package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lordenia.zy.simonhome.R;

/**
 * 签到基础图层
 */
public class SignInView extends RelativeLayout {
    /**
     * The one-argument constructor does not inflate the layout, so these stay null; the setters
     * check for that.
     */
    private View rootView;
    private ImageView ivRoot;
    private TextView tvExperience;

    public SignInView(Context context) {
        super(context);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(context, R.layout.sign_in_layout, this);
        ivRoot = rootView.findViewById(R.id.iv_root);
        tvExperience = rootView.findViewById(R.id.tv_experience);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SignInView);
        Drawable drawable = ta.getDrawable(R.styleable.SignInView_icon_img_src);
        String text = ta.getString(R.styleable.SignInView_experience_text);
        // With no color attribute this gives 0, which is fully transparent text.
        int color = ta.getColor(R.styleable.SignInView_experience_text_color,0);
        ta.recycle();
        ivRoot.setImageDrawable(drawable);
        tvExperience.setText(text);
        tvExperience.setTextColor(color);
    }

    /**
     * 更换图标
     *
     * @param d 图片
     */
    public void setImgDrawable(Drawable d) {
        // ivRoot is null when built with the one-argument constructor.
        if (ivRoot != null)
            ivRoot.setImageDrawable(d);
    }

    /**
     * 设置经验值文字
     * @param t 显示的文字
     */
    public void setExperienceText(String t){
        if (tvExperience != null)
            tvExperience.setText(t);
    }

}
