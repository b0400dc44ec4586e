/*
 * Entry screen offering login and registration. onCreate sets the layout, binds views with
 * ButterKnife and, on API 23 and later, requests storage, phone-state and location permissions
 * with request code 123; initData does nothing. Clicks on the bound views reach onViewClicked,
 * which opens RegActivity or LoginActivity or shows a fixed toast. onPause dismisses any progress
 * shown through HttpClient.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.ui.activity.siginin.LoginActivity;
import com.lordenia.zy.simonhome.ui.activity.siginup.RegActivity;
import com.lordenia.zy.simonhome.utils.Utils;

public class LogAndRegActivity extends AppCompatActivity {

    @BindView(R.id.tv_btn_login)
    TextView tvLogin;
    @BindView(R.id.tv_btn_reg)
    TextView tvReg;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_weixin)
    ImageView loginWeixin;
    @BindView(R.id.login_sina)
    ImageView loginSina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /* Requests the runtime permissions the app needs on Android 6.0 and later. */
    public void initView() {
        setContentView(R.layout.activity_logandreg);
        // Binding looks views up in the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);
        // requestPermissions exists only from API 23, hence the version check; older devices get
        // the permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            this.requestPermissions(permissions, 123);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs every time the screen is left, including when a button opens LoginActivity or
        // RegActivity.
        HttpClient.dismissProgress();
    }

    public void initData() {
    }

    /**
     * Five ids are routed here; an id without a matching case in the switch falls through with no
     * effect.
     */
    @OnClick({R.id.login_qq, R.id.login_weixin, R.id.login_sina, R.id.tv_btn_reg, R.id.tv_btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_qq:
                // The QQ and Sina icons show the same fixed message instead of opening a screen.
                Utils.ToastMessage(this, "暂未开放");
                break;
            case R.id.login_sina:
                Utils.ToastMessage(this, "暂未开放");
                break;
            case R.id.tv_btn_reg:
                startActivity(new Intent(this, RegActivity.class));
                break;
            case R.id.tv_btn_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }
}
