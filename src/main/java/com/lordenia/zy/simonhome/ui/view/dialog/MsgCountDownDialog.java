/*
 * Shows a notice from dialog_count_down_messge with a title, a message and one confirm button, and
 * can close itself after a countdown. With countdown enabled, show() posts a runnable on mHandler.
 * Once a second it decrements intervalIndex, writes the remaining seconds into the button label
 * and reposts itself until the count reaches zero, then dismisses. Clicking the button cancels the
 * pending tick, calls the optional click listener and dismisses. Outside touches do not close the
 * dialog and the background is not dimmed.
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
public class MsgCountDownDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {
        private TextView mTitleView;
        private TextView mMessageView;
        private TextView tvConfirm;
        private View.OnClickListener onClickListener;
        /**
         * Seconds left, starting at 10. The first tick shows 9, and the tenth tick reaches 0 and
         * dismisses, about 10 s after show().
         */
        private int intervalIndex = 10;
        private final int INTERVAL_TIME = 1000;
        private final Handler mHandler = new Handler();
        private boolean isCountDown = false;
        private final Runnable countDownRunnable = new Runnable() {
            @Override
            public void run() {
                tvConfirm.setText("知道了（" + (--intervalIndex) + "s）");
                // Clears any queued copy of this runnable before reposting, so at most one tick
                // stays pending.
                mHandler.removeCallbacks(countDownRunnable);
                if (intervalIndex <= 0){
                    dismiss();
                }else {
                    mHandler.postDelayed(countDownRunnable,INTERVAL_TIME);
                }
            }
        };

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_count_down_messge);
            setAnimStyle(R.style.IOSAnimStyle);

            mTitleView = findViewById(R.id.tv_title);
            mMessageView = findViewById(R.id.tv_text);
            tvConfirm = findViewById(R.id.tv_confirm);

            setCanceledOnTouchOutside(false);
            setBackgroundDimEnabled(false);

            // Removing the callback first stops a later tick from rewriting the label or calling
            // dismiss() after this click.
            tvConfirm.setOnClickListener(view -> {
                mHandler.removeCallbacks(countDownRunnable);
                if (onClickListener != null){
                    onClickListener.onClick(view);
                }
                dismiss();
            });
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setTitleMessage(int id) {
            return setTitleMessage(getString(id));
        }

        public Builder setTitleMessage(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setBtnMessage(int id) {
            return setBtnMessage(getString(id));
        }

        public Builder setBtnMessage(CharSequence text) {
            tvConfirm.setText(text);
            return this;
        }

        public Builder isCountDown(boolean isCountDown) {
            this.isCountDown = isCountDown;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener clickListener) {
            this.onClickListener = clickListener;
            return this;
        }

        @Override
        public BaseDialog show() {
            if (isCountDown){
                // The first tick fires 1000 ms after this call. Until then the button keeps the
                // text from setBtnMessage, and from then on each tick overwrites it.
                mHandler.postDelayed(countDownRunnable,INTERVAL_TIME);
            }
            return super.show();
        }
    }
}
