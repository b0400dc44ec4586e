/*
 * Builds a bottom cash-out dialog that shows the streamer level, lemon count and money, each
 * inserted into a string resource. It has a cancel text that dismisses and a confirm image whose
 * handler the caller supplies through setConfirmListener.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

/**
 * 主播提现
 */
public class CashOutDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {

        private TextView tvCancel, tvStreamerLevel, tvLemon, tvMoney;
        private ImageView ivConfirm;
        /**
         * The views are looked up only after setContentView, because findViewById searches the
         * layout that was just set.
         */
        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_bottom_cash_out);
            setAnimStyle(R.style.BottomAnimStyle2);

            tvCancel = findViewById(R.id.tvCancel);
            tvMoney = findViewById(R.id.tvMoney);
            tvLemon = findViewById(R.id.tvLemonNum);
            ivConfirm = findViewById(R.id.ivConfirm);
            tvStreamerLevel = findViewById(R.id.tvStreamerLevel);

            tvCancel.setOnClickListener(v -> dismiss());

        }


        public Builder setLemon(String lemon) {
            tvLemon.setText(String.format(getString(R.string.money_num), lemon));
            return this;
        }

        public Builder setLevel(String level) {
            tvStreamerLevel.setText(String.format(getString(R.string.money_num), level));
            return this;
        }

        public Builder setMoney(String money) {
            tvMoney.setText(String.format(getString(R.string.money_num), money));
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            // The wrapper dismisses first and then forwards the tapped view to the caller's
            // listener. Until this setter is called, the confirm image has no click handler.
            ivConfirm.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
            return this;
        }

    }


}
