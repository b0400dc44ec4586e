/*
 * Builds a daily-task row from task_every_day_layout: an icon, two labels, an experience label and
 * an action button. These are filled in once from EveryDayTaskView styleable attributes and can be
 * changed later through the setters and the exposed button. Only the attribute-set constructor
 * inflates the layout. A view built with just a Context therefore holds null child fields; its
 * setters check for that and do nothing, and its getters return null.
 */
package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

/**
 * 每日任务
 */

public class EveryDayTaskView extends RelativeLayout {

    /**
     * Returned by View.inflate with this as root, so the layout's children are attached to this
     * RelativeLayout and found through it.
     */
    private View rootView;
    private ImageView iconTip;
    private Button btnOperate;
    private TextView tvLabel;
    private TextView tvLabel2;
    private TextView tvExperienceLabel;

    public EveryDayTaskView(Context context) {
        super(context);
    }

    public EveryDayTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the findViewById calls below, which would otherwise find no
        // children.
        rootView = View.inflate(context, R.layout.task_every_day_layout, this);
        iconTip = rootView.findViewById(R.id.iv_tip);
        tvLabel = rootView.findViewById(R.id.tv_label);
        tvLabel2 = rootView.findViewById(R.id.tv_label2);
        tvExperienceLabel = rootView.findViewById(R.id.tv_experience_label);
        btnOperate = rootView.findViewById(R.id.btn_operate);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.EveryDayTaskView);//获取所有自定义的属性
        Drawable icon = typedArray.getDrawable(R.styleable.EveryDayTaskView_taskIcon);
        String label = typedArray.getString(R.styleable.EveryDayTaskView_taskLabel);
        String label2 = typedArray.getString(R.styleable.EveryDayTaskView_taskLabel2);
        String labelExperience = typedArray.getString(R.styleable.EveryDayTaskView_labelExperience);
        String operateText = typedArray.getString(R.styleable.EveryDayTaskView_operateText);
        Drawable operateBg = typedArray.getDrawable(R.styleable.EveryDayTaskView_operateBackground);
        // Every value is read out before recycle, because the TypedArray cannot be read after it
        // is returned.
        typedArray.recycle();
        // An attribute left out of the XML reads as null, giving empty text, no image or no button
        // background.
        iconTip.setImageDrawable(icon);
        tvLabel.setText(label);
        tvLabel2.setText(label2);
        tvExperienceLabel.setText(labelExperience);
        btnOperate.setText(operateText);
        btnOperate.setBackground(operateBg);
    }


    public ImageView getIconTip() {
        return iconTip;
    }

    public Button getBtnOperate() {
        return btnOperate;
    }

    /**
     * Sets the ImageView background, not its image, so a drawable set from taskIcon keeps drawing
     * on top of it.
     */
    public void setIconTip(Drawable iconTip) {
        if (this.iconTip != null) {
            this.iconTip.setBackground(iconTip);
        }
    }

    public void setLabelText(String labelText) {
        if (tvLabel != null) {
            tvLabel.setText(labelText);
        }
    }

    public void setExperienceLabelText(String labelText) {
        if (tvExperienceLabel != null) {
            tvExperienceLabel.setText(labelText);
        }
    }

    public void setOperateText(String operateText) {
        if (btnOperate != null) {
            btnOperate.setText(operateText);
        }
    }

    public void setOperateBg(Drawable operateBg) {
        if (btnOperate != null) {
            btnOperate.setBackground(operateBg);
        }
    }
}
