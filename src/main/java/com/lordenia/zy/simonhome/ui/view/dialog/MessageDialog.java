/*
 * Builds a two-button message dialog on top of MyDialogFragment.Builder, with a centre-style
 * animation. The constructor finds the title, message, cancel and confirm views and registers the
 * builder as the click listener of both buttons. A tap dismisses the dialog first, then calls
 * onConfirm or onCancel on the listener if one is set.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 消息对话框
 */
public class MessageDialog {

    /**
     * Builder for a dialog with a title, a message and cancel/confirm buttons. Each button closes
     * the dialog and then tells the listener.
     */
    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private OnListener mListener;

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message);
            setAnimStyle(R.style.IOSAnimStyle);

            mTitleView = findViewById(R.id.tv_title);
            mMessageView = findViewById(R.id.tv_message);
            mCancelView = findViewById(R.id.tv_cancel);
            mConfirmView = findViewById(R.id.tv_confirm);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // Assigning a title also makes the title view visible. The layout alone decides its
            // visibility when no title is set.
            mTitleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Either button closes the dialog even when no listener is set.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
