/*
 * Builds a two-button prompt dialog from the dialog_2_message layout, with a title, a message, a
 * left and a right button and a cancel icon. The Builder's constructor binds all three clickable
 * views to the builder's own onClick. The setters fill text, show or hide views and return the
 * builder for chaining, and create() refuses to build while the message is empty. On a click,
 * onClick first dismisses when auto-dismiss is on, then routes the left or right button to the
 * OnListener.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.StringUtils;

/**
 * 提示对话框
 */
public class Message2Dialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /**
         * True by default, so any click closes the dialog before the listener runs; set false to
         * leave closing to the listener.
         */
        private boolean mAutoDismiss = true;

        private OnListener mListener;

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView btnLeft;
        private final TextView btnRight;
        private final ImageView btnCancle;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_2_message);
            setAnimStyle(R.style.IOSAnimStyle);

            mTitleView = findViewById(R.id.tv_title);
            mMessageView = findViewById(R.id.tv_text);
            btnLeft = findViewById(R.id.btnLeft);
            btnRight = findViewById(R.id.btnRight);
            btnCancle = findViewById(R.id.btnCancle);

            // The builder handles all three clicks itself, and onClick tells them apart by view
            // identity.
            btnLeft.setOnClickListener(this);
            btnRight.setOnClickListener(this);
            btnCancle.setOnClickListener(this);
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        /**
         * Null or empty text, as judged by StringUtils.isEmpty, hides the title with GONE so its
         * space collapses; any other text shows it.
         */
        public Builder setTitle(CharSequence text) {
            if (!StringUtils.isEmpty(text)) {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(text);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setBtnLeft(int id) {
            return setBtnLeft(getString(id));
        }

        public Builder setBtnLeft(CharSequence text) {
            btnLeft.setText(text);
            // Null or "" hides the left button with GONE, and anything else makes it visible,
            // whereas setBtnRight only changes the label.
            btnLeft.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setBtnRight(int id) {
            return setBtnRight(getString(id));
        }

        public Builder setBtnRight(CharSequence text) {
            btnRight.setText(text);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * Only true has an effect: it makes the icon INVISIBLE, so it keeps its layout space;
         * false leaves the current visibility as it is.
         */
        public Builder setCancleHide(boolean b) {
            if (b) {
                btnCancle.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // setMessage must have received non-empty text before create() is called, or this
            // throws IllegalArgumentException.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("DialogInfo message not null");
            }

            return super.create();
        }

        @Override
        public void onClick(View v) {

            // When auto-dismiss is on, the listener is called after dismiss().
            if (mAutoDismiss) {
                dismiss();
            }

            // This return comes before the cancel-icon branch, so that branch's dismiss() runs
            // only when a listener is set.
            if (mListener == null) {
                return;
            }

            if (v == btnLeft) {
                mListener.onBtnLeft(getDialog());
            } else if (v == btnRight) {
                mListener.onBtnRight(getDialog());
            } else if(v == btnCancle){
                dismiss();
            }
        }
    }

    /**
     * Callbacks for the left and right buttons; each receives the BaseDialog returned by
     * getDialog().
     */
    public interface OnListener {

        void onBtnLeft(BaseDialog dialog);

        void onBtnRight(BaseDialog dialog);
    }
}
