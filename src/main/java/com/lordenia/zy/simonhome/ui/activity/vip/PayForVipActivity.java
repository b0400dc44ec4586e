/*
 * Shows a VIP purchase screen. On creation it records a page view and wires click listeners, then
 * asks GiftVipViewModel for user info and observes its userData to fill in the avatar, name,
 * current VIP level and the month and year prices. Tapping the plan and payment options updates
 * the selection views and the vipType and payType fields, which pay() reads when it builds the
 * request for PayUtils. On a successful payment it fires several EventPool tags, refreshes the
 * user through Requester and closes itself, also closing VipCenterActivity when the entrance extra
 * is "creategroup".
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.lifecycle.ActivityStack;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.PayBean;
import com.lordenia.zy.simonhome.net.Requester;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.view.view.PayView;
import com.lordenia.zy.simonhome.ui.view.view.VipSelectView;
import com.lordenia.zy.simonhome.utils.PayCallBackDelay;
import com.lordenia.zy.simonhome.utils.PayUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayForVipActivity extends MyActivity {


    @BindView(R.id.iv_user_profile)
    CircleImageView ivUserProfile;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.vs_month)
    VipSelectView vsMonth;
    @BindView(R.id.vs_year)
    VipSelectView vsYear;
    @BindView(R.id.ali_pay)
    PayView aliPay;
    @BindView(R.id.wechat_pay)
    PayView wechatPay;
    @BindView(R.id.gif_day_mine)
    TextView gifDayMine;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.vip_level)
    ImageView ivVipLevel;
    /**
     * Selected plan, sent as the viptype parameter: 1 for month (the default) and 2 for year, set
     * by chooseMonth and chooseYear.
     */
    private int vipType = 1;
    /**
     * Payment channel handed to PayUtils: 1 matches the Alipay option (the default) and 2 the
     * WeChat option.
     */
    private int payType = 1;
    /**
     * Replaced in initView by the intent's entrance extra, which can be null; it goes to analytics
     * and is compared in pay's success callback.
     */
    private String entrance = "";
    /**
     * Fixed value passed with the page-view and member-click analytics events.
     */
    private String  abtest = "2.1.0";

    private GiftVipViewModel viewModel;

    @Override
    protected int getToolBarId() {
        return R.id.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_vip;
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(GiftVipViewModel.class);
        entrance=getIntent().getStringExtra("entrance");
        isBaseProint = false;
        UmengUtils.pageviewMemberprice(this,entrance,abtest);
        initListener();

    }

    private void initListener() {
        myToolBar.setLeftIconListener((view) -> finish());
        ivPay.setOnClickListener((view) -> pay());
        vsMonth.setOnClickListener((view) -> chooseMonth());
        vsYear.setOnClickListener((view) -> chooseYear());
        aliPay.setClickListener((view) -> chooseAliPay());
        wechatPay.setClickListener((view) -> chooseWechatPay());
    }

    @Override
    protected void initData() {
        // An empty uid only shows a toast; the user-info request is still sent with it.
        if (Utils.checkEmpty(MainActivity.getUid()))
            MyToast.showMessage("获取用户信息异常");
        viewModel.getUserInfo(MainActivity.getUid());
        initDataObserver();
    }

    private void initDataObserver() {

        // Observing after the request still works because LiveData hands its latest value to
        // setData once this activity is active.
        viewModel.userData.observe(this, (bean) -> setData(bean));
    }

    private void setData(PayBean bean) {
        // Any status other than 200 disables the pay button and shows the server message, so no
        // purchase can start from this screen.
        if (bean.getStatus() == 200) {
            PayBean.DataBean.UserInfoBean userInfo = bean.getData().getUserInfo();
            Glide.with(this).load(userInfo.getAvatar()).into(ivUserProfile);
            tvUserName.setText(userInfo.getNick_name());
            int vipLevel = 0;
            // A non-numeric level is reported through CrashReport instead of crashing the screen.
            try {
                vipLevel = Integer.parseInt(userInfo.getVip_level());
            } catch (NumberFormatException e) {
                CrashReport.postCatchedException(e);
            } finally {
                // Falls back to level 0 when the value could not be parsed
                MyData.INSTANCE.put("vip_level", vipLevel);
                MainActivity.setVipLevel(vipLevel);
            }
            // Level 0 keeps the default icon and level text; level 1 picks the one-month icon and
            // any other nonzero level the one-year icon, e.g. 2 gives icon_vip_oneyear.
            if (vipLevel != 0) {
                int vipIcon = vipLevel == 1 ? R.mipmap.icon_vip_one_month : R.mipmap.icon_vip_oneyear;
                ivVipLevel.setImageResource(vipIcon);
                tvUserLevel.setText(String.format(getString(R.string.vip_end_time), userInfo.getVip_end_date()));
            }
            List<PayBean.DataBean.ProductsBean> products = bean.getData().getProducts();
            // With no products, both price views keep what the layout gave them.
            if (Utils.checkEmpty(products))
                return;
            for (PayBean.DataBean.ProductsBean bean1 : products) {
                // A null entry ends the loop, so products after it get no prices.
                if (bean1 == null)
                    return;
                // Matching is by string, so vip_type "1" fills the month view and "2" the year
                // view; other values are skipped, and a later duplicate overwrites an earlier
                // price.
                if ("1".equals(bean1.getVip_type()))
                    vsMonth.setPrice(bean1.getPrice(), bean1.getPrice_sale());
                if ("2".equals(bean1.getVip_type()))
                    vsYear.setPrice(bean1.getPrice(), bean1.getPrice_sale());
            }
        } else {
            ivPay.setEnabled(false);
            MyToast.showMessage(bean.getMessage());
        }
    }

    private void pay() {
        LoadingHelper.show();
        Map<String, String> map = new HashMap<>();
        // Only the plan goes in the map; e.g. after chooseYear it is {viptype=2}, with the channel
        // passed separately as payType.
        map.put("viptype", vipType + "");
        new PayUtils(this, payType, map).setCallBac(new PayCallBackDelay() {
            @Override
            public void success() {
                MyToast.showMessage("支付成功");
                EventPool.callTag("去除推荐位");
                EventPool.callTag("刷新推荐用户");
                EventPool.callTag("刷新vip center");
                EventPool.callTag("刷新首页-我的");
                Requester.refreshUser();
                // Coming from group creation also closes VipCenterActivity on the activity stack;
                // both branches then close this screen.
                if ("creategroup".equals(entrance)){
                    ActivityStack.INSTANCE.finishActivity(VipCenterActivity.class);
                    finish();
                }else finish();
            }
        });
    }

    /**
     * Keeps the two payment options mutually exclusive and records WeChat as channel 2.
     */
    private void chooseWechatPay() {
        aliPay.setChoose(false);
        wechatPay.setChoose(true);
        payType=2;
    }

    private void chooseAliPay() {
        aliPay.setChoose(true);
        wechatPay.setChoose(false);
        payType=1;
    }

    private void chooseYear() {
        // Logs the year-plan click to analytics before the selection changes.
        UmengUtils.btnClickMember(this, entrance, "yearmember", "年会员","998",abtest,"");
        UmengUtils.btnClickMembertype(this,"yearmember");
        vsMonth.setChoose(false);
        vsYear.setChoose(true);
        // The year plan shows 7 gift days in the gift_day text, the month plan 3.
        gifDayMine.setText(String.format(getString(R.string.gift_day), 7));
        vipType = 2;
    }

    private void chooseMonth() {
        UmengUtils.btnClickMember(this, entrance, "monthmember", "月会员","98",abtest,"");
        UmengUtils.btnClickMembertype(this,"monthmember");
        vsMonth.setChoose(true);
        vsYear.setChoose(false);
        gifDayMine.setText(String.format(getString(R.string.gift_day), 3));
        vipType = 1;
    }

    private void setData() {

    }
}
