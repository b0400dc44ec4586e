/*
 * Base for dialogs that drop in from the top of the screen at full device width. Android lifecycle
 * callbacks drive a fixed order: onCreate sets the window style, onCreateView pins the window to
 * the top with its animation and asks the subclass for its content view, onStart hands that stored
 * view to initView and then calls initListener, and onResume sizes the window from
 * getLayoutHeight. Subclasses supply the three abstract hooks and may override the height.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.top;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.view.floatWindow.SystemUtils;

import iknow.android.utils.DeviceUtil;

import java.util.Objects;

public abstract class BaseTopDialog extends DialogFragment {
    private View view;

    @Override
    public void onResume() {
        super.onResume();
        // WRAP_CONTENT (-2) is a sentinel, not a size, so it goes to setLayout unchanged; any
        // other height, such as the default 450, goes through SystemUtils.dip2px first.
        if (getLayoutHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Objects.requireNonNull(getDialog()).getWindow().setLayout(
                    DeviceUtil.getDeviceWidth(), getLayoutHeight());
        } else {
            Objects.requireNonNull(getDialog()).getWindow().setLayout(
                    DeviceUtil.getDeviceWidth(), SystemUtils.dip2px(requireContext(), getLayoutHeight()));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MatchWidthDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialogLayout();
        // Kept in a field because onStart, which runs after this, passes the same view to
        // initView.
        view = getLayoutView(inflater);
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible again, so initView and initListener
        // can run more than once for the same view.
        initView(this.view);
        initListener();
    }

    /**
     * 设置顶部弹窗的位置和动画，宽高在onResume中设置
     */
    private void initDialogLayout() {
        //设置dialog 内容
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.windowAnimations = R.style.topDialogAnim;
        getDialog().getWindow().setAttributes(lp);
    }


    /**
     * 弹窗的高度 设为-2 会在onResume中按内容自适应高度 （适用于显示内容不固定高度）
     * 设置为450的话 使用dip2px变为屏幕像素的高度
     *
     * @return 弹窗高度
     */
    protected int getLayoutHeight() {
        return 450;
    }

    /**
     * 初始化 layout
     *
     * @param inflater LayoutInflater
     * @return View
     */
    abstract View getLayoutView(LayoutInflater inflater);

    /**
     * 初始化view
     *
     * @param view View
     */
    abstract void initView(View view);

    /**
     * 初始化一些listener
     */
    abstract void initListener();
}
