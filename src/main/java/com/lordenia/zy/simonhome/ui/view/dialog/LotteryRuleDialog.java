/*
 * Shows a fixed rules page as a centred dialog that spans the screen width and is as tall as its
 * content. The dialog closes when its confirm button is tapped or when the user touches outside
 * it.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lordenia.zy.simonhome.R;

/**
 * The lottery's rules, with one button that closes the dialog.
 */
public class LotteryRuleDialog extends Dialog {

    public LotteryRuleDialog(Context context) {
        super(context, R.style.MyDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_lottery_rule, null);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        // The window exists once setContentView has run, so its size and gravity can be changed
        // here in the constructor.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        rootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
