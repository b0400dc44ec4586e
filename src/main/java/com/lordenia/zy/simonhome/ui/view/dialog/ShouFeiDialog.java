/*
 * Builds a confirmation dialog on top of MyDialogFragment.Builder, with a title, two message
 * lines, a confirm button and an optional cancel button. The constructor inflates the layout and
 * looks up its views, and the fluent setters fill them. A click on either button first dismisses
 * the dialog when auto-dismiss is on, then tells the OnListener which button was pressed.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.StringUtils;

/**
 * 提示对话框（收费对话框）
 */
public class ShouFeiDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {

        // 标题控件
        private TextView title;
        // 内容控件
        private TextView mMessageView;
        //内容控件2
        private TextView mMessageView2;
        //左侧按钮的容器控件
        private LinearLayout leftButton;
        // 取消按钮
        private TextView mCancelView;
        // 确定按钮
        private TextView mConfirmView;

        // 点击后是否自动销毁对话框
        private boolean mAutoDismiss = true;


        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);

            // The layout must be set before the findViewById calls, which search the inflated
            // content.
            setContentView(R.layout.shoufei_layout);
            setAnimStyle(R.style.IOSAnimStyle);
            title = findViewById(R.id.title);
            mMessageView = findViewById(R.id.tvText);
            mMessageView2 = findViewById(R.id.tvText2);
            leftButton = findViewById(R.id.leftButton);
            mCancelView = findViewById(R.id.btnLeft);
            mConfirmView = findViewById(R.id.btnRight);

            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        /**
         * 设置内容
         */
        public Builder setMessage(int id) {
            // Each resource-id overload resolves the string and delegates to its CharSequence
            // version.
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setMessage2(CharSequence text) {
            mMessageView2.setText(text);
            return this;
        }
        /**
         * 设置内容
         */
        public Builder setMessage2(int id) {
            return setMessage2(getString(id));
        }
        /**
         * 设置标题
         */
        public Builder setTitle(int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            title.setText(text);
            return this;
        }
        /**
         * 设置取消
         */
        public Builder setCancel(int id) {
            return setCancel(getString(id));
        }


        /**
         * Text that StringUtils reports as empty hides the whole left container and leaves only
         * the confirm button; non-empty text shows the container and sets the label.
         */
        public Builder setCancel(CharSequence text) {
            if (StringUtils.isNotEmpty(text)) {
                leftButton.setVisibility(View.VISIBLE);
                mCancelView.setText(text);
            } else {
                leftButton.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * 设置确定
         */
        public Builder setConfirm(int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * 点击后是否自动销毁
         */
        public Builder setAutoDismiss(boolean dismiss) {
            // When false, button clicks only reach the listener, and the caller must dismiss the
            // dialog itself.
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
            // Dismissal is requested before the callback runs; with no listener set, a click only
            // dismisses.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener == null) {
                return;
            }
            // Views are compared by identity: the confirm view maps to onConfirm and the cancel
            // view to onCancel, and each receives the dialog from getDialog().
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Both callbacks receive the dialog so the caller can close it when auto-dismiss is off.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
