/*
 * Builds a confirm/cancel dialog from dialog_3_messge, with a title, two message lines, an
 * optional close icon and a left and right button. The constructor binds both buttons to the
 * builder's onClick and gives the close icon a separate listener that only dismisses. The setters
 * fill text, toggle visibility and return the builder for chaining; setTitle and setMessage2
 * switch their views to VISIBLE. onClick dismisses first when auto-dismiss is on, then sends the
 * right button to onConfirm and the left button to onCancel.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.StringUtils;

/**
 * 提示对话框
 */
public class Message3Dialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /**
         * True by default, so a button click dismisses the dialog before the listener is told.
         */
        private boolean mAutoDismiss = true;

        private OnListener mListener;

        private TextView title;
        private TextView mMessageView;
        private TextView mMessageView2;
        private ImageView close_dialog;
        /**
         * Container around the left button; setCancel shows or hides this container rather than
         * the text view inside it.
         */
        private LinearLayout leftButton;
        private TextView mCancelView;
        private TextView mConfirmView;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_3_messge);
            setAnimStyle(R.style.IOSAnimStyle);

            title = findViewById(R.id.title);
            mMessageView = findViewById(R.id.tv_text);
            mMessageView2 = findViewById(R.id.tvText2);
            close_dialog = findViewById(R.id.close_dialog);
            leftButton = findViewById(R.id.leftButton);
            // Layout id btnLeft is the cancel view and btnRight the confirm view; onClick relies
            // on this mapping to pick the callback.
            mCancelView = findViewById(R.id.btnLeft);
            mConfirmView = findViewById(R.id.btnRight);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
            // The close icon bypasses onClick, so it dismisses whatever mAutoDismiss is and never
            // notifies the listener.
            close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public Builder setMessage(int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setclose(int id) {
            return setclose(getString(id));
        }

        public Builder setclose(CharSequence text) {
            // The icon is shown only when the text equals "11" exactly; any other text, an empty
            // string or null hides it with GONE. With the int overload, the resource string itself
            // must equal "11".
            if (!TextUtils.isEmpty(text) && text.equals("11")) {
                close_dialog.setVisibility(View.VISIBLE);
            }else {
                close_dialog.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setMessage2(int id) {
            return setMessage2(getString(id));
        }

        public Builder setMessage2(CharSequence text) {
            // Any call, even with empty text, makes the second line VISIBLE.
            mMessageView2.setVisibility(View.VISIBLE);
            mMessageView2.setText(text);
            return this;
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            title.setVisibility(View.VISIBLE);
            title.setText(text);
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            // Null or empty text hides the whole left-button container with GONE, leaving only the
            // confirm button; otherwise the container is shown and the button labelled.
            if (StringUtils.isNotEmpty(text)){
                leftButton.setVisibility(View.VISIBLE);
                mCancelView.setText(text);
            }else {
                leftButton.setVisibility(View.GONE);
            }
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

        public Builder setListener(OnListener listener) {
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

            if (mListener == null) {
                return;
            }

            // Only the two buttons reach this method, because the close icon has its own listener.
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onConfirm serves the right button and onCancel the left; both receive the dialog from
     * getDialog().
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
