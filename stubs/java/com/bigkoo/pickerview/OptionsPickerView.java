// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.OptionsPickerView): a bottom dialog
// with a title and one wheel of options, or two linked wheels (the second shows the options that
// belong to the first's choice); "确定" hands the chosen positions to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters collect the options, title, cyclic flag and starting positions, and show() builds the
 * dialog from plain views: a cancel, title and confirm bar over two NumberPicker wheels. Each
 * wheel is filled by fill(), which hides a wheel that has no options and clamps the starting
 * choice into range. With linkage on, turning the first wheel refills the second from
 * options2Items at the new position, starting at 0.
 */
public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private String title = "";
    private boolean cyclic;
    private boolean cancelable = true;
    private int option1;
    private int option2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether a touch outside the dialog closes it. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = button("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker wheel1 = new NumberPicker(context);
        NumberPicker wheel2 = new NumberPicker(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);

        fill(wheel1, options1Items, option1);
        fill(wheel2, secondOptions(wheel1.getValue()), option2);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) fill(wheel2, secondOptions(newVal), 0);
        });

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null && options1Items != null && !options1Items.isEmpty()) {
                // The third position is always 0, and a hidden second wheel reports 0. The library
                // itself reports the third wheel's position when one is set up.
                listener.onOptionsSelect(wheel1.getValue(), wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0, 0);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private List<T> secondOptions(int option1) {
        if (options2Items == null || option1 < 0 || option1 >= options2Items.size()) return null;
        return options2Items.get(option1);
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(40, 30, 40, 30);
        return button;
    }

    /** Shows these options on the wheel (hidden when there are none) and selects one. */
    private void fill(NumberPicker wheel, List<T> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }
}
