/*
 * Builds a centered chat card dialog with a buy text, a do-not-buy text and a close image. All
 * three route through the builder's own onClick, which tells them apart by view id.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 聊天卡弹窗
 */

public class ChatCardDialog {


    public static final class Builder
            extends MyDialogFragment.Builder<Builder> implements View.OnClickListener {

        /**
         * This is set through setListener and read only when the buy text is tapped, so it can be
         * set after construction.
         */
        private OnListener listener;

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private final TextView tvBuy;
        private final TextView tvDoNotBuy;
        private final ImageView ivClose;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_chat_card);
            setAnimStyle(R.style.IOSAnimStyle);
            tvBuy = findViewById(R.id.tv_buy);
            tvDoNotBuy = findViewById(R.id.tv_do_not_buy);
            ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(this);
            tvBuy.setOnClickListener(this);
            tvDoNotBuy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Close and do-not-buy only dismiss. Buy calls onBuy before dismissing, so the
            // listener runs while the dialog is still showing.
            if (id == R.id.iv_close || id == R.id.tv_do_not_buy) {
                dismiss();
            } else if (id == R.id.tv_buy) {
                listener.onBuy();
                dismiss();
            }
        }
    }

    public interface OnListener {

        void onBuy();

    }
}
