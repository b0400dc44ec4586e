/*
 * Sets up a DialogFragment as a full-width panel at the bottom of the screen, with an animation
 * and dismissal on an outside touch. onCreateView configures the window, then calls the subclass's
 * getLayoutView, initView and initListener in that order. onResume sets the window's height from
 * getLayoutHeight each time the fragment resumes.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.floatWindow.SystemUtils;

import java.util.Objects;

/**
 * Base for dialogs pinned to the bottom edge of the screen, full width. Subclasses supply the
 * layout, the view setup and the listeners.
 */
public abstract class BaseBottomDialog extends DialogFragment {
    /**
     * Holds the subclass's root view once onCreateView has built it.
     */
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the DialogFragment builds its dialog, or the
        // dialog is built without it.
        setStyle(STYLE_NO_TITLE, R.style.MatchWidthDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // -2 (WRAP_CONTENT) is passed through; any other height is in dp.
        int height = getLayoutHeight() == ViewGroup.LayoutParams.WRAP_CONTENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : SystemUtils.dip2px(requireContext(), getLayoutHeight());
        // The width is always MATCH_PARENT. This runs in onResume, after the window is set up, so
        // the window size is applied again each time the fragment resumes.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // By the time onCreateView runs, the DialogFragment has already created its dialog, so the
        // window can be changed before the content is inflated.
        WindowManager.LayoutParams lp = Objects.requireNonNull(getDialog()).getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.bottomDdialogAnim;
        getDialog().getWindow().setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
        view = getLayoutView(inflater);
        // initView runs before initListener, so subclasses can find their views in initView and
        // use them when the listeners are set.
        initView(view);
        initListener();
        return view;
    }

    /**
     * 弹窗的高度（dp），-2 为按内容自适应
     */
    protected int getLayoutHeight() {
        return 300;
    }

    abstract View getLayoutView(LayoutInflater inflater);

    abstract void initView(View view);

    abstract void initListener();
}
