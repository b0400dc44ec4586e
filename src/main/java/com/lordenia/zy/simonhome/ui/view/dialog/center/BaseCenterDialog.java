/*
 * Base for centered dialog fragments: it applies a no-title style on creation and centers the
 * window. It builds content by calling the subclass hooks getLayoutView, initView and initListener
 * in that order. On each resume it sizes the window to the device width minus a 50-dip margin,
 * with wrapped height.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.center;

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

abstract public class BaseCenterDialog extends DialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the width is reapplied each time the dialog comes back to the
        // foreground.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(DeviceUtil.getDeviceWidth() - SystemUtils.dip2px(requireContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MatchWidthDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gravity is set on the dialog's window, which the fragment already has by onCreateView.
        // The three hooks then run in sequence, so initListener can rely on views bound in
        // initView.
        initDialogLayout();
        View view = getLayoutView(inflater);
        initView(view);
        initListener();
        return view;
    }

    private void initDialogLayout() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    abstract View getLayoutView(LayoutInflater inflater);

    abstract void initView(View view);

    abstract void initListener();
}
