/*
 * Runs a sign-in screen where the user enters a phone number and an SMS code. initView restores
 * the last saved phone number and sets up key handling, and initData attaches text watchers,
 * registers an SMSSDK error handler and fills the area-code label from the device's country. The
 * get-code button posts the phone and the area label to the send-code endpoint, signed with an MD5
 * token over a salt and a seconds timestamp. The login button posts the phone and the code, and on
 * status "200" stores the returned tokens and user id in MyData and opens MainActivity as a new
 * task. The country picker reports back through onActivityResult under GET_CODE, and EdtListener
 * keeps the button images in step with what is typed.
 */
package com.lordenia.zy.simonhome.ui.activity.siginin;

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

import com.google.gson.Gson;
import com.mob.tools.utils.ResHelper;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.activity.setting.ForgetPwdActivity;
import com.lordenia.zy.simonhome.ui.activity.siginup.CountryActivity;
import com.lordenia.zy.simonhome.ui.view.Button.TimeButton;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.StateUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginYanCodeActivity extends BaseFragmentActivity {

    /**
     * Request code used by showCountryList and checked in onActivityResult to recognise the
     * country picker's result.
     */
    private static final int GET_CODE = 0;

    @BindView(R.id.phone_areacon)
    LinearLayout phoneAreacon;
    @BindView(R.id.phone_area)
    TextView phoneArea;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.switch_yancode)
    TextView switchYancode;
    @BindView(R.id.iv_login_btn)
    ImageView ivLoginBtn;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * EdtListener.afterTextChanged sets this to 1 when both fields hold text and back to 0
     * otherwise.
     */
    private int loginFlg = 0;   // 0:省略登录，1：登录
    private boolean ready;//是否已经初始化短信SDK
    /**
     * getMobCode overwrites this with "86" and getVoiCode overwrites it with the code field's
     * text; showVoiceDialog prints it before the phone number.
     */
    private String code = "+86";
    private String phone;
    private String currentId;
    /**
     * Dialling code taken from index 1 of an SMSSDK country array, shown after a "+" in phoneArea.
     */
    private String currentCode;
    private OnSendMessageHandler onSendMessageHandler;
    private EventHandler eventHandler;
    /**
     * Country id handed to SMSSDK.getCountry when no country can be found from the MCC.
     */
    private static final String DEFAULT_COUNTRY_ID = "42";
    private InputMethodManager imm;
    /**
     * Its iFlag is 2 after initData and 1 after a code request; EdtListener repaints the button
     * only while the flag is 2.
     */
    @BindView(R.id.btn_getcode)
    TimeButton tvGetCode;

    @Override
    public void setRes() {
        res = R.layout.activity_login_yancode;
    }

    @Override
    public void initView() {
        // Binding must happen before any @BindView field below is used, or those fields are still
        // null.
        ButterKnife.bind(this);
        titleLayout.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // postLogin saves this value under "user_phone" after a successful login; the caret is
        // then moved to the end of the restored text.
        String phone = MyData.INSTANCE.getString("user_phone");
        if (!Utils.checkEmpty(phone)) {
            etUser.setText(phone);
            etUser.setSelection(etUser.getText().toString().length());
        }
        etUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (loginFlg == 1) {
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        // Any Delete press in the code field empties the whole field instead of removing one
        // character; returning false lets the key event carry on afterwards.
        etPwd.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                etPwd.setText("");
            }
            return false;
        });
    }

    @Override
    public void initData() {

        // Both fields use the same watcher type, so an edit in either one re-checks both buttons.
        etUser.addTextChangedListener(new EdtListener());
        etPwd.addTextChangedListener(new EdtListener());
        // Puts the button in state 2, which EdtListener requires before it shows the highlighted
        // look.
        tvGetCode.setiFlag(2);

        // SMSSDK is initialised here, before getCurrentCountry asks it for country data.
        initSDK();
        String[] country = getCurrentCountry();
        if (country != null) {
            // If no country is found, currentCode keeps its earlier value.
            currentCode = country[1];
        }
        phoneArea.setText("+" + currentCode);
        phoneAreacon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCountryList();
            }
        });

    }

    @OnClick({R.id.tv_forgetPwd, R.id.switch_yancode, R.id.iv_login_btn, R.id.btn_getcode, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.switch_yancode:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.iv_login_btn:
                // Whitespace-only input counts as empty here because of trim.
                if (etUser.getText().toString().trim().length() != 0 &&
                        etPwd.getText().toString().trim().length() != 0) {
                    postLogin();
                } else {
                    showToastMsg("请输入手机号或验证码");
                }
                break;
            case R.id.btn_getcode:
                // Only emptiness is checked here; length and format are not.
                if (TextUtils.isEmpty(etUser.getText())) {
                    showToastMsg("手机号码不能为空");
                } else {

                    // Sets the unhighlighted look and flag 1, so later edits no longer repaint the
                    // button; this class sets flag 2 only in initData.
                    tvGetCode.setBackgroundResource(R.mipmap.getcode_bg);
                    tvGetCode.setTextColor(getResources().getColor(R.color.theme_color_y));
                    tvGetCode.setiFlag(1);
                    postSendCode();
                }
                break;
        }
    }

    private void initSDK() {
        // The app key and secret are registered before the event handler is attached.
        SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        eventHandler = new EventHandler() {
            // A result of -1 is left alone; for any other result, data is cast to Throwable and
            // the failure is handled on the UI thread.
            public void afterEvent(int event, int result, final Object data) {
                super.afterEvent(event, result, data);
                if (result != -1) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ((Throwable) data).printStackTrace();
                            Throwable throwable = (Throwable) data;

                            int status = 0;
                            try {
                                // The Throwable's message is parsed as JSON; a non-empty "detail"
                                // is shown as it is and ends the handling.
                                JSONObject object = new JSONObject(throwable.getMessage());
                                String des = object.optString("detail");
                                status = object.optInt("status");
                                if (!TextUtils.isEmpty(des)) {
                                    Toast.makeText(LoginYanCodeActivity.this, des, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (JSONException e) {
                                // A message that is not JSON is logged and falls through with
                                // status 0.
                                SMSLog.getInstance().w(e);
                            }
                            int resId;
                            // For example, status 468 looks up the string resource
                            // "smssdk_error_desc_468", while anything below 400 (including 0 after
                            // a parse failure) uses "smssdk_network_error"; no toast appears
                            // unless the lookup gives an id above 0.
                            if (status >= 400) {
                                resId = ResHelper.getStringRes(LoginYanCodeActivity.this, "smssdk_error_desc_" + status);
                            } else {
                                resId = ResHelper.getStringRes(LoginYanCodeActivity.this, "smssdk_network_error");
                            }
                            if (resId > 0) {
                                Toast.makeText(LoginYanCodeActivity.this, resId, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

            }
        };
        SMSSDK.registerEventHandler(eventHandler);
        // Marks that initSDK has finished registering.
        ready = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops SMSSDK from holding this destroyed activity's handler; the null
        // check keeps a repeated destroy from unregistering twice.
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
            eventHandler = null;
        }
        super.onDestroy();
    }

    private void showCountryList() {
        Intent i = new Intent(this, CountryActivity.class);
        startActivityForResult(i, GET_CODE);
    }

    /**
     * Whitespace is removed from the phone number, so "138 0000 0000" becomes "13800000000", and
     * it is sent with the zone fixed at "86".
     */
    private void getMobCode() {
        // 初始化验证码时，一些传输参数的获取
        phone = etUser.getText().toString().trim().replaceAll("\\s*", "");
        code = "86";
        SMSLog.getInstance().i("verification phone ==>>" + phone);
        SMSSDK.getVerificationCode(code, phone, onSendMessageHandler);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a GET_CODE result that carries data and has resultCode 0 is used; the "id" extra is
        // resolved through SMSSDK.getCountry, and the label changes only when a country comes
        // back. super is always called.
        if (requestCode == GET_CODE) {
            if (data == null) {
                return;
            }
            if (resultCode == 0) {
                currentId = data.getStringExtra("id");
                String[] country = SMSSDK.getCountry(currentId);
                if (country != null) {
                    currentCode = country[1];
                    phoneArea.setText("+" + currentCode);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tries an MCC lookup first and falls back to DEFAULT_COUNTRY_ID; the result can still be
     * null, which initData checks.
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
     * Returns the network operator string (MCC followed by MNC) if present, else the SIM operator;
     * the whole string is what getCurrentCountry passes as the MCC.
     */
    private String getMCC() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }

        return tm.getSimOperator();

    }

    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A phone entry of exactly 11 characters highlights the get-code button, but only
            // while the flag is 2; shorter text does not undo the highlight.
            if (etUser.getText().toString().length() == 11) {
                if (tvGetCode.iFlag == 2) {
                    tvGetCode.setBackgroundResource(R.mipmap.getcode_bg_press);
                    tvGetCode.setTextColor(getResources().getColor(R.color.white));
                }
            }
            // Unlike the click check, this test does not trim, so a field holding only spaces
            // still turns the login button on here.
            if (etPwd.getText().toString().length() > 0 &&
                    etUser.getText().toString().length() > 0) {
                loginFlg = 1;
                ivLoginBtn.setBackgroundResource(R.mipmap.login_btn_press);
            } else {
                loginFlg = 0;
                ivLoginBtn.setBackgroundResource(R.mipmap.login_btn);
            }
        }

    }

    /**
     * The code field's trimmed text becomes the first argument and also replaces the code field;
     * the phone number without whitespace is the second argument.
     */
    private void getVoiCode() {
        phone = etUser.getText().toString().trim().replaceAll("\\s*", "");
        code = etPwd.getText().toString().trim();
        SMSLog.getInstance().i("verification phone ==>>" + phone);

        SMSSDK.getVoiceVerifyCode(code, phone);

    }

    private void showVoiceDialog() {
        phone = etUser.getText().toString().trim().replaceAll("\\s*", "");
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The soft keyboard is hidden using the window token of the view that currently has focus.
        imm.hideSoftInputFromWindow(LoginYanCodeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        final AlertDialog alertDialog = new AlertDialog.Builder(LoginYanCodeActivity.this, R.style.AlertDialog).create();

        // Touches outside and the back key cannot close the dialog, so only the two buttons can.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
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
            public void onClick(View v) {
                // The dialog is closed before the voice-code request is made.
                alertDialog.cancel();
                getVoiCode();
            }
        });


    }

    private void postSendCode() {

        // The timestamp is in whole seconds, so 1234567890123 ms gives "1234567890"; the token is
        // the lower-cased MD5 of the salt followed by that string, and both go into the query
        // string.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String s = EnctyUtils.md5("YOUR_TOKEN_SALT" + timeStamp).trim().toLowerCase();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("phone", etUser.getText().toString());
            // The zone is the label text with its leading "+", such as "+86".
            map.put("zone", phoneArea.getText().toString());
            HttpClient.post(LoginYanCodeActivity.this, true, ConnectionIP.POST_SENDCODE + "?token=" + s + "&timestamp=" + timeStamp,
                    map, "", new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            String error = e.toString();
                            // A cancelled request is recognised by an exact match on the
                            // exception's toString text; any other failure shows a retry message.
                            if (error.equals("java.io.IOException: Canceled")) {
                                showToastMsg("取消了");
                            } else {
                                showToastMsg("网络不稳，请重试");
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.get("status").toString();
                                // The send-code endpoint reports success as status "0", whereas
                                // the login endpoint uses "200".
                                if ("0".equals(status)) {
                                    showToastMsg("发送验证码成功!");
                                } else {
                                    // Any other status shows the server's "message" field.
                                    showToastMsg(object.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToastMsg(e.toString());
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postLogin() {

        try {
            Map<String, String> map = new HashMap<>();
            map.put("cellphone", etUser.getText().toString());
            map.put("code", etPwd.getText().toString());
            // Unlike postSendCode, this request carries no token or timestamp.
            HttpClient.post(LoginYanCodeActivity.this, true, ConnectionIP.POST_CODELOGIN,
                    map, "", new HttpResponseHandler() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            String error = e.toString();
                            if (error.equals("java.io.IOException: Canceled")) {
                                showToastMsg("取消了");
                            } else {
                                showToastMsg("网络不稳，请重试");
                            }
                        }

                        @Override
                        public void onSuccess(String response) {

                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.get("status").toString();
                                if ("200".equals(status)) {
                                    // The full response is parsed into LoginBean only after the
                                    // raw JSON status has been checked.
                                    LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                                    MyData.INSTANCE.put("NEED_GUIDE", "1");
                                    // The phone stored here is what initView restores on the next
                                    // visit.
                                    MyData.INSTANCE.put("user_phone", etUser.getText().toString());
                                    MyData.INSTANCE.put("user_token", bean.getData().getUser_token());
                                    MyData.INSTANCE.put("rong_token", bean.getData().getRongyun_token());
                                    MyData.INSTANCE.put("user_id", bean.getData().getUser_id());
                                    // The user id is passed to MainActivity before the connect
                                    // call and before MainActivity is started.
                                    MainActivity.setUid(bean.getData().getUser_id());
                                    RongHelper.connect(bean.getData().getRongyun_token(), true);
                                    showToastMsg("登录成功!");
                                    InputUtils.hideSoftKeyboard(LoginYanCodeActivity.this);
                                    // NEW_TASK together with CLEAR_TASK starts MainActivity in a
                                    // fresh task with the earlier activities cleared, passing
                                    // "isLogin" as "1".
                                    startActivity(new Intent(LoginYanCodeActivity.this, MainActivity.class)
                                            .putExtra("isLogin", "1")
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else if ("211".equals(status)) {
                                    // For status "211", the base dialog shows the server message
                                    // with the cancel controls hidden, so its confirm button,
                                    // which closes the dialog and calls StateUtils.loginOut, is
                                    // the only way out.
                                    setDialog();
                                    msgDia.setText(object.get("message").toString());
                                    img_cancel.setVisibility(View.GONE);
                                    noDia.setVisibility(View.GONE);
                                    yssDia.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.cancel();
                                            StateUtils.loginOut(LoginYanCodeActivity.this);
                                        }
                                    });
                                } else {
                                    showToastMsg(object.get("message").toString());
                                }
                            } catch (JSONException e) {
                                // Malformed response JSON is shown to the user as the exception
                                // text.
                                showToastMsg(e.toString());
                            }
                        }

                    });
        } catch (Exception e) {
            // An exception thrown while building or sending the request is shown as a toast.
            showToastMsg(e.toString());
        }
    }

}
