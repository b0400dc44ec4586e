/*
 * Shows a message-only dialog from dialog_4_messge that cannot be closed by touching outside and
 * does not dim the background. When auto-finish is set, show() schedules dismiss() two seconds
 * later on a new Handler and then delegates to the base show().
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 提示对话框
 */
public class Message4Dialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private TextView mMessageView;
        private boolean isAutoFinish;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_4_messge);
            setAnimStyle(R.style.IOSAnimStyle);

            mMessageView = findViewById(R.id.tv_text);
            // No view in this builder closes the dialog and outside touches are disabled, so it is
            // closed by auto-finish or by the caller.
            setCanceledOnTouchOutside(false);
            setBackgroundDimEnabled(false);
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setAutoFinish(boolean isAutoFinish) {
            this.isAutoFinish = isAutoFinish;
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        @Override
        public BaseDialog show() {
            if (isAutoFinish) {
                // new Handler() binds to the calling thread's Looper, so show() must run on a
                // thread that has one; the 2000 ms delay counts from this call.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 2000);
            }
            return super.show();
        }

        /**
         * Required by View.OnClickListener, but no view registers this builder as its listener, so
         * it does nothing.
         */
        @Override
        public void onClick(View v) {
        }
    }
}
