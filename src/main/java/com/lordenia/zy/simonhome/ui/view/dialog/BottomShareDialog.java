/*
 * Builds a bottom sheet of share rows on top of MyDialogFragment.Builder, with a cancel text that
 * only dismisses. Each of the three wired rows forwards to its own OnListener method and passes
 * the dialog from getDialog(). The handlers read mListener when clicked rather than when built, so
 * setListener may be called after the constructor has wired them.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

public class BottomShareDialog {


    public static final class Builder
            extends MyDialogFragment.Builder<BottomShareDialog.Builder> {

        private TextView tvCancel;
        private LinearLayout shareWeiChat, shareCircleof, shareSina, shareQQ, shareQQzone, downloadimg;
        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_bottom_share);
            setAnimStyle(R.style.BottomAnimStyle2);

            tvCancel = findViewById(R.id.tvCancel);
            shareWeiChat = findViewById(R.id.shareWeiChat);
            shareCircleof = findViewById(R.id.shareCircleof);
            shareSina = findViewById(R.id.shareSina);
            initListener();
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void initListener() {
            tvCancel.setOnClickListener(v -> dismiss());
            shareWeiChat.setOnClickListener(v -> {
                // The share rows do not dismiss on their own; they hand the dialog to the
                // listener, which decides whether to close it.
                mListener.onWeiChat(getDialog());
            });
            shareCircleof.setOnClickListener(v -> {
                mListener.onCircleof(getDialog());
            });
            shareSina.setOnClickListener(v -> {
                mListener.onSina(getDialog());
            });
        }

    }

    /**
     * 微信好友、朋友圈、新浪微博
     */
    public interface OnListener {

        void onWeiChat(BaseDialog dialog);
        void onCircleof(BaseDialog dialog);
        void onSina(BaseDialog dialog);
    }
}
