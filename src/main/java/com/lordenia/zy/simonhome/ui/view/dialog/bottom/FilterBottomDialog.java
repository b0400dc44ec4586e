/*
 * Lets the user choose a sex filter and an online filter in a bottom panel that is as tall as its
 * content. initView checks the buttons for the preset values. The listeners, attached afterwards,
 * update the two strings, and the OK button passes both to the callback and closes the panel.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.bottom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

/**
 * 筛选: sex ("0" any, "1" male, "2" female) and online state ("0" any, "1" online only). The
 * choice reaches the caller through OnCallback.onConfirm when OK is tapped.
 */
public class FilterBottomDialog extends BaseBottomDialog {

    private RadioGroup rgSex;
    private RadioGroup rgOnline;
    private TextView tvOk;
    /**
     * These fields hold both the preset values and the user's current choice. The OK button sends
     * whatever they hold.
     */
    private String sex = "0";
    private String online = "0";
    private OnCallback onCallback;

    /**
     * Must be called before the view is built, because initView reads the values only once.
     */
    public FilterBottomDialog setDefaultSelect(String sex, String online) {
        this.sex = sex;
        this.online = online;
        return this;
    }

    public FilterBottomDialog setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
        return this;
    }

    @Override
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_filter_bottom, null);
    }

    @Override
    void initView(View view) {
        rgSex = view.findViewById(R.id.rg_sex);
        rgOnline = view.findViewById(R.id.rg_online);
        tvOk = view.findViewById(R.id.tv_ok);
        // Values other than "1" or "2" check the "any" button. For example, "3" checks rb_sex_nor,
        // but sex keeps "3" until the user taps a button, because the listeners are attached after
        // this.
        rgSex.check("1".equals(sex) ? R.id.rb_sex_man : "2".equals(sex) ? R.id.rb_sex_woman : R.id.rb_sex_nor);
        rgOnline.check("1".equals(online) ? R.id.rb_online_yes : R.id.rb_online_nor);
    }

    @Override
    void initListener() {
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_sex_man) {
                sex = "1";
            } else if (checkedId == R.id.rb_sex_woman) {
                sex = "2";
            } else {
                sex = "0";
            }
        });
        rgOnline.setOnCheckedChangeListener((group, checkedId) ->
                online = checkedId == R.id.rb_online_yes ? "1" : "0");
        tvOk.setOnClickListener(v -> {
            if (onCallback != null) {
                onCallback.onConfirm(sex, online);
            }
            dismiss();
        });
    }

    public interface OnCallback {
        void onConfirm(String gender, String status);
    }
}
