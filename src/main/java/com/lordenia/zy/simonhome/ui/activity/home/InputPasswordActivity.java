package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.utils.InputUtils;

/**
 * The password step. With "dl" (a known phone, status "202") the user logs in with the password,
 * or asks for an SMS code to log in with or to reset a forgotten password. With "zc" (the phone's
 * code was checked) the user sets a password: for a new phone (status "203") it is checked and the
 * profile step opens, for a known one it replaces the old password and logs in.
 */
public class InputPasswordActivity extends MyActivity {

    private static final String LOGIN = "dl";

    private EditText etPassword;
    private FirstStepViewModel viewModel;
    private String status;
    private String phone;
    private String quhao;
    private String dl;
    /** The code screen's type for the SMS code asked for: "1" resets the password, else login. */
    private String codeType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_password;
    }

    @Override
    protected void initView() {
        status = getIntent().getStringExtra("status");
        phone = getIntent().getStringExtra("phone");
        quhao = getIntent().getStringExtra("quhao");
        dl = getIntent().getStringExtra("dl");
        etPassword = findViewById(R.id.et_password);
        TextView tvPhone = findViewById(R.id.tv_phone);
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btNext = findViewById(R.id.bt_next);
        View llCodeLogin = findViewById(R.id.ll_code_login);
        tvPhone.setText(TextUtils.isEmpty(quhao) ? phone : quhao + " " + phone);
        if (LOGIN.equals(dl)) {
            tvTitle.setText(R.string.input_password_login);
            btNext.setText(R.string.input_password_login);
            llCodeLogin.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(R.string.input_password_set);
            btNext.setText(R.string.input_password_next);
            llCodeLogin.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btNext.setOnClickListener(v -> next());
        findViewById(R.id.tv_code_login).setOnClickListener(v -> askCode(null));
        findViewById(R.id.tv_forget).setOnClickListener(v -> askCode("1"));
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(FirstStepViewModel.class);
        viewModel.loginpBean.observe(this, this::loggedIn);
        viewModel.smsSendBean.observe(this, check -> {
            if (check.getStatus() == 200) {
                startActivity(new Intent(this, OriginnalInormationActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("user_password", etPassword.getText().toString()));
            } else {
                MyToast.showMessage(check.getMessage());
            }
        });
        viewModel.smsSends.observe(this, send -> {
            if (send.getStatus() == 200) {
                Intent intent = new Intent(this, CheckCodeActivity.class)
                        .putExtra("status", "202")
                        .putExtra("phone", phone)
                        .putExtra("quhao", quhao);
                if (codeType != null) {
                    intent.putExtra("type", codeType);
                }
                startActivity(intent);
            } else {
                MyToast.showMessage(send.getMessage());
            }
        });
    }

    private void next() {
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            MyToast.showMessage(getString(R.string.input_password_hint));
            return;
        }
        if (LOGIN.equals(dl)) {
            viewModel.passLogin(phone, password);
        } else if ("203".equals(status)) {
            viewModel.passwordCheck(password);
        } else {
            viewModel.changePassword(phone, password);
        }
    }

    private void askCode(String type) {
        codeType = type;
        viewModel.smsSend(phone, quhao);
    }

    /**
     * A login (or a reset password) keeps the session like the code login does and opens the main
     * screen as a fresh task.
     */
    private void loggedIn(LoginBean loginBean) {
        if (loginBean.getStatus() != 200) {
            MyToast.showMessage(loginBean.getMessage());
            return;
        }
        MyData.INSTANCE.put("NEED_GUIDE", "1");
        MyData.INSTANCE.put("user_phone", phone);
        MyData.INSTANCE.put("user_token", loginBean.getData().getUser_token());
        MyData.INSTANCE.put("rong_token", loginBean.getData().getRongyun_token());
        MyData.INSTANCE.put("vip_level", loginBean.getData().getVip_level());
        MyData.INSTANCE.put("user_id", loginBean.getData().getUser_id());
        MainActivity.setUid(loginBean.getData().getUser_id());
        RongHelper.connect(loginBean.getData().getRongyun_token(), true);
        InputUtils.hideSoftKeyboard(this);
        startActivity(new Intent(this, MainActivity.class).putExtra("isLogin", "1")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
