/*
 * Builds a bottom-sheet payment chooser that shows an amount and a label, and offers two payment
 * buttons plus cancel. The constructor inflates the layout, looks up the views and wires the click
 * handlers, so the setters only change text on views that already exist. Each payment tap first
 * calls dismiss and then hands getDialog() to the OnListener, so setListener has to be called
 * before the user can tap.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;

import java.util.HashMap;
import java.util.Map;

public class ChoicePayTypeDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
    {

        private OnListener mListener;
        private TextView tvCancel, tvMoney, tvLemon;
        private ImageView ivAliPay, ivWeChatPay;
        Map<String,String> map;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_bottom_buy_lemon);
            setAnimStyle(R.style.BottomAnimStyle2);
            tvCancel = findViewById(R.id.tvCancel);
            tvMoney = findViewById(R.id.tvMoney);
            tvLemon = findViewById(R.id.tvLemonNum);
            ivAliPay = findViewById(R.id.ivAliPay);
            ivWeChatPay = findViewById(R.id.ivWeChatPay);
            map = new HashMap<>();

            initListener();
        }

        private void initListener(){
            tvCancel.setOnClickListener(view -> {
                dismiss(); });

            ivAliPay.setOnClickListener(view -> {
                dismiss();
                mListener.AliPay(getDialog());
            });

            ivWeChatPay.setOnClickListener(view -> {
                dismiss();
                mListener.WeiChatPay(getDialog());
            });
        }

        public Builder setLemon(String lemon){
            // Prefixes the value with "VIP ", so "30" shows as "VIP 30". setTitle writes the same
            // TextView without the prefix, so whichever of the two runs last wins.
            tvLemon.setText("VIP "+lemon);
            return this;
        }

        public Builder setTitle(String lemon){
            tvLemon.setText(lemon);
            return this;
        }

        public Builder setMoney(String money) {
            // The amount is substituted into the money_num format resource.
            tvMoney.setText(String.format(getString(R.string.money_num), money));
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }



    }

    public interface OnListener {
        void AliPay(BaseDialog dialog);
        void WeiChatPay(BaseDialog dialog);
    }
}
