/*
 * Settings menu. A click handler bound by ButterKnife routes each row to a sub-screen, a cache
 * clear or logout. On every resume it shows either the available update version or the installed
 * version, plus the current cache size. Logout asks for confirmation and is refused during a call.
 * On confirm it starts the server logout request and clears local login state right away, without
 * waiting for the reply.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.more.AboutUsActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.ui.view.toastview.ToastUtils;
import com.lordenia.zy.simonhome.utils.DataCleanManager;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;
import com.lordenia.zy.simonhome.utils.StateUtils;
import com.lordenia.zy.simonhome.utils.download.AppInnerDownLoder;

public class SettingActivity extends BaseFragmentActivity {

    /**
     * The three text views are found in initData and refreshed in onResume.
     */
    private TextView tvVersion;
    private TextView tvLocalVersion;
    private TextView tvCache;

    @Override
    public void setRes() {
        this.res = R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Without this bind the @OnClick handler below is never wired, so no row would respond.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("设置");
    }

    @Override
    public void initData() {
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvLocalVersion = (TextView) findViewById(R.id.tvLocalVersion);
        tvCache = (TextView) findViewById(R.id.tvCache);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are only assigned in initData, so onResume leaves them alone while they are
        // still null.
        if (tvVersion != null) {
            // When AppContext flags an update, the new version number replaces the local version
            // text; only one of the two is visible.
            if (AppContext.isNeedUp) {
                tvLocalVersion.setVisibility(View.GONE);
                tvVersion.setVisibility(View.VISIBLE);
                tvVersion.setText(AppContext.updataVersion);
            } else {
                tvVersion.setVisibility(View.GONE);
                tvLocalVersion.setVisibility(View.VISIBLE);
                tvLocalVersion.setText(AppInnerDownLoder.getLocalVersion(this));
            }
        }
        // If measuring the cache throws, the text falls back to "0KB" rather than staying stale.
        String totalCacheSize = "0KB";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tvCache != null) {
            tvCache.setText(totalCacheSize);
        }
    }

    @OnClick({R.id.ll_setting_account, R.id.ll_setting_logoff, R.id.ll_setting_download,
            R.id.ll_setting_privacy, R.id.ll_clearstorage, R.id.tv_exit, R.id.ll_setting_about, R.id.ll_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.ll_setting_logoff:
                logoff();
                break;
            case R.id.ll_setting_download:
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.ll_setting_privacy:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
            case R.id.ll_clearstorage:
                // The label is set to "0KB" directly instead of being measured again after the
                // clear.
                DataCleanManager.clearAllCache(getApplicationContext());
                tvCache.setText("0KB");
                showToast();
                break;
            case R.id.tv_exit:
                logout();
                break;
            case R.id.ll_setting_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_notice:
                startActivity(new Intent(this, NotifyActivity.class));
                break;
        }
    }

    private void logoff() {
        startActivity(new Intent(this, CancelAccountActivity.class));//注销账号
    }

    private void logout() {
        // While AppContext.isCalling is set, logout is refused with a toast and no dialog appears.
        if (AppContext.isCalling) {
            MyToast.showMessage(getString(R.string.calling_please_wait));
            return;
        }
        new Message3Dialog.Builder(this).setMessage("确认退出登录吗？")
                .setCancel("取消")
                .setConfirm("确认")
                .setListener(new Message3Dialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        // The reply is ignored. Local logout on the next line runs at once, so the
                        // user is logged out on the device even if this request fails.
                        RetrofitClient.api().loginOut(0)
                                .subscribe(new BaseObserver<AnyResult>() {
                                    @Override
                                    protected void onSuccess(AnyResult anyResult) {

                                    }
                                });
                        StateUtils.loginOut(SettingActivity.this);
                        // "circleFlag" is stored as 1 after the local logout.
                        PreferencesUtils.putInt(SettingActivity.this, "circleFlag", 1);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showToast() {
        View view = getLayoutInflater().inflate(R.layout.item_clear_dialog, null);
        ToastUtils utils = new ToastUtils(this, view, 2000);
        utils.setCenter();
        utils.show();
    }

}
