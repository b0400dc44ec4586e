/*
 * Builds a single-button notice dialog from dialog_5_messge, with a title, one or two message
 * lines and a confirm button. The constructor binds the views and registers the confirm button
 * with the builder's onClick. The setters fill text, switch the title and second line to VISIBLE
 * and return the builder for chaining. A confirm click dismisses first when auto-dismiss is on,
 * then calls OnConfirmListener.onConfirm with the dialog.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 提示对话框
 */
public class Message5Dialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /**
         * True by default, so a confirm click closes the dialog even when no listener is set.
         */
        private boolean mAutoDismiss = true;

        private OnConfirmListener mListener;

        private TextView title;
        private TextView mMessageView;
        private TextView mMessageView2;
        private TextView mConfirmView;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_5_messge);
            setAnimStyle(R.style.IOSAnimStyle);

            title = findViewById(R.id.tv_title);
            mMessageView = findViewById(R.id.tv_text);
            mMessageView2 = findViewById(R.id.tv_text_2);
            mConfirmView = findViewById(R.id.btn_confirm);

            mConfirmView.setOnClickListener(this);
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setMessage2(int id) {
            return setMessage2(getString(id));
        }

        public Builder setMessage2(CharSequence text) {
            // Any call, even with empty text, sets the second line VISIBLE.
            mMessageView2.setVisibility(View.VISIBLE);
            mMessageView2.setText(text);
            return this;
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            // Like setMessage2, this makes the title VISIBLE whatever the text.
            title.setVisibility(View.VISIBLE);
            title.setText(text);
            return this;
        }

        public Builder setConfirm(int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnConfirmListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        @Override
        public void onClick(View v) {
            // dismiss() runs before the listener, so with auto-dismiss off the listener decides
            // whether the dialog closes.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener == null) {
                return;
            }

            // The confirm button is the only view that registers this builder as its click
            // listener.
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            }
        }
    }

    public interface OnConfirmListener {

        void onConfirm(BaseDialog dialog);
    }
}
