/*
 * Lets the user pay for a VIP plan on behalf of another user, whose id arrives as the "user_id"
 * extra. The activity asks GiftVipViewModel for that user's profile and the month and year product
 * lists. It then fills the header and builds two MemberCenterMonthFragment pages, month first and
 * year second, inside a tabbed ViewPager. Each page reports the chosen product id and pay type
 * back through MemCenterberCallback into four fields, and pay() reads the pair that belongs to the
 * visible tab. A successful payment broadcasts refresh events and closes both this screen and
 * SelectToGiveVipActivity.
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.lifecycle.ActivityStack;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.MemberPagerAdapter;
import com.lordenia.zy.simonhome.element.beans.ProductVipBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.net.Requester;
import com.lordenia.zy.simonhome.ui.view.WrapContentHeightViewPager;
import com.lordenia.zy.simonhome.utils.PayCallBackDelay;
import com.lordenia.zy.simonhome.utils.PayUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;

public class GiftVipActivity extends MyActivity implements MemberCenterMonthFragment.MemCenterberCallback {

    @BindView(R.id.tv_gift_rule)
    TextView tvGiftRule;
    @BindView(R.id.iv_user_profile)
    CircleImageView ivUserProfile;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.iv_year_view)
    ImageView ivYearView;
    @BindView(R.id.iv_month_view)
    ImageView ivMonthView;

    private GiftVipViewModel viewModel;
    private String targetUid;
    /**
     * vipType is only assigned here, so the gift-status refresh event sent in pay() always carries
     * 1.
     */
    private int vipType = 1;
    private int payType = 1;

    /**
     * Latest product id chosen on each page. It stays 0 until a default or a click sets it, and
     * pay() treats any value of 0 or less as no choice.
     */
    int selectMonthId;
    int selectYearId;
    /**
     * Pay type per page, starting at 1. That is the value the fragment sends for its aliPay
     * button; the wechatPay button sends 2.
     */
    int selectMonthPaytype = 1;
    int selectYearPaytype = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_vip;
    }

    @Override
    protected int getToolBarId() {
        return org.devio.takephoto.R.id.toolbar;
    }

    @Override
    protected void initView() {
        initPreData();
        viewModel = new ViewModelProvider(this).get(GiftVipViewModel.class);
        initListener();
    }

    private void initPreData() {
        targetUid = getIntent().getStringExtra("user_id");
    }

    private void initListener() {
        tvGiftRule.setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://app.vipgift.example/v4/web/give_rule").putExtra("type", "haha")));
        myToolBar.setLeftIconListener(v -> finish());
        myToolBar.setRightTextListener(v -> startActivity(new Intent(this, VipCenterActivity.class).putExtra("entrance", "gift")));
        ivPay.setOnClickListener(v -> pay());
    }

    @Override
    protected void initData() {
        if (Utils.checkEmpty(targetUid)) MyToast.showMessage("获取用户信息异常");
        viewModel.getProductVip(targetUid);
        // Observing after the request has been issued still delivers the result, because LiveData
        // hands its latest value to an observer once it becomes active.
        initDataObserver();
    }

    private void initDataObserver() {
        viewModel.infoData.observe(this, this::setProductData);
    }

    private void setProductData(ProductVipBean.DataBean dataBean) {
        ProductVipBean.DataBean.UserInfoBean userInfoBean = dataBean.getUser_info();
        ProductVipBean.DataBean.ProductListBean productList = dataBean.getProduct_list();
        //设置用户信息
        Glide.with(this).load(userInfoBean.getAvatar()).into(ivUserProfile);
        tvUserName.setText(userInfoBean.getNick_name());
        // A level of 0 leaves the badge and end-date text untouched. Level 1 shows the one-month
        // icon, and any other nonzero level, such as 2, shows the one-year icon.
        if (userInfoBean.getVip_level() != 0) {
            int vipLevel = userInfoBean.getVip_level();
            int vipDraw = vipLevel == 1 ? R.mipmap.icon_vip_one_month : R.mipmap.icon_vip_oneyear;
            ivVipLevel.setImageResource(vipDraw);
            tvUserLevel.setText(String.format(getString(R.string.vip_end_time), userInfoBean.getVip_end_date()));
        }

        //设置默认选项
        for (int i = 0; i < productList.getMonth().size(); i++) {
            if (productList.getMonth().get(i).getIs_default_select().equals("1"))
                selectMonthId = Integer.parseInt(productList.getMonth().get(i).getId());
        }
        for (int i = 0; i < productList.getYear().size(); i++) {
            if (productList.getYear().get(i).getIs_default_select().equals("1"))
                selectYearId = Integer.parseInt(productList.getYear().get(i).getId());
        }
        //初始化viewpager
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        // The second argument is the list type: 1 makes the fragment report through the month
        // callbacks and 0 through the year ones. This order must match pay(), which treats tab 0
        // as month and tab 1 as year.
        mFragmentList.add(MemberCenterMonthFragment.newInstance(productList.getMonth(), 1,true,"other","2.2.0"));
        mFragmentList.add(MemberCenterMonthFragment.newInstance(productList.getYear(), 0,true,"other","2.2.0"));
        // A limit equal to the page count keeps both fragments alive, so the page that is off
        // screen keeps its rows and its selection while the user switches tabs.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        MemberPagerAdapter mMemberPagerAdapter = new MemberPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mMemberPagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //滑动动画逻辑
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Offsets under 5 pixels are ignored and the final state is left to
                // onPageSelected. Otherwise the fraction cross-fades the two images; for example,
                // an offset of 0.3 gives the month image alpha 0.7 and the year image 0.3.
                if (positionOffsetPixels < 5) return;
                ivMonthView.setAlpha(1 - positionOffset);
                ivYearView.setAlpha(positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps both images to fully shown or fully hidden, going by the tab layout's
                // current tab rather than the position argument.
                if (tabLayout.getCurrentTab() == 0) {
                    ivMonthView.setAlpha((float) 1);
                    ivYearView.setAlpha((float) 0);
                }else if (tabLayout.getCurrentTab()==1){
                    ivMonthView.setAlpha((float) 0);
                    ivYearView.setAlpha((float) 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void pay() {
        // The spinner is shown before validation, so the early return below has to dismiss it.
        LoadingHelper.show();
        int  choosePayType;
        int  chooseId;
        // Tab 0 is the month page; any other tab is treated as year.
        if (tabLayout.getCurrentTab()==0){
            chooseId=selectMonthId;
            choosePayType=selectMonthPaytype;
        }else {
            chooseId=selectYearId;
            choosePayType=selectYearPaytype;
        }
        if (chooseId<=0) {
            MyToast.showMessage("请选择会员套餐");
            LoadingHelper.dismiss();
            return;
        }

        // The target id is parsed here, so it must be a numeric string.
        PayUtils payUtils = new PayUtils(this, choosePayType, chooseId, Integer.parseInt(targetUid),true);
        payUtils.setCallBac(new PayCallBackDelay() {
            @Override
            public void success() {
                MyToast.showMessage("支付成功");
                EventPool.callTag("刷新推荐用户");
                EventPool.callInt("刷新赠送VIP目标用户状态",vipType);
                EventPool.callTag("刷新首页-我的");
                EventPool.callTag("刷新vip center");
                Requester.refreshUser();
                // Also removes SelectToGiveVipActivity through the activity stack, so neither gift
                // screen stays open after success.
                ActivityStack.INSTANCE.finishActivity(SelectToGiveVipActivity.class);
                finish();
            }
        });
    }

    @Override
    public void selectMonthItem(int id) {
        this.selectMonthId=id;
    }

    @Override
    public void selectYearItem(int id) {
        this.selectYearId=id;
    }

    @Override
    public void selectMonthPayType(int payType) {
        this.selectMonthPaytype=payType;
    }

    @Override
    public void selectYearPayType(int payType) {
        this.selectYearPaytype=payType;
    }
}
