/*
 * Shows a group screen with three RecyclerViews and a search entry that opens SearchMqActivity.
 * Each list has its own non-scrolling layout manager and its own MiQuanAdapter on the same item
 * layout. initData only shows a toast, so no list is filled when the screen opens. getHotQuan
 * requests the hot list with a time-based token and, on status "0", appends the parsed data to the
 * first list.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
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

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MiQuanActivity extends BaseFragmentActivity {
    @Override
    public void setRes() {
        res = R.layout.activity_miquan;
    }

    @BindView(R.id.tv_search_quan)
    TextView tvSearchQuan;
    @BindView(R.id.rv_quanlist)
    RecyclerView rvQuanlist;
    @BindView(R.id.my_quanlist)
    RecyclerView myQuanlist;
    @BindView(R.id.my_add_quanlist)
    RecyclerView myAddQuanlist;
    @BindView(R.id.tv_my_quan)
    TextView tvMyQuan;
    @BindView(R.id.tv_my_add_quan)
    TextView tvMyAddQuan;
    private MiQuanAdapter quanAdapter;
    private MiQuanAdapter myQuanAdapter;
    private MiQuanAdapter myAddQuanAdapter;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("密圈");
        Glide.with(this).load(R.mipmap.miquan_icon_xiaoxi).into(img_right);
        img_right.setVisibility(View.VISIBLE);

        CustomLinearLayoutManager numberLinearLayoutManager = new CustomLinearLayoutManager(this);//请在Activity里面调用
        // Each list needs its own manager instance, because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time. Scrolling is disabled on all three.
        numberLinearLayoutManager.setScrollEnabled(false);
        CustomLinearLayoutManager myQuanLinearLayoutManager = new CustomLinearLayoutManager(this);//请在Activity里面调用
        myQuanLinearLayoutManager.setScrollEnabled(false);
        CustomLinearLayoutManager myAddQuanLinearLayoutManager = new CustomLinearLayoutManager(this);//请在Activity里面调用
        myAddQuanLinearLayoutManager.setScrollEnabled(false);
        rvQuanlist.setLayoutManager(numberLinearLayoutManager);
        myQuanlist.setLayoutManager(myQuanLinearLayoutManager);
        myAddQuanlist.setLayoutManager(myAddQuanLinearLayoutManager);
        // Adapters start with null data, which BaseQuickAdapter replaces with an empty list, so
        // addData can append to it later.
        quanAdapter = new MiQuanAdapter(R.layout.item_miquan, null);
        myQuanAdapter = new MiQuanAdapter(R.layout.item_miquan, null);
        myAddQuanAdapter = new MiQuanAdapter(R.layout.item_miquan, null);


        rvQuanlist.setAdapter(quanAdapter);
        myQuanlist.setAdapter(myQuanAdapter);
        myAddQuanlist.setAdapter(myAddQuanAdapter);

        // 1 = alpha-in load animation
        quanAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing when the loaded items do not fill the list's
        // height. The same setup is repeated for the other two adapters below.
        quanAdapter.disableLoadMoreIfNotFullPage(rvQuanlist);
        myQuanAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myQuanAdapter.disableLoadMoreIfNotFullPage(myQuanlist);
        myAddQuanAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myAddQuanAdapter.disableLoadMoreIfNotFullPage(myAddQuanlist);


        tvSearchQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MiQuanActivity.this, SearchMqActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // No request is made here, so all three adapters stay empty.
        showToastMsg("该功能暂时下架");
    }

    private void getHotQuan() {
        // Uses the same seconds-based timestamp and MD5 token as the join request. The exact
        // string that is hashed must also be the one sent as timestamp.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        String token = EnctyUtils.md5("TOKEN_SALT_PLACEHOLDER" + timestamp).trim().toLowerCase();
        try {
            // A GET with no parameter map. Token, timestamp and MainActivity.getUid() all travel
            // in the query string.
            HttpClient.get(this, true, ConnectionIP.GET_HOTQUAN + "?token=" + token + "&timestamp=" + timestamp + "&user_id=" + MainActivity.getUid(), null, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    if (e.toString().equals("java.io.IOException: Canceled"))
                        Utils.ToastMessage(MiQuanActivity.this, "取消了");
                    else
                        Utils.ToastMessage(MiQuanActivity.this, "网络不稳，请重试");
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // On status "0" the whole body is parsed again with Gson into MiQuanBean.
                        // Its data is appended, and loadMoreEnd marks that no further page
                        // follows. addData never clears the list, so a second successful call
                        // would list the same groups twice. Any other status shows the server's
                        // message.
                        if ("0".equals(jsonObject.get("status").toString())) {
                            Gson gson = new Gson();
                            MiQuanBean userBean = gson.fromJson(content, MiQuanBean.class);
                            quanAdapter.addData(userBean.getData());
                            quanAdapter.loadMoreEnd();
                        } else {
                            Utils.ToastMessage(MiQuanActivity.this, jsonObject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        // A missing "status" or "message" key, or a body that is not JSON, is only
                        // logged and leaves the list unchanged.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
