/*
 * Wraps a bottom-sheet Dialog holding year, month and day NumberPickers. setTime only records a
 * date. show() copies it into the wheels, clamping the year to the startYear..endYear range and
 * the day to the month's length, then opens the dialog. Turning the year or month wheel recomputes
 * how many days the day wheel offers. Confirm rebuilds a Date from the three wheels. startYear and
 * endYear are read only in show(), so they must be changed before it is called.
 */
package com.lordenia.zy.simonhome.ui.view.TimePickerView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: a bottom dialog with year, month and day wheels; "确定" hands the chosen date to the
 * listener.
 */
public class TimePickerView {

    public enum Type {
        /** 年月日 */
        YEAR_MONTH_DAY
    }

    protected int startYear = 1900;
    /**
     * Taken once, at construction, as the current year.
     */
    protected int endYear = Calendar.getInstance().get(Calendar.YEAR);

    private final Dialog dialog;
    private final TextView tvTitle;
    private final NumberPicker npYear;
    private final NumberPicker npMonth;
    private final NumberPicker npDay;
    /**
     * Starts as the moment of construction, until setTime replaces it.
     */
    private final Calendar selected = Calendar.getInstance();
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.pickerview_time, null));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
        }
        tvTitle = dialog.findViewById(R.id.tv_picker_title);
        npYear = dialog.findViewById(R.id.np_year);
        npMonth = dialog.findViewById(R.id.np_month);
        npDay = dialog.findViewById(R.id.np_day);
        // Cancel only dismisses; the listener is not called.
        dialog.findViewById(R.id.tv_picker_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_picker_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                Calendar c = Calendar.getInstance();
                // clear() resets the time fields, so the delivered Date is midnight in the default
                // time zone. Calendar months count from 0, hence the minus one.
                c.clear();
                c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue());
                listener.onTimeSelect(c.getTime());
            }
        });
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // When a shorter month is picked, NumberPicker lowers the day value to the new maximum.
        // For example, 31 March followed by February 2023 gives day 28.
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> updateDays();
        npYear.setOnValueChangedListener(dayRange);
        npMonth.setOnValueChangedListener(dayRange);
    }

    /**
     * 设置选中时间
     */
    public void setTime(Date date) {
        // A null date means now.
        selected.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        npYear.setWrapSelectorWheel(cyclic);
        npMonth.setWrapSelectorWheel(cyclic);
        npDay.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        npYear.setMinValue(startYear);
        npYear.setMaxValue(endYear);
        // The wheel's range is set before its value, and the year is clamped into it: a selected
        // year of 1850 shows as 1900.
        npYear.setValue(Math.max(startYear, Math.min(endYear, selected.get(Calendar.YEAR))));
        npMonth.setValue(selected.get(Calendar.MONTH) + 1);
        // Programmatic setValue calls do not fire the change listeners, so the day range is
        // recomputed here by hand, after year and month are set and before the day is.
        updateDays();
        // The clamp matters when the year was moved. Selected 29 February 2024 with endYear 2023
        // shows February 2023, whose last day is 28.
        npDay.setValue(Math.min(npDay.getMaxValue(), selected.get(Calendar.DAY_OF_MONTH)));
        dialog.show();
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Setting day 1 avoids overflowing into the next month. getActualMaximum then gives the
        // month's real length, for example 29 for February 2024.
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        npDay.setMinValue(1);
        npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
