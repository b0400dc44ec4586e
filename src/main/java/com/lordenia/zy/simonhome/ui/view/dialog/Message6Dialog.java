/*
 * Builds an agree/reject dialog from dialog_6_messge, with a title, a content text that can carry
 * clickable links, and two buttons. The constructor registers both buttons with the builder's
 * onClick, and the setters fill text and return the builder for chaining. A click dismisses first
 * when auto-dismiss is on, then calls onConfirm with the dialog for agree, or onReject with no
 * argument for reject.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 提示对话框
 */
public class Message6Dialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        private TextView mTextContent;
        private TextView mTitle;
        private TextView mAgreeView;
        private TextView mRejectView;

        private boolean mAutoDismiss = true;

        private OnConfirmListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_6_messge);
            setAnimStyle(R.style.IOSAnimStyle);

            mTitle = findViewById(R.id.tv_title);
            mTextContent = findViewById(R.id.tv_content);
            mAgreeView = findViewById(R.id.tv_agree);
            mRejectView = findViewById(R.id.tv_reject);

            mAgreeView.setOnClickListener(this);
            mRejectView.setOnClickListener(this);
        }

        public Builder setTextContent(int id) {
            return setTextContent(getString(id));
        }

        public Builder setTextContent(CharSequence text) {
            mTextContent.setText(text);
            return this;
        }

        /**
         * Installs LinkMovementMethod so clickable spans in the text, such as ClickableSpan or
         * URLSpan, react to taps; a plain String without spans gains nothing over setTextContent.
         */
        public Builder setTextContentForLink(CharSequence text) {
            mTextContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTextContent.setText(text);
            return this;
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            // Any call, even with empty text, switches the title VISIBLE.
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(text);
            return this;
        }

        public Builder setConfirm(int id) {
            return setConfirm(getString(id));
        }

        /**
         * Labels the agree button; the reject button's text comes only from the layout, since no
         * setter here changes it.
         */
        public Builder setConfirm(CharSequence text) {
            mAgreeView.setText(text);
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
            if (mAutoDismiss) {
                dismiss();
            }

            // With no listener, each button only dismisses, and only when auto-dismiss is on.
            if (mListener == null) {
                return;
            }

            if (v == mAgreeView) {
                mListener.onConfirm(getDialog());
            } else if (v == mRejectView) {
                // onReject receives no dialog, unlike onConfirm, so its handler has no dialog
                // argument to act on when auto-dismiss is off.
                mListener.onReject();
            }
        }
    }

    public interface OnConfirmListener {

        void onConfirm(BaseDialog dialog);

        void onReject();
    }
}
