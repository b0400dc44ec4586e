/*
 * Builds a bottom action sheet in a fixed order of calls: builder() inflates the views and creates
 * the dialog, setTitle and addSheetItem then fill it, and show() displays it. The other methods
 * use the views and dialog that builder() creates, so they need it to have run first. Item numbers
 * come from a running counter, and each click handler keeps the number its item was given.
 */
package com.lordenia.zy.simonhome.ui.view.sheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

/**
 * Bottom action sheet: an optional title, the items added in order and a cancel button. Tapping
 * an item closes the sheet and passes the item's number (from 1) to its listener.
 */
public class SheetDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Counts the items added so far. Each new item takes the next value, so the first is 1.
     */
    private int itemCount;

    public SheetDialog(Context context) {
        this.context = context;
    }

    public SheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_sheet_dialog, null);
        txt_title = view.findViewById(R.id.txt_title);
        lLayout_content = view.findViewById(R.id.lLayout_content);
        TextView txt_cancel = view.findViewById(R.id.txt_cancel);
        // Cancel only closes the dialog. No item listener is called.
        txt_cancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Sits at the bottom left with zero offset and full width, and enters and leaves with
            // the sheet animation style.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.S_SheetDialog_Animation;
            window.setAttributes(lp);
        }
        return this;
    }

    public SheetDialog setTitle(String title) {
        // The title row is made visible only when a title is set.
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public SheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // The number is fixed when the item is added: the third call gives 3, whatever is clicked
        // later.
        final int index = ++itemCount;
        TextView textView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_sheet_dialog, lLayout_content, false);
        textView.setText(strItem);
        // A null colour falls back to Black, the only colour defined.
        textView.setTextColor(Color.parseColor((color == null ? SheetItemColor.Black : color).getName()));
        textView.setOnClickListener(v -> {
            // The sheet is closed before the listener runs, and a null listener just closes it.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(index);
            }
        });
        lLayout_content.addView(textView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Black("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
