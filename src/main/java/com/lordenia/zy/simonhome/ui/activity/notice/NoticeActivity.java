/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. initView wires up the
 * adapter and both listeners, initData loads the first page, and every path fetches through
 * getNotice, which builds a signed URL from pageCount and the current user id. pageCount is the
 * next page to request: a refresh resets it to 1, and each non-empty page advances it. requestSeq
 * tags each request so that only the latest one's callbacks change the list or the spinner.
 */
package com.lordenia.zy.simonhome.ui.activity.notice;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.adapter.NoticeAdapter;
import com.lordenia.zy.simonhome.element.beans.NoticeBean;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;
import com.dorrovan.common.event.EventPool;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseFragmentActivity {
    /**
     * Page 1 replaces the adapter's data; any later page is appended.
     */
    private int pageCount = 1;
    /**
     * Incremented on every request; a callback whose captured value no longer matches returns
     * without doing anything.
     */
    private int requestSeq;
    @BindView(R.id.rv_notice_list)
    RecyclerView rvNoticeList;
    @BindView(R.id.notice_list_swipelayout)
    SwipeRefreshLayout noticeListSwipelayout;
    private NoticeAdapter mfa;
    @Override
    public void setRes() {
        res=R.layout.activity_notice;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("系统公告");
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data, so the empty view set below shows until a page arrives.
        mfa=new NoticeAdapter(R.layout.item_notice,null);
        rvNoticeList.setAdapter(mfa);
        mfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the items do not fill the RecyclerView.
        mfa.disableLoadMoreIfNotFullPage(rvNoticeList);
        View emptyView = View.inflate(this, R.layout.item_empty_layout, null);
        mfa.setEmptyView(emptyView);
        mfa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNotice();

            }
        }, rvNoticeList);
        noticeListSwipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before fetching makes the response replace the list instead of
                // appending to it.
                pageCount=1;
                getNotice();
            }
        });

    }

    @Override
    public void initData() {
        getNotice();

    }
    private void getNotice(){
        // Example: a load-more request takes seq 2, then a refresh starts with seq 3; when seq 2
        // answers, requestSeq is 3, so its callbacks return early and cannot append stale data.
        final int seq = ++requestSeq;
        // The timestamp is in seconds; the token is the lowercase MD5 of the salt followed by that
        // timestamp, and both go into the query string.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = "YOUR_TOKEN_SALT" + timestamp;
        String token = EnctyUtils.md5(sign).trim().toLowerCase();
        try {
            HttpClient.get(this, true, "http://api.example/Notice/getNoticeList?token=" + token + "&timestamp=" + timestamp+"&user_id="+ MainActivity.getUid()+"&page="+pageCount, null, "", new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException exception) {
                    if (seq != requestSeq) {
                        return;
                    }
                    noticeListSwipelayout.setRefreshing(false);
                    mfa.loadMoreFail();
                    // Matching the exception's string form separates cancelled calls from other
                    // network failures, which get different toasts.
                    if (exception.toString().equals("java.io.IOException: Canceled")) {
                        Utils.ToastMessage(NoticeActivity.this, "取消了");
                    } else {
                        Utils.ToastMessage(NoticeActivity.this, "网络不稳，请重试");
                    }
                }
                @Override
                public void onSuccess(String response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // The spinner is turned on here and turned off again after parsing, or in the
                    // JSONException handler.
                    noticeListSwipelayout.setRefreshing(true);
                    try {
                        JSONObject object = new JSONObject(response);
                        // A status of "0" counts as success; anything else fails the load-more and
                        // toasts the server's message.
                        if ("0".equals(object.get("status").toString())) {
                            // This tag is raised on every successful response, including an empty
                            // page.
                            EventPool.callTag("获取新未读消息");
                            NoticeBean bean = new Gson().fromJson(response, NoticeBean.class);
                            // Example: page 1 returns 10 items, so setNewData runs and pageCount
                            // becomes 2; if the next load-more returns 0 items, loadMoreEnd runs
                            // and pageCount stays at 2.
                            if (bean.getData().size() != 0) {
                                if (pageCount == 1) {
                                    mfa.setNewData(bean.getData());
                                } else {
                                   mfa.addData(bean.getData());
                                }
                                pageCount++;
                                mfa.loadMoreComplete();
                            } else {
                                // An empty first page clears the list so that the empty view
                                // appears.
                                if (pageCount == 1) {
                                    mfa.setNewData(null);
                                }
                                mfa.loadMoreEnd();
                            }
                        } else {
                            mfa.loadMoreFail();
                            Utils.ToastMessage(NoticeActivity.this, object.get("message").toString());
                        }
                        if (noticeListSwipelayout.isRefreshing()) {
                            noticeListSwipelayout.setRefreshing(false);
                        }
                    } catch (JSONException e) {
                        noticeListSwipelayout.setRefreshing(false);
                        mfa.loadMoreFail();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request only stop the refresh
            // spinner.
            noticeListSwipelayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
