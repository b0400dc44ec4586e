/*
 * Shows the user's withdrawable income and verification state from wallet data. It lets the user
 * start a withdrawal, open income and cash records, read the withdrawal explanation page, or edit
 * verification details. initView takes two view models: a MyWalletViewModel scoped to the host
 * activity, so wallet data is shared with anything else in that activity that observes it, and a
 * fragment-scoped MyIncomeViewModel that only sends the withdrawal request. The observer copies
 * income fields into this fragment's fields on each update, and the click handlers read those
 * fields later, so each action works on the most recent wallet data received.
 */
package com.lordenia.zy.simonhome.ui.fragment.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.beans.MyWalletBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.CashDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.IncomeActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletViewModel;
import com.lordenia.zy.simonhome.ui.activity.wallet.WalletAuthActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.CashOutDialog;
import com.lordenia.zy.simonhome.utils.Utils;

public class MyIncomeFragment extends MyFragment {


    private MyIncomeViewModel viewModel;
    private MyWalletViewModel hostViewModel;

    @BindView(R.id.tvIncomeDetail) TextView tvIncomeDetail;
    @BindView(R.id.tvCashDesc) TextView tvCashDesc;
    @BindView(R.id.tvLemon) TextView tvLemon;
    @BindView(R.id.tvDesc) TextView tvDesc;
    @BindView(R.id.tvIncome) TextView tvIncome;
    @BindView(R.id.tvAuth) TextView tvAuth;
    @BindView(R.id.ivCashOut) TextView ivCashOut;

    /**
     * Withdrawable amount from getAllow_cash; it is shown in tvLemon, passed to the dialog and
     * sent as the first argument of postCash. It stays null until the first wallet data with
     * income info arrives.
     */
    private String money ;
    private String zhubo_ningmeng  = "";
    private String zhubo_ningmeng_cash  = "";
    private String gift_ningmeng  = "";
    private String gift_ningmeng_cash  = "";
    private String zhubo_video_ningmeng;
    /**
     * Verified real name; an empty or null value means not verified, and both the status label and
     * the withdrawal confirm check rely on that.
     */
    private String name ="" ;
    private String protocolUrl ;
    /**
     * Never null after the first income update, because a missing value is replaced with an empty
     * bean; it is null only before data arrives.
     */
    private MyWalletBean.DataBean.IncomeInfoBean.AuthInfoBean authInfoBean ;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_income;
    }

    @Override
    protected void initView() {
        // Activity scope means every fragment of mActivity that asks for MyWalletViewModel gets
        // this same instance.
        hostViewModel = new ViewModelProvider(mActivity).get(MyWalletViewModel.class);
        viewModel = new ViewModelProvider(this).get(MyIncomeViewModel.class);

    }

    @Override
    protected void initData() {

        initDataObserver();
        initListener();


    }

    private void initDataObserver() {
        hostViewModel.getWalletData().observe(this, bean -> {
            // Updates without income info are ignored entirely, so the fields and views keep their
            // previous values.
            if (bean.getIncome_info() == null) {
                return;
            }
            money = bean.getIncome_info().getAllow_cash();
            zhubo_ningmeng = bean.getIncome_info().getZhubo_ningmeng();
            zhubo_ningmeng_cash = bean.getIncome_info().getZhubo_ningmeng_cash();
            zhubo_video_ningmeng = bean.getIncome_info().getZhubo_video_ningmeng();
            gift_ningmeng = bean.getIncome_info().getGift_ningmeng();
            gift_ningmeng_cash = bean.getIncome_info().getGift_ningmeng_cash();
            tvLemon.setText(money);

            // Only the exact string "0" disables and greys the button; any other value, such as
            // "0.00" or "5", enables it.
            if (bean.getIncome_info().getCash_ninmeng().equals("0")) {
                ivCashOut.setClickable(false);
                ivCashOut.setTextColor(Color.parseColor("#ffffff"));
                ivCashOut.setBackgroundResource(R.drawable.btn_gray_round);
            } else {
                ivCashOut.setClickable(true);
                ivCashOut.setTextColor(Color.parseColor("#f9bc02"));
                ivCashOut.setBackgroundResource(R.drawable.bg_yellow_round);
            }
            protocolUrl = bean.getIncome_info().getCash_explain_h5_url();

            authInfoBean = bean.getIncome_info().getAuth_info();
            if(authInfoBean == null){
                authInfoBean = new MyWalletBean.DataBean.IncomeInfoBean.AuthInfoBean();
            }

            // Drives the status label: an empty name shows the not-verified text, otherwise the
            // verified text followed by the name.
            name = authInfoBean.getArd_realname();
            if (Utils.checkEmpty(name)) {
                tvDesc.setText("未实名");
            } else {
                tvDesc.setText("已实名" + name);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void initListener() {
        ivCashOut.setOnClickListener(view -> showDialog());

        tvIncomeDetail.setOnClickListener(view -> {
            skipActivity(IncomeActivity.class);
        });

        tvCashDesc.setOnClickListener(view -> {

            skipProtocol();
        });


        tvIncome.setOnClickListener(view -> {
            skipActivity(CashDetailActivity.class);
        });

        tvAuth.setOnClickListener(view -> {
            skipAuth();
        });
    }

    private void skipAuth() {
        // Guards against clicks made before any income data has arrived.
        if(authInfoBean == null){
            return ;
        }

        Intent intent = new Intent(mActivity,WalletAuthActivity.class);

        // Prefill the form when the user is already authenticated
        if(!Utils.checkEmpty(authInfoBean.getArd_idnum())){
            intent.putExtra("name",authInfoBean.getArd_realname());
            intent.putExtra("id",authInfoBean.getArd_idnum());
            intent.putExtra("wechat",authInfoBean.getArd_wechat_id());
            intent.putExtra("aliPay",authInfoBean.getArd_alipay_id());
        }
        // The callback ignores resultCode and data and always reloads wallet info, which triggers
        // the observer above again.
        startActivityForResult(intent, (resultCode, data) -> hostViewModel.getWalletInfo());
    }

    private void skipProtocol() {

        // Without a URL the click does nothing.
        if(!Utils.checkEmpty(protocolUrl)){

            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("url",protocolUrl);
            startActivity(intent);
        }


    }

    private void showDialog() {


        // Reads the current LiveData value rather than the cached fields, so a click before any
        // data shows a toast instead of a dialog with null amounts.
        MyWalletBean.DataBean value = hostViewModel.getWalletData().getValue();
        if(value == null || value.getIncome_info() == null){
            toast("不满足提现条件");
            return ;
        }



        new CashOutDialog.Builder(mActivity)
                .setMoney(money)
                .setLemon(zhubo_ningmeng_cash)
                .setLevel(gift_ningmeng_cash)
                .setConfirmListener(view -> {
                    // Verification is checked at confirm time, not when the button is tapped, so
                    // the dialog still opens for unverified users.
                    if (Utils.checkEmpty(name)) {
                        MyToast.showMessage("请您先进行实名认证！");
                        return;
                    }
                    // Sends the cached values with an empty type string; handling of the outcome
                    // is left to the view model's observer.
                    viewModel.postCash(money,"",zhubo_ningmeng,gift_ningmeng,zhubo_video_ningmeng);
                })
                .show();
    }
}
