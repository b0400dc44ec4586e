/*
 * Builds a bottom purchase dialog that shows a lemon count and a price and offers two pay buttons.
 * Callers fill it through chained setters: setLemon and setMoney format the labels, setId stores
 * the goods id, and setEntrance and setPayListener keep values that the pay handlers read later.
 * Either pay button dismisses, reports through UmengUtils.submitOrderNingmeng and
 * payOrderNingmeng, then creates a PayLemonUtils with a pay type and the request map.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.utils.PayCallBackDelay;
import com.lordenia.zy.simonhome.utils.PayLemonUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买柠檬
 */
public class BuyLemonDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {

        private TextView tvCancel, tvLemon, tvMoney;
        private ImageView ivAliPay, ivWeChatPay;
        /**
         * These are the request parameters handed to PayLemonUtils. The map holds only goods_id,
         * put by setId, and the same instance is passed on every pay click.
         */
        Map<String, String> map;
        private String entrance;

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

        private void initListener() {
            tvCancel.setOnClickListener(v -> dismiss());
            ivAliPay.setOnClickListener(v -> {
                dismiss();
                // The amount reported here is the formatted label text produced by setMoney, not
                // the raw money argument. The same entrance and payment label go to both
                // UmengUtils calls.
                UmengUtils.submitOrderNingmeng(getActivity(), entrance, tvMoney.getText().toString(), "ALIPAY");
                UmengUtils.payOrderNingmeng(getActivity(), entrance, tvMoney.getText().toString(), "ALIPAY");
                // Pay type 1 here and 2 in the other handler tell PayLemonUtils which button was
                // used. callBackDelay is read at click time, so setPayListener may come after the
                // handlers are wired.
                new PayLemonUtils(getActivity(), 1, map).setCallBac(callBackDelay);
            });
            ivWeChatPay.setOnClickListener(v -> {
                dismiss();
                UmengUtils.submitOrderNingmeng(getActivity(), entrance, tvMoney.getText().toString(), "WECHATPAY");
                UmengUtils.payOrderNingmeng(getActivity(), entrance, tvMoney.getText().toString(), "WECHATPAY");
                new PayLemonUtils(getActivity(), 2, map).setCallBac(callBackDelay);
            });
        }

        public Builder setLemon(String lemon) {
            // The lemon value is substituted into the lemon_num string resource with
            // String.format, so that resource needs one string placeholder.
            tvLemon.setText(String.format(getString(R.string.lemon_num), lemon));
            return this;
        }

        public Builder setMoney(String money) {
            tvMoney.setText(String.format(getString(R.string.money_num), money));
            return this;
        }

        private PayCallBackDelay callBackDelay;

        public Builder setPayListener(PayCallBackDelay callBackDelay) {
            this.callBackDelay = callBackDelay;
            return this;
        }


        public Builder setId(String id) {
            map.put("goods_id", id);
            return this;
        }

        public Builder setEntrance(String entrance) {
            this.entrance = entrance;
            return this;
        }
    }

}
