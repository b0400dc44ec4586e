/*
 * Bottom sheet dialog in which every constructor records the given context as the owner activity.
 * The context must therefore be an Activity, or the cast throws ClassCastException.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordenia.zy.simonhome.R;

class LotteryViewBottomSheetDialog extends BottomSheetDialog {
    // 此处，context必须由构造函数传入，否则无法在此处获取activity.
    public LotteryViewBottomSheetDialog(Context context) {
        super(context);

        // 设置相关属性.
        setOwnerActivity((Activity) context);
    }

    // The theme argument is ignored; the transparent background style is always used.
    public LotteryViewBottomSheetDialog(Context context, int theme) {
        super(context, R.style.TransparentBgDialog);

        // 设置相关属性.
        setOwnerActivity((Activity) context);
    }

    /**
     * Passes the cancel settings on to the base dialog and sets the owner the same way as the
     * other constructors.
     */
    protected LotteryViewBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        // 设置相关属性.
        setOwnerActivity((Activity) context);
    }

    /**
     * Only delegates to the base class; no content view is set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
