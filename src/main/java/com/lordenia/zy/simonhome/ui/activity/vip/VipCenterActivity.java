/*
 * Shows the member center screen: the user's avatar over a blurred copy of it, the member level
 * badge and expiry text, a two-page month/year pager of feature fragments, and an optional
 * promotion dialog that can create a coupon. initView binds views, registers for refresh events,
 * draws the level state from MainActivity.getVipLevel() and stored data, and ends by creating the
 * view model and its observers, which initData then uses to start the feature fetch. Results come
 * back through LiveData into setFunctionData and dealCreateCouponResult. selectType is shared
 * state: set from the level, changed by tab selection, and sent to the member screen as "type".
 */
package com.lordenia.zy.simonhome.ui.activity.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.CircleImageView;
import com.stx.xhb.xbanner.XBanner;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.adapter.VipFunctionPagerAdapter;
import com.lordenia.zy.simonhome.element.beans.CreateCouponDataBean;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.beans.VipBean;
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean;
import com.lordenia.zy.simonhome.element.event.LevelUpEvent;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.fragment.vip.VipFunctionFragment;
import com.lordenia.zy.simonhome.ui.view.VipDiscountDialog;
import com.lordenia.zy.simonhome.ui.view.WrapContentHeightViewPager;
import com.lordenia.zy.simonhome.utils.EasyBlur;
import com.lordenia.zy.simonhome.utils.IntentUtils;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends MyActivity {

    @BindView(R.id.level_tipadd)
    TextView levelTipadd;
    @BindView(R.id.level_btn)
    ImageView levelBtn;
    @BindView(R.id.levelup_lay)
    RelativeLayout levelupLay;
    @BindView(R.id.iv_userhome_bg)
    ImageView ivUserhomeBg;
    @BindView(R.id.vip_avatar)
    CircleImageView vipAvatar;
    @BindView(R.id.img_vip_level)
    ImageView imgVipLevel;
    @BindView(R.id.tv_vip_username)
    TextView tvVipUsername;
    @BindView(R.id.bt_give_vip)
    ImageView btGiveVip;
    @BindView(R.id.iv_year)
    ImageView ivYear;
    @BindView(R.id.iv_month)
    ImageView ivMonth;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.iv_month_view)
    View ivMonthView;
    @BindView(R.id.iv_year_view)
    View ivYearView;
    @BindView(R.id.view_Pager)
    WrapContentHeightViewPager viewPager;




    private Drawable greyBg;
    private Drawable yellowBg;
    /**
     * Page index the screen opens on and passes on as "type": 0 is the month page, 1 the year
     * page; initView sets 1 for every nonzero level.
     */
    private int selectType = 0;
    private String entrance = "others";
    private VipCenterViewModel viewModel;


    /**
     * Runs on the main thread, so getMyInfo's view updates start on the UI thread; each
     * LevelUpEvent re-fetches the user info from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LevelUpEvent levelUpEvent) {
        getMyInfo();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A post to this tag re-runs getMyInfo, the same refresh path as a LevelUpEvent.
        EventPool.getTag("刷新vip center").unSticky(this, (data) -> {
            getMyInfo();
        });
        // getStringExtra returns null when the extra is absent, so the "others" default is
        // kept in that case. The value is then passed on to the member screen and the analytics
        // calls as is.
        if (getIntent().getStringExtra("entrance") != null) {
            entrance = getIntent().getStringExtra("entrance");
        }
        isBaseProint = false;


        greyBg = getDrawable(R.drawable.vp_bg_grey);
        yellowBg = getDrawable(R.drawable.vp_bg_yellow);
        // The same stored avatar URL is loaded twice: once plainly into the round avatar, and once
        // below as a raw Bitmap for the blurred background.
        Glide.with(this).load(MyData.INSTANCE.getString("user_avatar"))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(vipAvatar);
        Glide.with(this)
                .asBitmap()
                .load(MyData.INSTANCE.getString("user_avatar"))
                .into(new SimpleTarget<Bitmap>()   // 模糊系
                {
                    @Override
                    public void onResourceReady(Bitmap arg0, Transition<? super Bitmap> arg1) {
                        // The callback gets the decoded bitmap only after Glide finishes, so the
                        // background stays empty until the load succeeds; nothing is set on
                        // failure.
                        Bitmap bm = EasyBlur.with(VipCenterActivity.this)
                                .bitmap(arg0) //要模糊的图片
                                .radius(10)//模糊半径
                                .scale(4)//指定缩小图片的比例。
                                .blur();
                        ivUserhomeBg.setImageBitmap(bm);
                    }
                });

        // Level 0 hides the badge and both month and year markers, level 1 shows the month badge
        // and marker, and any other value, including negative ones, takes the year branch.
        if (MainActivity.getVipLevel() == 0) {
            imgVipLevel.setVisibility(View.GONE);
            levelTipadd.setText("您还未开通会员");
            levelTipadd.setVisibility(View.VISIBLE);
            ivYear.setVisibility(View.GONE);
            ivMonth.setVisibility(View.GONE);
            selectType = 0;
        } else if (MainActivity.getVipLevel() == 1) {
            imgVipLevel.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.icon_vip_m_head).into(imgVipLevel);
            // The end date defaults to "", so with no stored date the text is the two fixed parts
            // with nothing between them.
            levelTipadd.setText("您的会员" + MyData.INSTANCE.getString("vip_end_date", "") + "到期");
            levelTipadd.setVisibility(View.VISIBLE);
            levelBtn.setImageResource(R.mipmap.btn_openvip_black_xufei);
            ivYear.setVisibility(View.GONE);
            ivMonth.setVisibility(View.VISIBLE);
            selectType = 1;
        } else {
            imgVipLevel.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.icon_vip_s_head).into(imgVipLevel);
            levelTipadd.setText("您的会员" + MyData.INSTANCE.getString("vip_end_date", "") + "到期");
            levelTipadd.setVisibility(View.VISIBLE);
            levelBtn.setImageResource(R.mipmap.btn_openvip_black_xufei);
            ivYear.setVisibility(View.VISIBLE);
            ivMonth.setVisibility(View.GONE);
            selectType = 1;
        }






        tvVipUsername.setText(MyData.INSTANCE.getString("user_name"));
        // The first-gift flag defaults to true and is not changed here, so the rule web page opens
        // until other code stores false for that key.
        btGiveVip.setOnClickListener(v -> {
            // 控制第一次是否跳官网页面
            if (MyData.INSTANCE.getBoolean("第一次赠送会员", true)) {
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("url", "http://app.vendor.example/v4/web/give_rule?isaction=1")
                        .putExtra("type", "haha"));
            } else {
                skipActivity(SelectToGiveVipActivity.class);
            }

        });
        myToolBar.setRightTextListener((v)->{
            skipActivity(OrderActivity.class);
        });
        // Must run inside initView because initData calls viewModel.getVisiteDetail(), and
        // viewModel is only created here.
        initDataObserver();
    }

    @Override
    protected void onDestroy() {
        // Signals the menu refresh tag before unregistering and before super.onDestroy().
        EventPool.callTag("刷新我的菜单");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds each banner item: the image URL is CONNECT_API plus the item's pic path, and an empty
     * description switches the item to the grey look. A null description does not equal "", so it
     * takes the yellow branch.
     */
    private void initBanner(XBanner xBanner) {
        xBanner.loadImage((banner, model, view, position) -> {
            VipBean.DataBean data1 = (VipBean.DataBean) model;
            RelativeLayout itemBg = view.findViewById(R.id.vip_item_bg);
            ImageView icon = view.findViewById(R.id.vip_icon);
            TextView icon_title = view.findViewById(R.id.vip_title);
            TextView icon_desc = view.findViewById(R.id.vip_des);
            TextView viewNo = view.findViewById(R.id.vip_no);
            Glide.with(this)
                    .load(ConnectionIP.CONNECT_API + data1.getPic())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into(icon);
            icon_title.setText(data1.getTitle());
            icon_desc.setText(data1.getDes());
            if ("".equals(data1.getDes())) {
                itemBg.setBackground(greyBg);
                viewNo.setVisibility(View.VISIBLE);
                icon_title.setTextColor(Color.parseColor("#ffaaaaaa"));
            } else {
                itemBg.setBackground(yellowBg);
                viewNo.setVisibility(View.GONE);
                icon_title.setTextColor(Color.parseColor("#C29C4E"));
            }
        });
    }


    @Override
    public void initData() {
        // The request result is not returned here; it arrives through the vipFunctonData or
        // vipFunctonErrData observers set in initDataObserver.
        viewModel.getVisiteDetail();
        levelBtn.setOnClickListener(v -> {
            // selectType is read at click time, so it carries the tab the user last chose, not
            // only the level-based start value.
            startActivity(new Intent(this, IntentUtils.memberSelector()).putExtra("type", selectType).putExtra("entrance",entrance));
        });
    }

    private void initDataObserver() {
        // The provider is keyed to this activity, and each observer is tied to its lifecycle, so
        // callbacks stop once the activity is destroyed.
        viewModel = new ViewModelProvider(this).get(VipCenterViewModel.class);
        viewModel.vipFunctonData.observe(this, dataBean -> {
            setFunctionData(dataBean);
        });
        // On any error code the pager is still built, from default fragments, so the screen never
        // stays without pages.
        viewModel.vipFunctonErrData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errcode) {
                setFunctionData(null);
            }
        });
        viewModel.createCouponData.observe(this, createCouponDataBean -> {
            dealCreateCouponResult(createCouponDataBean);
        });
    }

    /**
     * Posts "1" on NOTIFY_PLUGIN, then loads the user's info. On status 200 it stores the new
     * level and end date in MainActivity and MyData and redraws the badge, expiry text, button and
     * markers. Any other status shows the server message.
     */
    private void getMyInfo() {
        // 通知插件
        LiveEventBus.get("NOTIFY_PLUGIN", String.class).post("1");
        // Only exceptions thrown while building and subscribing the request reach this catch;
        // their text is shown as a toast.
        try {
            RetrofitClient.api().getUserInfo(MainActivity.getUid())
                    .subscribe(new BaseObserver<UserInfoBean>() {
                        @Override
                        protected void onSuccess(UserInfoBean result) {
                            if (result.getStatus() == 200) {
                                MainActivity.setVipLevel(result.getData().getVip_level());
                                MyData.INSTANCE.put("vip_end_date", result.getData().getVip_end_date());
                                MyData.INSTANCE.put("vip_level", result.getData().getVip_level());
                                // The level-0 branch only hides views; the expiry text and button
                                // image keep whatever they showed before, and selectType is not
                                // changed on any branch.
                                if (result.getData().getVip_level() == 0) {
                                    imgVipLevel.setVisibility(View.GONE);
                                    ivYear.setVisibility(View.GONE);
                                    ivMonth.setVisibility(View.GONE);
                                } else if (result.getData().getVip_level() == 1) {
                                    imgVipLevel.setVisibility(View.VISIBLE);
                                    Glide.with(VipCenterActivity.this).load(R.mipmap.icon_vip_m_head).into(imgVipLevel);
                                    levelTipadd.setText("您的会员" + result.getData().getVip_end_date() + "到期");
                                    levelTipadd.setVisibility(View.VISIBLE);
                                    levelBtn.setImageResource(R.mipmap.btn_openvip_black_xufei);
                                    ivYear.setVisibility(View.GONE);
                                    ivMonth.setVisibility(View.VISIBLE);
                                } else {
                                    imgVipLevel.setVisibility(View.VISIBLE);
                                    Glide.with(VipCenterActivity.this).load(R.mipmap.icon_vip_s_head).into(imgVipLevel);
                                    levelTipadd.setText("您的会员" + result.getData().getVip_end_date() + "到期");
                                    levelTipadd.setVisibility(View.VISIBLE);
                                    levelBtn.setImageResource(R.mipmap.btn_openvip_black_xufei);
                                    ivYear.setVisibility(View.VISIBLE);
                                    ivMonth.setVisibility(View.GONE);
                                }
                            } else {
                                // 没成功
                                MyToast.showMessage(result.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            MyToast.showMessage(e.toString());
        }
    }

    /**
     * Builds the month (index 0) and year (index 1) fragments, with the month and year lists when
     * data is present or the default instances when it is null. It installs a new adapter and
     * listeners, opens the pager on selectType and logs that page view. It shows the promotion
     * dialog if the modal is marked open.
     */
    private void setFunctionData(VipFunctionBean.DataBean dataBean) {
        ArrayList<Fragment> list = new ArrayList<>();
        VipFunctionFragment monthFragment, yearFragment;
        if (dataBean != null) {
            monthFragment = VipFunctionFragment.getInstance(0, dataBean == null ? null : dataBean.getMonth(), dataBean == null ? null : dataBean.getYear());
            yearFragment = VipFunctionFragment.getInstance(1, dataBean == null ? null : dataBean.getMonth(), dataBean == null ? null : dataBean.getYear());
        } else {
            monthFragment = VipFunctionFragment.getInstance(0);
            yearFragment = VipFunctionFragment.getInstance(1);
        }
        list.add(monthFragment);
        list.add(yearFragment);
        // The limit equals the page count (2), so both fragments stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(list.size());
        VipFunctionPagerAdapter adapter = new VipFunctionPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                // Keeps selectType in step with the visible tab, so the level button and the
                // coupon jump open the member screen on the same type.
                selectType = position;
                UmengUtils.pageviewMember(VipCenterActivity.this, entrance, position == 0 ? "monthmember" : "yearmember");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Ignores offsets under 5 pixels. Otherwise the markers cross-fade: at
                // positionOffset 0.25 the month marker's alpha is 0.75 and the year marker's is
                // 0.25.
                if (positionOffsetPixels < 5) {
                    return;
                }
                ivMonthView.setAlpha(1 - positionOffset);
                ivYearView.setAlpha(positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Alpha is taken from the tab layout's current index rather than the position
                // argument; only indices 0 and 1 change anything.
                if (tabLayout.getCurrentTab() == 0) {
                    ivMonthView.setAlpha(1);
                    ivYearView.setAlpha(0);
                } else if (tabLayout.getCurrentTab() == 1) {
                    ivMonthView.setAlpha(0);
                    ivYearView.setAlpha(1);
                }

                // Non-members get "open" images and members get "renew" images, black for page 0
                // and red for page 1.
                if(MainActivity.getVipLevel() == 0){
                    if (position == 0) {
                        levelBtn.setImageResource(R.mipmap.btn_openvip_soon_black);
                    } else {
                        levelBtn.setImageResource(R.mipmap.btn_opensvip_soon_red);
                    }
                }else{
                    if (position == 0) {
                        levelBtn.setImageResource(R.mipmap.btn_openvip_black_xufei);
                    } else {
                        levelBtn.setImageResource(R.mipmap.btn_opensvip_red_xufei);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the opening page. The alpha is then set explicitly, so the markers match that page
        // even when no page-selected callback fires.
        viewPager.setCurrentItem(selectType);
        UmengUtils.pageviewMember(this, entrance, selectType == 0 ? "monthmember" : "yearmember");

        if (selectType == 0) {
            ivMonthView.setAlpha(1);
            ivYearView.setAlpha(0);
        } else {
            ivMonthView.setAlpha(0);
            ivYearView.setAlpha(1);
        }

        // The dialog only appears when data arrived and the modal's is_open is exactly the string
        // "1".
        if(dataBean != null){
            if(dataBean.getModal().getIs_open().equals("1")){
                // 显示弹窗
                showVipDiscountDialog(dataBean.getModal());
            }
        }
    }

    /**
     * 显示会员优惠弹窗
     * @param data
     */
    private void showVipDiscountDialog(VipFunctionBean.DataBean.ModalBean data){
            //统计会员首页弹窗曝光
        UmengUtils.popupviewAct(this,String.valueOf(data.getPromotion_id()) ,"member_page");
            // Every text and image field falls back to "" when it is null or empty, so the builder
            // never receives null from these getters.
            new VipDiscountDialog.Builder(getActivity())
                    .setTitle(TextUtils.isEmpty(data.getSub_title())? "" : data.getSub_title())
                    .setContent(TextUtils.isEmpty(data.getDesc()) ? "":data.getDesc())
                    .setTopIv(TextUtils.isEmpty(data.getImg_path()) ? "" :data.getImg_path())
                    .setConfirmIv(!TextUtils.isEmpty(data.getButton_img()) ? data.getButton_img() : "")
                    .setConfirmListener((dialog, view) -> {
                        //统计会员首页弹窗按钮点击
                        UmengUtils.btnClickAct(this,String.valueOf(data.getPromotion_id()) ,data.getButton_title());
                        // The last argument is true only when href equals "2"; the result comes
                        // back through createCouponData to dealCreateCouponResult, after the
                        // dialog is dismissed.
                        viewModel.createCoupon(data.getPromotion_id(),data.getToast(),data.getHref().equals("2"));
                        dialog.dismiss();
                    })
                    .show();
    }



    /**
     * A null result is ignored. The member screen opens only when the coupon succeeded and a jump
     * was requested. A non-empty toast shows whether or not creation succeeded.
     */
    private void dealCreateCouponResult(CreateCouponDataBean createCouponDataBean){
        if(createCouponDataBean == null){
            return;
        }
        if(createCouponDataBean.isSuccess() && createCouponDataBean.isNeedJumpVipCenter()){
            startActivity(new Intent(this, IntentUtils.memberSelector()).putExtra("type", selectType).putExtra("entrance",entrance));
        }
        if(!TextUtils.isEmpty(createCouponDataBean.getToast())){
            MyToast.showMessage(createCouponDataBean.getToast());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipcenter;
    }
}
