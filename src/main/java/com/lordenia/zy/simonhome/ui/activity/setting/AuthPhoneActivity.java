/*
 * Verifies the user's phone number: the user requests an SMS code through SMSSDK, types it in, and
 * the number and code are posted to the server. initData attaches text watchers, sets the
 * countdown button's flag and calls initSDK, which initialises the SDK and registers a handler
 * that turns failed SDK results into toasts; onDestroy unregisters that handler. When the server
 * returns status 0, the activity stores "is_renzheng" as "1", posts an AuthEvent so
 * AuthInfoActivity can update its label, and finishes. Helpers for country lookup, voice codes and
 * the voice dialog use the same SDK and phone field.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.mob.tools.utils.ResHelper;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.event.AuthEvent;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.siginup.RegActivity;
import com.lordenia.zy.simonhome.ui.view.Button.TimeButton;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthPhoneActivity extends BaseFragmentActivity {

    /**
     * Request code that onActivityResult checks to recognise the country-picker result.
     */
    private static final int GET_CODE = 0;
    /**
     * Country id passed to SMSSDK.getCountry when the MCC lookup finds no country.
     */
    private static final String DEFAULT_COUNTRY_ID = "42";
    private String currentId;
    private String currentCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getcode)
    TimeButton btnGetcode;
    private OnSendMessageHandler onSendMessageHandler;
    private EventHandler eventHandler;
    private String phone;
    /**
     * Set at the end of initSDK, once the event handler is registered.
     */
    private boolean ready;
    /**
     * Dialing code shown in the voice dialog; getMobCode and getVoiCode overwrite it before they
     * call the SDK.
     */
    private String code = "+86";
    @BindView(R.id.iv_phone_submit)
    ImageView ivPhoneSubmit;

    @Override
    public void setRes() {
        res = R.layout.activity_authphone;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("手机认证");
    }

    @Override
    public void initData() {
        etPhone.addTextChangedListener(new EdtListener());
        etCode.addTextChangedListener(new EdtListener());
        btnGetcode.setiFlag(2);
        initSDK();

    }

    @OnClick({R.id.btn_getcode, R.id.iv_phone_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode:

                // Only emptiness is checked here; the format of the number is left to the SDK.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    showToastMsg("手机号码不能为空");
                } else {
                    btnGetcode.setiFlag(1);
                    getMobCode();
                }


                break;
            case R.id.iv_phone_submit:
                // Trimmed lengths are checked, so input of only spaces counts as empty here,
                // although the text watcher counts it as filled.
                if (etPhone.getText().toString().trim().length() == 0 || etCode.getText().toString().trim().length() == 0) {
                    showToastMsg("请输入手机号或验证码");
                    return;
                }
                postPhoneAuth();
                break;
        }
    }

    private void initSDK() {
        // 初始化短信SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APPKEY", "YOUR_SMSSDK_APPSECRET");
        // 注册短信回调
        eventHandler = new EventHandler() {

            // The SDK calls this for every event; successful results do nothing. Toasts are posted
            // with runOnUiThread so they run on the main thread whichever thread the SDK calls
            // from.
            public void afterEvent(int event, int result, final Object data) {

                super.afterEvent(event, result, data);
                if (result != SMSSDK.RESULT_COMPLETE) {
                    // 根据服务器返回的网络错误，给toast提示
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;
                            int status = 0;
                            try {
                                // On failure, data is cast to a Throwable whose message is
                                // expected to be JSON. A non-empty detail field is shown as it is
                                // and ends the handler.
                                JSONObject object = new JSONObject(throwable.getMessage());
                                String des = object.optString("detail");
                                status = object.optInt("status");
                                if (!TextUtils.isEmpty(des)) {
                                    Toast.makeText(AuthPhoneActivity.this, des, Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                }
                            } catch (JSONException e) {
                                SMSLog.getInstance().w(e);
                            }
                            int resId = 0;
                            // Otherwise a status of 400 or more picks the string resource named
                            // smssdk_error_desc_ plus the status; for example, 468 looks up
                            // "smssdk_error_desc_468". A lower or unparsed status stays 0 and
                            // falls back to smssdk_network_error. A resId of 0 is treated as not
                            // found, and no toast is shown.
                            if (status >= 400) {
                                resId = ResHelper.getStringRes(AuthPhoneActivity.this,
                                        "smssdk_error_desc_" + status);
                            } else {
                                resId = ResHelper.getStringRes(AuthPhoneActivity.this,
                                        "smssdk_network_error");
                            }
                            if (resId > 0) {
                                Toast.makeText(AuthPhoneActivity.this, resId, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    });

                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        ready = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the SDK from calling into a destroyed activity; the null check and
        // reset make a second call do nothing.
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }
        super.onDestroy();
    }

    private void showCountryList() {
        startActivityForResult(new Intent(this, RegActivity.class), 0);
    }

    private void getMobCode() {
        // 通过SDK获取短信验证码
        phone = etPhone.getText().toString().trim().replaceAll("\\s*", "");
        code = "86";
        SMSLog.getInstance().i("verification phone ==>>" + phone);
        SMSSDK.getVerificationCode(code, phone, onSendMessageHandler);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the GET_CODE request is handled; with no Intent, the method returns before it
        // reaches super.onActivityResult.
        if (requestCode == GET_CODE) {
            if (data == null) {
                return;
            }
            // Reads the picked id only when resultCode is 0, then keeps element 1 of the SDK's
            // country array as the current dialing code.
            if (resultCode == 0) {
                String id = data.getStringExtra("id");
                currentId = id;
                String[] country = SMSSDK.getCountry(currentId);
                if (country != null) {
                    currentCode = country[1];
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tries the operator-derived code first and falls back to DEFAULT_COUNTRY_ID when that code is
     * empty or the SDK does not recognise it.
     */
    private String[] getCurrentCountry() {
        String mcc = getMCC();
        String[] country = null;
        if (!TextUtils.isEmpty(mcc)) {
            country = SMSSDK.getCountryByMCC(mcc);
        }

        if (country == null) {
            SMSLog.getInstance().d("no country found by MCC: " + mcc);
            country = SMSSDK.getCountry(DEFAULT_COUNTRY_ID);
        }
        return country;
    }

    /**
     * Prefers the network operator string and uses the SIM operator only when the network value is
     * empty; the full operator string is returned either way.
     */
    private String getMCC() {
        TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }
        return tm.getSimOperator();
    }

    private void getVoiCode() {
        // 通过SDK获取语音验证码
        phone = etPhone.getText().toString().trim().replaceAll("\\s*", "");
        code = etCode.getText().toString().trim();
        SMSLog.getInstance().i("verification phone ==>>" + phone);
        SMSSDK.getVoiceVerifyCode(code, phone);

    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside taps. setContentView comes after
     * show() because showing an AlertDialog installs its own layout, which would replace content
     * set earlier.
     */
    private void showVoiceDialog() {
        phone = etPhone.getText().toString().trim().replaceAll("\\s*", "");
        final AlertDialog dlg = new AlertDialog.Builder(this,R.style.AlertDialog).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_voicecode);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView tv_description = (TextView) window.findViewById(R.id.tv_description);
        TextView btnOK = (TextView) window.findViewById(R.id.sure);
        TextView btnCancel = (TextView) window.findViewById(R.id.cancel);
        tv_description.setText(" 我们将发送语音验证到这个号码" + code + " " + phone);
        final AlertDialog dialog = dlg;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // OK closes the dialog first, then requests the voice code.
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                getVoiCode();
            }
        });

    }

    /**
     * Uses the same token scheme as the level request, MD5 of a fixed prefix plus the seconds
     * timestamp. The phone and code go untrimmed into the form body, while user_id travels in the
     * query string.
     */
    private void postPhoneAuth() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String a = "API_TOKEN_SALT_PLACEHOLDER" + timestamp;
        String pass = EnctyUtils.md5(a).trim().toLowerCase();
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("cellphone", etPhone.getText().toString());
            map.put("code", etCode.getText().toString());
            HttpClient.post(this, true,
                    ConnectionIP.PHONE_RENZHENG + "?token=" + pass + "&timestamp=" + timestamp + "&user_id="+MainActivity.getUid(), map, "", new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            if (e.toString().equals("java.io.IOException: Canceled")) {
                                Utils.ToastMessage(AuthPhoneActivity.this, "取消了");
                            } else {
                                Utils.ToastMessage(AuthPhoneActivity.this, "网络不稳，请重试");
                            }

                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // The flag is stored before the event is posted, so any screen
                                // that reads is_renzheng when the event arrives already sees the
                                // verified state; then the activity closes.
                                if ("0".equals(object.get("status").toString())) {
                                    Utils.ToastMessage(AuthPhoneActivity.this, object.get("message").toString());
                                    MyData.INSTANCE.put("is_renzheng","1");
                                    EventBus.getDefault().post(
                                            new AuthEvent());
                                    finish();
                                } else {
                                    Utils.ToastMessage(AuthPhoneActivity.this, object.get("message").toString());
                                }
                            } catch (JSONException e) {
                                // A malformed body or a missing key is logged and reported to the
                                // user as a failed verification.
                                e.printStackTrace();
                                Utils.ToastMessage(AuthPhoneActivity.this, "认证失败，请重试");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the submit image between two backgrounds. Both fields get an instance, and each
     * instance checks both fields, so a change in either field updates the image.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Untrimmed lengths are used, so any character, even a space, makes a field count as
            // filled.
            if (etPhone.getText().toString().length() > 0 && etCode.getText().toString().length() > 0) {
                ivPhoneSubmit.setBackgroundResource(R.mipmap.phone_auth_submit_has);
            } else {
                ivPhoneSubmit.setBackgroundResource(R.mipmap.phone_auth_submit);


            }
        }
    }

}
