/*
 * Lets the user choose whether a post shows their location, and fetches that location once.
 * initView applies the stored "is_show_ad" choice to the two rows, then creates and starts a
 * one-shot AMap location client. When the fix succeeds, the province and city are written into
 * tvAdsName. Picking a row saves the choice to MyData, posts LocShowEvent and closes the screen.
 * The "show" choice is only saved after tvAdsName holds a real address. onDestroy releases the
 * location client.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.event.LocShowEvent;

import org.greenrobot.eventbus.EventBus;

public class ShowAddressActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_noads_name)
    TextView tvNoadsName;
    @BindView(R.id.iv_show_no)
    ImageView ivShowNo;
    @BindView(R.id.rl_show_no)
    RelativeLayout rlShowNo;
    @BindView(R.id.tv_ads_name)
    TextView tvAdsName;
    @BindView(R.id.iv_show_yes)
    ImageView ivShowYes;
    @BindView(R.id.rl_show_yes)
    RelativeLayout rlShowYes;
    /**
     * "0" means hide the location and "1" means show it; the stored value is read in initView and
     * rewritten on each row click.
     */
    private String is_show_ad = "0";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Province and city from the last successful fix; it is also the text the "show" choice saves
     * as user_address.
     */
    private String shortAddress = "";

    @Override
    public void setRes() {
        res = R.layout.activity_address_isshow;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("所在位置");
        is_show_ad = MyData.INSTANCE.getString("is_show_ad","0");
        // Any stored value other than "0" is treated as "show", so only the "show" row is
        // highlighted and checked.
        if (!is_show_ad.equals("0")) {
            tvNoadsName.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
            tvAdsName.setTextColor(getResources().getColor(R.color.theme_color));
            ivShowNo.setVisibility(View.GONE);
            ivShowYes.setVisibility(View.VISIBLE);
        }
        initLocation();
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Called by the location client; with once-location set, a started client delivers a single
     * result.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                //错误码为0代表定位成功
                if (location.getErrorCode() == 0) {
                    // Only province and city are kept, for example a province of "A" and a city of
                    // "B" give "AB"; street details are dropped.
                    shortAddress = location.getProvince() + location.getCity();
                    tvAdsName.setText(shortAddress);
                } else {
                    //定位失败
                    showToastMsg("定位失败" + " 错误码:" + location.getErrorCode() + " " + location.getErrorInfo());
                }
            } else {
                showToastMsg("定位失败，loc is null");
            }
        }
    };

    //初始化定位
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());

        //获取默认的定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Settings used by initLocation and reused by startLocation; timeouts and intervals are in
        // milliseconds, so 30000 is 30 s.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call, so it is not tied to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(true);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        // The option is applied again before each start, so startLocation always uses the current
        // locationOption.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The client is destroyed and set to null, so a second call does nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void initData() {
        // Placeholder text that onViewClicked checks for to tell whether a fix has arrived yet.
        tvAdsName.setText("定位中..");
    }


    @OnClick({R.id.rl_show_no, R.id.rl_show_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_show_no:
                // Hiding needs no location, so this choice is saved and the screen closes at once.
                is_show_ad = "0";
                tvNoadsName.setTextColor(getResources().getColor(R.color.theme_color));
                tvAdsName.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                ivShowNo.setVisibility(View.VISIBLE);
                ivShowYes.setVisibility(View.GONE);
                MyData.INSTANCE.put("is_show_ad", is_show_ad);
                EventBus.getDefault().post(new LocShowEvent());
                finish();
                break;
            case R.id.rl_show_yes:
                is_show_ad = "1";
                tvNoadsName.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvAdsName.setTextColor(getResources().getColor(R.color.theme_color));
                ivShowNo.setVisibility(View.GONE);
                ivShowYes.setVisibility(View.VISIBLE);
                // Both the placeholder text and its shorter form count as "not located yet"; the
                // rows are already switched, but nothing is saved and the screen stays open.
                if (tvAdsName.getText().toString().equals("定位中") || tvAdsName.getText().toString().equals("定位中..")) {
                    showToastMsg("定位尚未完成，无法操作");
                } else {
                    MyData.INSTANCE.put("is_show_ad", is_show_ad);
                    // The saved address is the text now shown, which is the province and city from
                    // the fix.
                    MyData.INSTANCE.put("user_address", tvAdsName.getText().toString());
                    EventBus.getDefault().post(new LocShowEvent());

                    finish();
                }
                break;
        }
    }
}
