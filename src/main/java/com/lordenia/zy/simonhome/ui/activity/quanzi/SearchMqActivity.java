/*
 * Search screen that sends one keyword query per search action and shows the whole result at once,
 * with no paging. The request URL carries a token built from the current time, the user id from
 * MainActivity and the URL-encoded keyword. The JSON reply is checked for status "0" before it is
 * parsed into MiQuanBean and loaded into the adapter. Any other status shows the reply's message
 * as a toast. onPause dismisses the progress shown by HttpClient, so it does not stay up after the
 * screen leaves the foreground.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.MiQuanAdapter;
import com.lordenia.zy.simonhome.element.beans.MiQuanBean;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.ui.view.CustomLinearLayoutManager;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMqActivity extends AppCompatActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_search_mq)
    RecyclerView rvSearchMq;
    private MiQuanAdapter mqa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_search_mq);
        ButterKnife.bind(this);
        // setScrollEnabled(false) is called on the list's own layout manager.
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setScrollEnabled(false);
        rvSearchMq.setLayoutManager(manager);
        mqa = new MiQuanAdapter(R.layout.item_miquan, null);
        rvSearchMq.setAdapter(mqa);
        mqa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load more is turned off when the list does not fill the screen; a full result also ends
        // it through loadMoreEnd.
        mqa.disableLoadMoreIfNotFullPage(rvSearchMq);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input sends no request and shows a toast instead; the search action is
                    // still consumed either way.
                    if (!etSearch.getText().toString().equals("")) {
                        getSearchResult();
                    } else {
                        Utils.ToastMessage(SearchMqActivity.this, "关键词不能为空哦");
                    }
                    return true;
                }
                return false;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMqActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        HttpClient.dismissProgress();
    }

    private void getSearchResult() {
        // Timestamp is in whole seconds, for example 1000500 ms becomes "1000".
        String timestamp = String.valueOf((System.currentTimeMillis()) / 1000);
        // The token is the md5 of a fixed prefix joined to that timestamp, trimmed and lowercased;
        // the same timestamp is also sent in the query.
        String token = EnctyUtils.md5("YOUR_TOKEN_SALT" + timestamp).trim().toLowerCase();
        try {
            // URLEncoder.encode can throw for an unknown charset; that exception is caught by the
            // outer catch and only printed.
            HttpClient.get(this, true, ConnectionIP.SEARCH_QUAN + "?token=" + token + "&timestamp=" + timestamp + "&user_id="
                    + MainActivity.getUid() + "&keyword=" + URLEncoder.encode(etSearch.getText().toString(), "UTF-8"), null, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // Cancellation is told apart from other failures by the exception's string
                    // form, and each case gets its own toast.
                    if (e.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(SearchMqActivity.this, "取消了");
                    } else {
                        Utils.ToastMessage(SearchMqActivity.this, "网络不稳，请重试");
                    }
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The status field is compared as a string, so both a numeric 0 and the
                        // text "0" count as success.
                        if ("0".equals(jsonObject.get("status").toString())) {

                            MiQuanBean mb = new Gson().fromJson(content, MiQuanBean.class);
                            // The old list is cleared before the new data is added, so each search
                            // replaces the previous result.
                            mqa.setNewData(null);
                            mqa.addData(mb.getData());
                            // The whole result arrives in one reply, so load more ends at once.
                            mqa.loadMoreEnd();
                        } else {
                            Utils.ToastMessage(SearchMqActivity.this, jsonObject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        // A reply missing the "status" or "message" field throws JSONException,
                        // which is only printed.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
