/*
 * Runs the password login screen. It pre-fills the phone field from MyData and swaps the login
 * button image whenever both fields hold text. A tap on the button posts the phone and password to
 * the login endpoint. A "200" status saves the returned tokens, user id and phone into MyData,
 * opens the RongHelper connection and starts MainActivity as a fresh task. A "211" status leads to
 * StateUtils.loginOut through a dialog, and any other status shows the server's message.
 */
package com.lordenia.zy.simonhome.ui.activity.siginin;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.lordenia.zy.simonhome.utils.StateUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity {

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_new_pwd)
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
     * Set to 1 by EdtListener when both fields hold text, and to 0 otherwise.
     */
    private int loginFlg = 0;
    private InputMethodManager imm;

    /**
     * Gives BaseFragmentActivity the layout id through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Binding has to run first, because every @BindView field below stays null until it does.
        ButterKnife.bind(this);
        titleLayout.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // This is the phone saved by the last successful login in onSuccess. It is only placed in
        // the field when Utils.checkEmpty says it is non-empty, and then the cursor moves to its
        // end.
        String loginUser = MyData.INSTANCE.getString("user_phone");
        if (!Utils.checkEmpty(loginUser)) {
            etUser.setText(loginUser);
            etUser.setSelection(etUser.getText().toString().length());
        }

        // Returning false leaves each editor action to the default handling.
        etUser.setOnEditorActionListener((v, actionId, event) -> false);
        // Deleting any character clears the whole password
        etPwd.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                etPwd.setText("");
            }
            // Returning false lets the key event go on, so the field still handles the delete
            // after being cleared.
            return false;
        });
    }

    @Override
    public void initData() {
        // Each field gets its own listener, but every listener checks both fields, so typing in
        // either one updates the button state.
        etUser.addTextChangedListener(new EdtListener());
        etPwd.addTextChangedListener(new EdtListener());
    }

    @OnClick({R.id.rl_back, R.id.iv_login_btn, R.id.tv_forgetPwd, R.id.switch_yancode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_login_btn:
                // Trimming makes whitespace-only input count as empty here, although postLogin
                // sends the untrimmed text.
                if (etUser.getText().toString().trim().length() == 0 || etPwd.getText().toString().trim().length() == 0) {
                    showToastMsg("请输入账号或密码");
                } else {
                    postLogin();
                }
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.switch_yancode:
                startActivity(new Intent(this, LoginYanCodeActivity.class));
                break;

            default:
                break;
        }


    }

    /**
     * Switches the login button between its pressed and normal images; only afterTextChanged does
     * any work.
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
            // These lengths are not trimmed, so one space in each field is enough to show the
            // pressed image. For example, a phone with an empty password gives loginFlg 0 and
            // login_btn.
            if (etPwd.getText().toString().length() > 0 && etUser.getText().toString().length() > 0) {
                loginFlg = 1;
                ivLoginBtn.setBackgroundResource(R.mipmap.login_btn_press);
            } else {
                loginFlg = 0;
                ivLoginBtn.setBackgroundResource(R.mipmap.login_btn);
            }
        }
    }

    private void postLogin() {
        try {
            // Sent as form fields named cellphone and password, exactly as typed.
            Map<String, String> map = new HashMap<>();
            map.put("cellphone", etUser.getText().toString());
            map.put("password", etPwd.getText().toString());
            HttpClient.post(this, true, ConnectionIP.POST_LOGIN, map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException ex) {
                    // A cancelled call is told apart only by the exception's exact text. Any other
                    // failure shows the retry message.
                    if (ex.toString().equals("java.io.IOException: Canceled")) {
                        showToastMsg("取消了");
                    } else {
                        showToastMsg("网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Reading status through toString lets both a numeric 200 and a string
                        // "200" match. A missing key throws JSONException, which the catch below
                        // handles.
                        String status = jsonObject.get("status").toString();
                        if ("200".equals(status)) {//成功
                            // The same response is parsed a second time, with Gson, to reach the
                            // nested data fields.
                            LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                            MyData.INSTANCE.put("NEED_GUIDE", "1");
                            // Saving user_phone here is what lets initView pre-fill the field on
                            // the next visit.
                            MyData.INSTANCE.put("user_phone", etUser.getText().toString());
                            MyData.INSTANCE.put("user_token", loginBean.getData().getUser_token());
                            MyData.INSTANCE.put("rong_token", loginBean.getData().getRongyun_token());
                            MyData.INSTANCE.put("vip_level", loginBean.getData().getVip_level());
                            MyData.INSTANCE.put("user_id", loginBean.getData().getUser_id());
                            MainActivity.setUid(loginBean.getData().getUser_id());
                            showToastMsg("登录成功!");
                            RongHelper.connect(loginBean.getData().getRongyun_token(), true);
                            InputUtils.hideSoftKeyboard(LoginActivity.this);
                            // NEW_TASK together with CLEAR_TASK removes this screen and everything
                            // under it from the back stack, so Back from the main screen does not
                            // return here.
                            startActivity(new Intent(activity, MainActivity.class)
                                    .putExtra("isLogin", "1")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else if ("211".equals(status)) {
                            // The cancel text is empty and the confirm button leads to
                            // StateUtils.loginOut.
                            new Message3Dialog.Builder(LoginActivity.this)
                                    .setMessage(jsonObject.get("message").toString())
                                    .setCancel("")
                                    .setConfirm("立即开通")
                                    .setListener(new Message3Dialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            dialog.dismiss();
                                            StateUtils.loginOut(LoginActivity.this);
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                            // This second dialog comes from the base class's setDialog. Its cancel
                            // image and no-button are hidden, so only the yes button is left, and
                            // it also leads to loginOut.
                            setDialog();
                            msgDia.setText(jsonObject.get("message").toString());
                            img_cancel.setVisibility(View.GONE);
                            noDia.setVisibility(View.GONE);
                            yssDia.setOnClickListener(v -> {
                                alertDialog.cancel();
                                StateUtils.loginOut(LoginActivity.this);
                            });
                        } else {
                            Log.e("33", "登陆11");
                            showToastMsg(jsonObject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        showToastMsg(e.toString());
                        Log.e("33", "登陆22:" + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            showToastMsg(e.toString());
        }

    }
}
