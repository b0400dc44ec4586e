/*
 * Connects SelectActivity's annotated fields to views from its layout and sends clicks on seven
 * views to onViewClicked, in the form ButterKnife uses. The constructor looks up each required
 * view by id and fails with a message naming the field when a view is missing or of the wrong
 * type. It keeps the clicked views so that unbind can detach their listeners. unbind nulls every
 * bound field on the target and can succeed only once.
 */
package com.lordenia.zy.simonhome.ui.activity.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.TagLayout;
import com.lordenia.zy.simonhome.ui.view.switchbutton.SwitchButton;

public class SelectActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as already cleared.
     */
    private SelectActivity target;

    /**
     * These view references are kept only so unbind can remove their click listeners.
     */
    private View sexClickView;
    private View typeClickView;
    private View btnClickView;
    private View timeOneClickView;
    private View timeTwoClickView;
    private View timeThrClickView;
    private View timefourClickView;

    public SelectActivity_ViewBinding(SelectActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectActivity_ViewBinding(final SelectActivity target, View source) {
        this.target = target;

        View view;
        target.tv_select_sex = Utils.findRequiredViewAsType(source, R.id.tv_select_sex, "field 'tv_select_sex'", TextView.class);
        // One lookup serves both the field, through castView, and the click listener attached
        // below.
        view = Utils.findRequiredView(source, R.id.ll_select_sex, "field 'llSelectSex' and method 'onViewClicked'");
        target.llSelectSex = Utils.castView(view, R.id.ll_select_sex, "field 'llSelectSex'", LinearLayout.class);
        sexClickView = view;
        // DebouncingOnClickListener filters out repeated rapid clicks before forwarding them to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_select_type = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'llSelectType' and method 'onViewClicked'");
        target.llSelectType = Utils.castView(view, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
        typeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.disYouxian = Utils.findRequiredViewAsType(source, R.id.dis_youxian, "field 'disYouxian'", SwitchButton.class);
        target.tlSelectTag = Utils.findRequiredViewAsType(source, R.id.tl_select_tag, "field 'tlSelectTag'", TagLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_select_btn, "field 'ivSelectBtn' and method 'onViewClicked'");
        target.ivSelectBtn = Utils.castView(view, R.id.iv_select_btn, "field 'ivSelectBtn'", ImageView.class);
        btnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The time buttons get click listeners too, but onViewClicked's switch does nothing for
        // their ids; gating them is left to onTouch.
        view = Utils.findRequiredView(source, R.id.timeOne, "field 'timeOne' and method 'onViewClicked'");
        target.timeOne = Utils.castView(view, R.id.timeOne, "field 'timeOne'", RadioButton.class);
        timeOneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.timeTwo, "field 'timeTwo' and method 'onViewClicked'");
        target.timeTwo = Utils.castView(view, R.id.timeTwo, "field 'timeTwo'", RadioButton.class);
        timeTwoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.timeThr, "field 'timeThr' and method 'onViewClicked'");
        target.timeThr = Utils.castView(view, R.id.timeThr, "field 'timeThr'", RadioButton.class);
        timeThrClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.timefour, "field 'timefour' and method 'onViewClicked'");
        target.timefour = Utils.castView(view, R.id.timefour, "field 'timefour'", RadioButton.class);
        timefourClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rgTime gets no listener; confirm only reads its checked id.
        target.rgTime = Utils.findRequiredViewAsType(source, R.id.rgTime, "field 'rgTime'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        SelectActivity target = this.target;
        // A second call fails straight away instead of acting on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_sex = null;
        target.llSelectSex = null;
        target.tv_select_type = null;
        target.llSelectType = null;
        target.disYouxian = null;
        target.tlSelectTag = null;
        target.ivSelectBtn = null;
        target.timeOne = null;
        target.timeTwo = null;
        target.timeThr = null;
        target.timefour = null;
        target.rgTime = null;

        // Detaching the listeners drops the inner classes' references to the target activity.
        sexClickView.setOnClickListener(null);
        sexClickView = null;
        typeClickView.setOnClickListener(null);
        typeClickView = null;
        btnClickView.setOnClickListener(null);
        btnClickView = null;
        timeOneClickView.setOnClickListener(null);
        timeOneClickView = null;
        timeTwoClickView.setOnClickListener(null);
        timeTwoClickView = null;
        timeThrClickView.setOnClickListener(null);
        timeThrClickView = null;
        timefourClickView.setOnClickListener(null);
        timefourClickView = null;
    }
}
