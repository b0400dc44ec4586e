/*
 * Shows a full-width dialog pinned to the bottom of the window, with a cancel button and a confirm
 * button. Confirm calls the supplied ConfirmClickListener and then dismisses, while cancel only
 * dismisses. The constructor builds the view and window settings first, and the click handling
 * depends on both buttons found there.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

public class BottomDeleteVideoDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private Context mContext;

    private TextView cancelBtn;
    private TextView confirmBtn;

    private Animation animationShow;
    private Animation animationDismiss;
    private ConfirmClickListener confirmClickListener;


    /**
     * The listener may be null. onClick checks it before calling, so with a null listener the
     * confirm button acts like cancel.
     */
    public BottomDeleteVideoDialog(Context c, ConfirmClickListener confirmClickListener) {
        super(c, R.style.MyDialog);
        mContext = c;
        this.confirmClickListener = confirmClickListener;
        initView();
        initAnimation();
    }

    private void initView() {
        // The layout is inflated with a null parent, so the root's own layout size params are not
        // applied; the window attributes set below decide the dialog's width and height.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_delete_video, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT width with BOTTOM gravity makes the dialog span the screen edge to edge and
        // sit at the bottom, with its height following the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        cancelBtn = rootView.findViewById(R.id.cancel_btn);
        confirmBtn = rootView.findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        dialogWindow.setWindowAnimations(R.style.bottomDdialogAnim);
    }

    private void initAnimation() {
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        animationDismiss = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // A tap outside the dialog closes it without calling the confirm listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }


    @Override
    public void onClick(View v) {
        // Any clicked view other than confirm_btn only dismisses. Confirm runs the listener before
        // dismiss(), so the listener fires while the dialog is still showing.
        if (v.getId() == R.id.confirm_btn) {
            if (confirmClickListener != null) confirmClickListener.onConfirmClick();
            dismiss();
        } else {
            dismiss();
        }
    }

    public interface ConfirmClickListener{
        void onConfirmClick();
    }
}
