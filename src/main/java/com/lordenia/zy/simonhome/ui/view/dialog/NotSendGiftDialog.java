/*
 * Shows a fixed notice from dialog_not_send_gift whose only clickable view is a cancel icon. A
 * click on the icon reaches the builder's onClick, which dismisses the dialog, with setAutoDismiss
 * controlling an extra dismiss() before the icon check.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 提示对话框
 */
public class NotSendGiftDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private boolean mAutoDismiss = true;
        private final ImageView btnCancle;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_not_send_gift);
            setAnimStyle(R.style.IOSAnimStyle);

            btnCancle = findViewById(R.id.btnCancle);
            btnCancle.setOnClickListener(this);
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (mAutoDismiss) {
                dismiss();
            }
            // The icon dismisses even when auto-dismiss is off, so setAutoDismiss(false) does not
            // keep the dialog open on this click.
            if(v == btnCancle){
                dismiss();
            }
        }
    }
}
