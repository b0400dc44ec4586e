/*
 * Shows the signed-in user's level screen. The avatar comes from locally stored profile data, and
 * one GET request returns JSON that fills the level number, the points text and a progress bar.
 * The base activity calls setRes for the layout, then initView to bind and set up views, then
 * initData to start the request, so the bound views exist before any reply arrives. The request is
 * signed with a seconds timestamp and a hashed token. A network failure, a non-zero status or a
 * JSON parse error each ends in a toast rather than a crash.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.JifenBean;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MineLevelActivity extends BaseFragmentActivity {

    @BindView(R.id.level_avatar)
    CircleImageView levelAvatar;
    @BindView(R.id.level_num)
    TextView levelNum;
    @BindView(R.id.level_coin)
    TextView levelCoin;
    @BindView(R.id.level_progress)
    ProgressBar levelProgress;
    @BindView(R.id.level_progress_num)
    TextView levelProgressNum;
    @Override
    public void setRes() {
        // The base class reads res to inflate the layout, so it must be set before initView binds
        // views against it.
        res = R.layout.activity_mine_level;
    }

    @Override
    public void initView() {
        // Binding must come first, because the avatar target and every view written in the reply
        // handler stay null until this runs.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("个人等级");
        // Uses the stored avatar URL, defaulting to empty, and the same default image covers both
        // the loading state and a failed or empty load.
        Glide.with(MineLevelActivity.this).load(MyData.INSTANCE.getString("user_avatar", ""))
                .placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(levelAvatar);
    }

    @Override
    public void initData() {
        getLevelInfo();
    }

    private void getLevelInfo() {
        // Seconds, not milliseconds. The same value feeds the token hash and the timestamp
        // parameter, so both must come from this one reading.
        long time = System.currentTimeMillis() / 1000;
        // The token is the MD5 of the fixed prefix followed by the seconds value, trimmed and
        // lowercased. For example, time 42 hashes the prefix joined with "42".
        String token = EnctyUtils.md5("YOUR_TOKEN_SALT" + time).trim().toLowerCase();
        try {
            HttpClient.get(this, true, ConnectionIP.LEVEL_JIFEN+"?" + "token=" + token + "&timestamp=" + time + "&user_id=" + MainActivity.getUid(),
                    null, "", new HttpResponseHandler() {

                        @Override
                        public void onFailure(Request request, IOException e) {

                            // Cancelled calls are told apart only by the exception's text form, so
                            // a cancellation with any other message gets the generic network-error
                            // toast.
                            if (e.toString().equals("java.io.IOException: Canceled")) {
                                Utils.ToastMessage(MineLevelActivity.this, "取消了");
                            } else {
                                Utils.ToastMessage(MineLevelActivity.this, "网络不稳，请重试");
                            }
                        }

                        @Override
                        public void onSuccess(String i) {

                            try {
                                JSONObject mainObject = new JSONObject(i);
                                // Status is compared as text, so a numeric 0 and a string "0" both
                                // count as success. Any other value shows the server's message
                                // instead.
                                if ("0".equals(mainObject.get("status").toString())) {
                                    // The body is parsed twice: first loosely to read status, then
                                    // into the bean only once status has passed.
                                    JifenBean bean = new Gson().fromJson(i, JifenBean.class);
                                    levelNum.setText(bean.getData().getLevel());
                                    levelCoin.setText(bean.getData().getJifen());
                                    // The text takes the form "points/max". For example, points
                                    // 120 and max 500 give "120/500".
                                    levelProgressNum.setText(bean.getData().getJifen()+"/"+bean.getData().getMax_jifen());
                                    try {
                                        // valueOf plus trim lets the values parse whether they
                                        // arrive as numbers or as padded strings. With max 500 and
                                        // points 120 the bar is about a quarter full. If a parse
                                        // fails, the texts above stay set and the bar keeps its
                                        // old values from that call on.
                                        levelProgress.setMax(Integer.parseInt(String.valueOf(bean.getData().getMax_jifen()).trim()));
                                        levelProgress.setProgress(Integer.parseInt(String.valueOf(bean.getData().getJifen()).trim()));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Utils.ToastMessage(MineLevelActivity.this, mainObject.get("message").toString());
                                }
                            } catch (JSONException e) {
                                // Lands here when the body isn't JSON or lacks the status or
                                // message key, since JSONObject.get throws for an absent key.
                                showToastMsg(e.toString());
                            }
                        }

                    });
        }catch (Exception e){
            // Catches exceptions thrown while this method builds and issues the request.
            showToastMsg(e.toString());
        }
    }
}
