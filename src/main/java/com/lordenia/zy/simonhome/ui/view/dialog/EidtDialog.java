/*
 * Shows a text-input dialog with an optional title, a hint, and left and right buttons. Both
 * buttons route through onClick, which dismisses first when auto-dismiss is on and then tells
 * OnListener which button was pressed. The right button also hands over the EditText so the
 * listener reads the typed text itself. Each text setter accepts either a string resource id or
 * text.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class EidtDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        /** 自动关闭 */
        private boolean mAutoDismiss = true;

        /** 监听器 */
        private OnListener mListener;

        /** 标题 */
        private final TextView mTitleView;
        /** 消息 */
        private final EditText mMessageView;
        /** 左按钮 */
        private final TextView btnLeft;
        /** 右按钮 */
        private final TextView btnRight;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_edittext);
            setAnimStyle(R.style.IOSAnimStyle);
            mTitleView = (TextView) findViewById(R.id.tv_dialog_message_title);
            mMessageView = (EditText) findViewById(R.id.et_dialog_title_message);
            btnLeft = (TextView) findViewById(R.id.btnLeft);
            btnRight = (TextView) findViewById(R.id.btnRight);

            btnLeft.setOnClickListener(this);
            btnRight.setOnClickListener(this);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            // When StringUtils.isEmpty reports the text empty, the title view is hidden rather
            // than left blank.
            if (!StringUtils.isEmpty(text)) {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setText(text);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * The hint only shows while the field is empty; no text is prefilled.
         */
        public Builder setHint(int id) { return setHint(getString(id)); }

        public Builder setHint(CharSequence text){
            mMessageView.setHint(text);
            return this;
        }

        public Builder setBtnLeft(int id) { return setBtnLeft(getString(id)); }

        public Builder setBtnLeft(CharSequence text){
            btnLeft.setText(text);
            // The left button is hidden for null or "" text. The right button has no such check
            // and always stays visible.
            btnLeft.setVisibility(text != null && !"".equals(text.toString()) ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setBtnRight(int id) { return setBtnRight(getString(id)); }

        public Builder setBtnRight(CharSequence text){
            btnRight.setText(text);
            return this;
        }

        /**
         * With false, onClick no longer dismisses, so closing the dialog is up to the listener
         * through the dialog it receives.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public Builder addOnShowListener(BaseDialog.OnShowListener listener) {
            return super.addOnShowListener(listener);
        }

        @Override
        public void onClick(View v) {
            // Dismissal happens before the callbacks, whether or not a listener is set.
            if (mAutoDismiss) {
                dismiss();
            }

            if (mListener != null ) {

                if (v == btnLeft) {
                    mListener.onBtnLeft(getDialog());
                }else if (v == btnRight){
                    // Only the right button passes the EditText; both buttons pass the dialog.
                    mListener.onBtnRight(getEditText() , getDialog());
                }

            }

        }

        /**
         * Returns the EditText view itself, not its text, so the listener reads the current input.
         */
        private EditText getEditText(){
            return mMessageView;
        }
    }

    public interface OnListener {
        void onBtnLeft(BaseDialog dialog);
        void onBtnRight(EditText mMessageView,BaseDialog dialog);
    }
}
