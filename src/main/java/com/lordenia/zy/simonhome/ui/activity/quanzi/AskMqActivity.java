/*
 * Lets the user ask to join the group whose id arrives in the "quanId" intent extra. initView
 * turns the right-hand title action into a submit button that calls addQuan only when the reason
 * box is not empty. addQuan builds a token from the current time and posts the group id with
 * token, timestamp and user id. When the reply's status is not "0", the server's message is shown.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AskMqActivity extends BaseFragmentActivity {
    public void setRes() {
        res = R.layout.activity_ask_miquan;
    }

    @BindView(R.id.et_input_reason)
    EditText etInputReason;

    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("申请入圈");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        // Only an exactly empty string is rejected, so whitespace-only input still reaches
        // addQuan.
        tv_right.setOnClickListener(v -> {
            if (etInputReason.getText().toString().equals("")) {
                showToastMsg("入圈理由不能为空哦");
            } else {
                addQuan();
            }
        });
    }

    private void addQuan() {
        // The timestamp is whole seconds as text, so 12345678 ms becomes "12345". The same string
        // is both hashed into the token and sent as the timestamp parameter, so the two must stay
        // in step.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String token = EnctyUtils.md5("TOKEN_SALT_PLACEHOLDER" + timestamp).trim().toLowerCase();
        try {
            Map<String, Object> map = new HashMap<>();
            // If the extra is absent, getStringExtra returns null and null is sent as the group
            // id.
            map.put("quan_group_id", getIntent().getStringExtra("quanId"));
            HttpClient.post(this, true, ConnectionIP.APPLY_ADDQUAN + "?token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), map, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // An IOException whose message is exactly "Canceled" gets its own toast. Every
                    // other failure gets the generic retry toast.
                    if (e.toString().equals("java.io.IOException: Canceled"))
                        Utils.ToastMessage(AskMqActivity.this, "取消了");
                    else
                        Utils.ToastMessage(AskMqActivity.this, "网络不稳，请重试");
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Status is compared as text, so a numeric 0 and the string "0" both count
                        // as success, and success shows nothing. A missing "status" or "message"
                        // key throws JSONException, which is only logged.
                        if (!"0".equals(jsonObject.get("status").toString())) {
                            Utils.ToastMessage(AskMqActivity.this, jsonObject.get("message").toString());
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

    public void initData() {

    }
}
