/*
 * Password-reset screen where the user enters a phone number, a verification code and a new
 * password. The get-code button posts the phone number and the displayed area prefix to
 * `POST_SENDCODE`, signed with an MD5 token of a salt plus the current timestamp. The finish
 * button posts code, zone, cellphone and new password to `POST_NEWPWD`, and closes the screen on
 * status 200. The area prefix starts from the country found through the phone's operator code via
 * `SMSSDK` and can be changed through `CountryActivity`. An `SMSSDK` event handler is registered
 * in `initData` and unregistered in `onDestroy`, and `EdtListener` restyles the buttons as the
 * text changes.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.siginup.CountryActivity;
import com.lordenia.zy.simonhome.ui.view.Button.TimeButton;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseFragmentActivity{
    /**
     * Country id returned by `CountryActivity`, used to look up the new dialing code.
     */
    private String currentId;
    /**
     * Dialing code without the plus sign; `phoneArea` shows it with a leading "+".
     */
    private String currentCode;

    /**
     * Set by `EdtListener` to 1 when all three fields contain text, and 0 otherwise.
     */
    private int loginFlg = 0;// 0不可点击 1可点击
    private InputMethodManager imm;
    private boolean ready;                         //调用短信接口标识
    private OnSendMessageHandler onSendMessageHandler;
    private String phone;
    /**
     * Overwritten by `getMobCode` and `getVoiCode` before each of their SDK calls, and shown in
     * the voice-code dialog text.
     */
    private String code = "+86";//手机号码 区域编号
    private EventHandler eh;

    /**
     * Country id handed to `SMSSDK.getCountry` when no country can be found from the operator
     * code.
     */
    private static final String DEFAULT_COUNTRY_ID = "42";
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_login_btn)
    ImageView ivLoginBtn;
    /**
     * Its `iFlag` is set to 2 in `initData` and to 1 after a code request; `EdtListener`
     * highlights the button only while the value is 2.
     */
    @BindView(R.id.btn_getcode)
    TimeButton tvGetCode;
    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.phone_areacon)
    LinearLayout phoneAreacon;

    @Override
    public void setRes() {
        res = R.layout.activity_forgetpwd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The shared title bar from the base screen is hidden, and this layout supplies its own
        // back area (`rl_back`).
        titleLayout.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 第一条横线的事件监听
        etUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    int flag = loginFlg;
                }
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });
        // 第二次横线的事件监听
        etPwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On the key-down of delete, the whole code field is cleared, not just one
                // character. Returning false lets the key event carry on, but the field is already
                // empty by then.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 在这里作相应的处理即可
                        etPwd.setText("");
                    }
                }
                return false;//表示并没有处理完
            }
        });
    }

    @Override
    public void initData() {
        //监听输入框
        etUser.addTextChangedListener(new EdtListener());
        etPwd.addTextChangedListener(new EdtListener());
        etNewPwd.addTextChangedListener(new EdtListener());
        tvGetCode.setiFlag(2);
        // The SDK is set up before the country lookups below, because those lookups go through
        // `SMSSDK`.
        initSDK();
        //获取默认语言区域号码
        String[] countries = getCurrentCountry();
        if(countries != null){
            // Element 1 of the country array is used as the dialing code, the same way
            // `onActivityResult` uses it.
            currentCode = countries[1];
        }
        phoneArea.setText("+" + currentCode);
        phoneAreacon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });
    }

    /**
     * ButterKnife sends clicks from these three ids to this one method, which switches on the view
     * id.
     */
    @OnClick({R.id.btn_getcode,R.id.iv_login_btn,R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //登录
            case R.id.iv_login_btn:
                // The lengths are taken after trimming, so a field holding only spaces counts as
                // empty here. `EdtListener` does not trim, so it may still style the button as
                // enabled; tapping it then shows the toast.
                boolean phoneNumFlg = etUser.getText().toString().trim().length() != 0;
                boolean etIDFlg = etPwd.getText().toString().trim().length() != 0;
                boolean etNewIDFlg = etNewPwd.getText().toString().trim().length() != 0;
                if(phoneNumFlg && etIDFlg && etNewIDFlg){
                    postNewPwd();
                }else{//点不动
                    showToastMsg("请输入手机号验证码或密码");
                }
                break;
            //验证码获取
            case R.id.btn_getcode:
                // This check does not trim, so a phone field holding only spaces passes and is
                // sent.
                if(TextUtils.isEmpty(etUser.getText())){
                    showToastMsg("手机号码不能为空");
                }else{
                    tvGetCode.setBackgroundResource(R.mipmap.getcode_bg);
                    tvGetCode.setTextColor(getResources().getColor(R.color.theme_color_y));
                    // Setting `iFlag` to 1 stops `EdtListener` from reapplying the highlighted
                    // style after this request.
                    tvGetCode.setiFlag(1);
                    postSendCode();
                }
                break;
        }
    }

    /**
     * 初始化短信sdk
     */
    private void initSDK() {
        SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // Only results other than `RESULT_COMPLETE` are handled, and their `data` is treated as a
        // `Throwable`.
        eh = new EventHandler() {
            public void afterEvent(int event, int result, final Object data) {
                super.afterEvent(event, result, data);
                if (result != SMSSDK.RESULT_COMPLETE) {
                    // The reaction is posted to the UI thread before any `Toast` is shown.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // 如果操作失败
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;
                            int resId = 0;
                            int status = 0;
                            String detail = "";
                            try {
                                // The exception message is parsed as JSON. A non-empty `detail` is
                                // shown as is; otherwise the status picks a string resource.
                                // Example: status 468 looks up "smssdk_error_desc_468", while a
                                // status below 400, including 0 when parsing fails, uses the
                                // network-error string.
                                JSONObject object = new JSONObject(throwable.getMessage());
                                detail = object.optString("detail");
                                status = object.optInt("status");
                                if (!TextUtils.isEmpty(detail)) {
                                    Toast.makeText(ForgetPwdActivity.this, detail, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (JSONException e) {
                                SMSLog.getInstance().w(e);
                            }
                            if (status < 400) {//400以下
                                resId = ResHelper.getStringRes(ForgetPwdActivity.this, "smssdk_network_error");
                            } else {//400及以上
                                resId = ResHelper.getStringRes(ForgetPwdActivity.this, "smssdk_error_desc_" + status);
                            }
                            // A non-positive id means the resource was not found, so no toast is
                            // shown.
                            if (resId > 0) {
                                Toast.makeText(ForgetPwdActivity.this, resId, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        };
        //回调监听注册
        SMSSDK.registerEventHandler(eh);
        ready = true;
    }

    @Override
    protected void onDestroy() {
        // `eh` is null only if `initSDK` never ran; unregistering removes this activity's handler
        // from the SDK.
        if (eh != null) {
            SMSSDK.unregisterEventHandler(eh);
        }
        super.onDestroy();
    }

    /**
     * 显示区域列表
     */
    private void showCountryList() {
        Intent intent = new Intent(ForgetPwdActivity.this, CountryActivity.class);
        // `GET_CODE` is the request code that `onActivityResult` matches when the country list
        // returns.
        startActivityForResult(intent, GET_CODE);
    }

    /**
     * 获取短信验证码
     */
    private static final int GET_CODE = 0;

    private void getMobCode() {
        // The pattern removes every whitespace character, so "138 0000 0000" becomes
        // "13800000000".
        phone = etUser.getText().toString().trim().replaceAll("\\s*", "");
        code = "86";
        SMSLog.getInstance().i("verification phone ==>>" + phone);
        SMSSDK.getVerificationCode(code, phone, onSendMessageHandler);
    }

    /***
     * 指定国家区域回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == GET_CODE) {//跳转指定国家区域的回调
            if (data == null) {
                return;
            }
            // A country is taken only when the result code is 0, the value of
            // `Activity.RESULT_CANCELED`.
            if (resultCode == 0) {
                currentId = data.getStringExtra("id");
                String[] currentNumer = SMSSDK.getCountry(currentId);
                if (currentNumer != null) {
                    currentCode = currentNumer[1];
                    phoneArea.setText("+" + currentCode);
                }
            }
        }
        // The base class still gets every result, including those this method has handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前手机所在区域
     */
    private String[] getCurrentCountry() {
        // If the operator code is empty or gives no match, the country falls back to
        // `DEFAULT_COUNTRY_ID`.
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
     * Returns the network operator string, or the SIM operator when that is empty; both may be
     * empty, and `getCurrentCountry` treats empty as "no code".
     */
    private String getMCC() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // 返回当前手机注册的网络运营商的国际代码，为空时改用SIM卡运营商代码
        String operator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(operator)) {
            return operator;
        }
        return tm.getSimOperator();
    }

    /**
     * 获取语音验证码
     */
    private void getVoiCode() {
        phone = etUser.getText().toString().trim().replaceAll("\\s*", "");
        code = etPwd.getText().toString().trim();
        SMSLog.getInstance().i("verification phone ==>>" + phone);
        SMSSDK.getVoiceVerifyCode(code, phone);
    }

    /**
     * 语音验证码对话框
     */
    private void showVoiceDialog() {
        phone = etUser.getText().toString().trim().replaceAll("\\s*", "");
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // This requires a focused view; `getCurrentFocus()` returning null would make this call
        // throw.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //隐藏键盘
        // The dialog cannot be dismissed by touching outside or by back; it closes only through
        // its two buttons.
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom content is set after `show()`, because showing an `AlertDialog` installs its
        // default layout, and setting the view earlier would be replaced.
        window.setContentView(R.layout.dialog_voicecode);
        window.setWindowAnimations(R.style.dialog_anim);
        TextView tv_description = (TextView) window.findViewById(R.id.tv_description);
        TextView sure = (TextView) window.findViewById(R.id.sure);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        tv_description.setText(" 我们将发送语音验证到这个号码" + code + " " + phone);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // Confirming closes the dialog first and then requests the voice code.
                getVoiCode();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void postSendCode() {
        // The timestamp is in whole seconds. The token is the lowercase MD5 of the salt followed
        // by that timestamp, and both travel in the query string. Example: at 1700000000123 ms,
        // the timestamp is "1700000000".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);  // 获取当前时间戳
        String encryString = EnctyUtils.md5("YOUR_TOKEN_SALT" + timeStamp).trim().toLowerCase();

        try {
            Map<String, String> map = new HashMap();
            map.put("phone", etUser.getText().toString());
            // The zone is sent exactly as displayed, including the leading "+".
            map.put("zone", phoneArea.getText().toString());
            HttpClient.post(this, true, ConnectionIP.POST_SENDCODE + "?token=" + encryString + "&timestamp=" + timeStamp,
                    map, "", new HttpResponseHandler() {

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A cancelled call is recognised by the exact text of the exception;
                            // every other failure shows a generic retry message.
                            if (e.toString().equals("java.io.IOException: Canceled")) {
                                showToastMsg("取消了");
                            } else {
                                showToastMsg("网络不稳，请重试");
                            }
                        }

                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // This endpoint signals success with status "0", while
                                // `postNewPwd` expects "200". Comparing `toString()` matches the
                                // status whether the JSON holds it as a number or a string.
                                if ("0".equals(jsonObject.get("status").toString())) {
                                    showToastMsg("发送验证码成功!");
                                } else {
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToastMsg(e.toString());
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions here are only printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    /***
     * 提交新密码
     * */
    private void postNewPwd(){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("code",etPwd.getText().toString());
            map.put("zone",phoneArea.getText().toString());
            map.put("cellphone",etUser.getText().toString());
            map.put("newpassword",etNewPwd.getText().toString());
            HttpClient.post(this, true, ConnectionIP.POST_NEWPWD,
                    map, "", new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            if (e.toString().equals("java.io.IOException: Canceled")) {
                                showToastMsg("取消了");
                            } else {
                                showToastMsg("网络不稳，请重试");
                            }
                        }
                        @Override
                        public void onSuccess(String content) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // Only status "200" counts as success; the screen then closes and
                                // returns to the previous one.
                                if("200".equals(jsonObject.get("status").toString())){
                                    showToastMsg("密码修改成功!");
                                    finish();
                                }else {
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            }catch (JSONException e){
                                showToastMsg(e.toString());
                            }
                        }
                    });
        }catch (Exception e){
            showToastMsg(e.toString());
        }
    }

    /**
     * All of the work happens in `afterTextChanged`. It reads all three fields every time,
     * whichever one changed.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The get-code button is highlighted only when the phone field is exactly 11
            // characters long and no code has been requested yet (`iFlag` 2).
            if (etUser.getText().toString().length() == 11 && tvGetCode.iFlag == 2) {
                tvGetCode.setBackgroundResource(R.mipmap.getcode_bg_press);
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
            }
            // The lengths here are not trimmed, so spaces alone are enough to set `loginFlg` to 1
            // and show the finish image.
            if (etPwd.getText().toString().length() > 0 && etUser.getText().toString().length() > 0 && etNewPwd.getText().toString().length() > 0) {
                loginFlg = 1;
                ivLoginBtn.setBackgroundResource(R.mipmap.btn_finish);
            } else {
                loginFlg = 0;
                ivLoginBtn.setBackgroundResource(R.mipmap.forget_finish);
            }
        }
    }
}
