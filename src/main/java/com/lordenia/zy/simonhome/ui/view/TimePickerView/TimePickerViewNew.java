package com.lordenia.zy.simonhome.ui.view.TimePickerView;

import android.content.Context;

/**
 * {@link TimePickerView} whose years can be limited with {@link #setRange(int, int)}.
 */
public class TimePickerViewNew extends TimePickerView {

    public TimePickerViewNew(Context context, Type type) {
        super(context, type);
    }

    /**
     * 设置可选年份
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }
}
