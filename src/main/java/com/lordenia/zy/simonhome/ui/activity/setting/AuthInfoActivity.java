/*
 * Shows the user's level and phone-verification state, and sends taps to the level screen or the
 * phone-verification screen. Base-class hooks drive it: setRes supplies the layout, initView binds
 * views, registers with EventBus and sets the phone label from the stored "is_renzheng" flag, and
 * initData fetches the level from the server. When AuthPhoneActivity verifies a number it posts an
 * AuthEvent, which switches the phone label to verified without a reload. The click handler reads
 * the same stored flag again, so its choice matches the label.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.JifenBean;
import com.lordenia.zy.simonhome.element.event.AuthEvent;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.user.MineLevelActivity;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthInfoActivity extends BaseFragmentActivity {


    @BindView(R.id.tv_info_level)
    TextView tvInfoLevel;
    @BindView(R.id.ll_info_level)
    LinearLayout llInfoLevel;
    @BindView(R.id.tv_info_phone)
    TextView tvInfoPhone;
    @BindView(R.id.ll_info_phone)
    LinearLayout llInfoPhone;

    @Override
    public void setRes() {
        res = R.layout.activity_authinfo;
    }

    /**
     * Runs on the main thread because it writes to a TextView; it is delivered only while the
     * activity is registered, which initView sets up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AuthEvent event) {
        tvInfoPhone.setText("已认证");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        back.setVisibility(View.VISIBLE);
        title.setText("认证信息");
        // An empty stored flag means not verified; any non-empty value counts as verified.
        if (Utils.checkEmpty(MyData.INSTANCE.getString("is_renzheng"))){
            tvInfoPhone.setText("未认证");

        }else {
            tvInfoPhone.setText("已认证");

        }
    }

    @Override
    public void initData() {
        getLevelInfo();
    }

    @OnClick({R.id.ll_info_level, R.id.ll_info_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_info_level:
                startActivity(new Intent(this,MineLevelActivity.class));
                break;
            case R.id.ll_info_phone:
                // Only unverified users are sent to AuthPhoneActivity; verified users get a toast
                // instead.
                if (Utils.checkEmpty(MyData.INSTANCE.getString("is_renzheng"))){
                    startActivity(new Intent(this,AuthPhoneActivity.class));
                }else {
                    showToastMsg("已认证");
                }
                break;
        }
    }
    /**
     * Fetches the user's level. The token is the lower-case MD5 hex of a fixed prefix plus the
     * current Unix time in whole seconds. The same seconds value is sent as timestamp, so the two
     * match: for example, 1234567890123 ms gives "1234567890" in both places.
     */
    private void getLevelInfo() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String a = "API_TOKEN_SALT_PLACEHOLDER" + timestamp;
        String pass = EnctyUtils.md5(a).trim().toLowerCase();
        try {
            HttpClient.get(this, true,
                    ConnectionIP.LEVEL_JIFEN + "?token=" + pass + "&timestamp=" + timestamp + "&user_id="+MainActivity.getUid(), null, "", new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Cancellation is detected by an exact match on the exception's
                            // toString text; any other failure gets the generic retry toast.
                            if (e.toString().equals("java.io.IOException: Canceled")) {
                                Utils.ToastMessage(AuthInfoActivity.this, "取消了");
                            } else {
                                Utils.ToastMessage(AuthInfoActivity.this, "网络不稳，请重试");
                            }

                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // status is compared as a string, so both a numeric 0 and "0"
                                // pass. On success the whole body is parsed again with Gson to
                                // read data.level.
                                if ("0".equals(object.get("status").toString())) {
                                    JifenBean tbean = new Gson().fromJson(s, JifenBean.class);
                                    tvInfoLevel.setText(tbean.getData().getLevel());

                                } else {
                                    // A non-zero status shows the server's message. A missing
                                    // status or message key makes JSONObject.get throw
                                    // JSONException, which is only logged.
                                    Utils.ToastMessage(AuthInfoActivity.this, object.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
