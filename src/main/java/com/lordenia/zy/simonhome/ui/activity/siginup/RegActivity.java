package com.lordenia.zy.simonhome.ui.activity.siginup;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.CommonUserInfo;
import com.lordenia.zy.simonhome.element.MyData;

import cn.smssdk.SMSSDK;

/**
 * Sign-up with a mobile number (the older sign-up): the number and a password are kept for the
 * profile steps, which send them with the profile (sign-up type "0", mobile). The country picked
 * is only shown: the profile steps send the bare number, with no country field.
 */
public class RegActivity extends BaseFragmentActivity {

    private static final int GET_CODE = 0;

    private TextView phoneArea;
    private EditText etPhone;
    private EditText etPwd;

    @Override
    public void setRes() {
        res = R.layout.activity_reg;
    }

    @Override
    public void initView() {
        title.setText("手机号注册");
        phoneArea = findViewById(R.id.phone_area);
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
    }

    @Override
    public void initData() {
        phoneArea.setOnClickListener(v -> startActivityForResult(new Intent(this, CountryActivity.class), GET_CODE));
        findViewById(R.id.bt_next).setOnClickListener(v -> next());
    }

    private void next() {
        String phone = etPhone.getText().toString().trim();
        String password = etPwd.getText().toString();
        if (phone.isEmpty()) {
            showToastMsg("手机号码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            showToastMsg("密码长度为6-16位");
        } else {
            MyData.INSTANCE.put(CommonUserInfo.user_phone, phone);
            MyData.INSTANCE.put(CommonUserInfo.user_pwd, password);
            startActivity(new Intent(this, RegInfoActivity.class).putExtra("regType", "0"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_CODE && data != null) {
            String[] country = SMSSDK.getCountry(data.getStringExtra("id"));
            if (country != null) {
                phoneArea.setText("+" + country[1]);
            }
        }
    }
}
