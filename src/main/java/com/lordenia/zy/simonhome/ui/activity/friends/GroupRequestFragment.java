/*
 * Shows a paged list of QunRequestBean entries from the server, with pull-to-refresh and
 * load-more, and opens ZhuYeActivity with the user id of a tapped entry. The page number in
 * pagecount is shared state. A pull gesture or a ClearMsgEvent of type 5 resets it to 1 and swaps
 * in a fresh adapter, and load-more increments it. getRequestInfo reads it both to build the
 * request and to decide whether the response replaces or extends the rows. initData and onEvent
 * use the views that initView looks up, and onDestroy undoes the EventBus registration made in
 * initView.
 */
package com.lordenia.zy.simonhome.ui.activity.friends;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragmentNew;
import com.lordenia.zy.simonhome.element.adapter.QunRequestAdapter;
import com.lordenia.zy.simonhome.element.beans.QunRequestBean;
import com.lordenia.zy.simonhome.element.event.ClearMsgEvent;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.view.ContextMenuRecyclerView;
import com.lordenia.zy.simonhome.ui.view.view.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class GroupRequestFragment extends MyFragmentNew {
    private ContextMenuRecyclerView ryRequest;
    private QunRequestAdapter adapter;
    private SwipeRefreshLayout swpFriend;
    private EmptyView emptyView;
    /**
     * Page that getRequestInfo asks for, starting at 1. Values above 1 mark a load-more request,
     * so its rows are appended and a failure steps the value back.
     */
    private int pagecount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.g_request_fragment;
    }

    @Override
    protected void initView() {
        swpFriend = (SwipeRefreshLayout) findViewById(R.id.swpFriend);
        ryRequest = (ContextMenuRecyclerView) findViewById(R.id.ryRequest);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        // Registered once the views exist, since onEvent touches them; onDestroy unregisters so
        // the bus drops its reference to this fragment.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //根据事件操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearMsgEvent clearEvent) {
        // Only type 5 reloads, with the same steps as pull-to-refresh: back to page 1, a new
        // adapter so old rows and load-more state are dropped, spinner on, then fetch.
        if (clearEvent.getType() == 5) {
            pagecount = 1;
            adapter = new QunRequestAdapter(R.layout.qun_req_item, null);
            ryRequest.setAdapter(adapter);
            // Posted to the view's message queue, so the spinner is switched on after the current
            // pass rather than inside it.
            swpFriend.post(() -> swpFriend.setRefreshing(true));
            getRequestInfo();
        }

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        getRequestInfo();
        adapter = new QunRequestAdapter(R.layout.qun_req_item, null);
        ryRequest.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ryRequest.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        adapter.disableLoadMoreIfNotFullPage(ryRequest);
        swpFriend.post(() -> swpFriend.setRefreshing(true));
        // A pull gesture restarts from page 1 on a new, empty adapter, so rows of earlier pages
        // are not kept when page 1 comes back.
        swpFriend.setOnRefreshListener(() -> {
            pagecount = 1;
            adapter = new QunRequestAdapter(R.layout.qun_req_item, null);
            ryRequest.setAdapter(adapter);
            swpFriend.post(() -> swpFriend.setRefreshing(true));
            getRequestInfo();
        });
        // Set only on this first adapter; onSuccess sets the same listener on whatever adapter is
        // current, which covers those created by refresh or onEvent.
        adapter.setClickReqInfoLisenter(new QunRequestAdapter.ClickReqInfoLisenter() {
            @Override
            public void click(QunRequestBean.DataBean.ListBean bean) {
                Intent intent = new Intent(getActivity(), ZhuYeActivity.class);
                intent.putExtra("userId", bean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches page pagecount into the current adapter. Rows on page 1 replace the list and rows on
     * later pages are appended. An empty or missing list shows the empty layout on page 1 and ends
     * load-more on any page. A status other than 200 only shows the server message, and every
     * success turns the spinner off.
     */
    public void getRequestInfo() {
        RetrofitClient.api().getQunRequestInfo(String.valueOf(pagecount)).subscribe(new BaseObserver<QunRequestBean>() {
            @Override
            protected void onSuccess(QunRequestBean qunRequestBean) {
                if (qunRequestBean.getStatus() == 200) {
                    if (qunRequestBean.getData() != null) {
                        List<QunRequestBean.DataBean.ListBean> data = qunRequestBean.getData().getList();
                        if (data.size() != 0) {
                            // Example: after two load-more calls pagecount is 3, so this page is
                            // added after the rows of pages 1 and 2.
                            if (pagecount == 1)
                                adapter.setNewData(data);
                            else
                                adapter.addData(data);

                            adapter.loadMoreComplete();

                            // Set again after each non-empty page so that an adapter replaced by a
                            // refresh also gets it; it advances pagecount before fetching.
                            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    pagecount++;
                                    getRequestInfo();
                                }
                            });

                            adapter.setClickReqInfoLisenter(new QunRequestAdapter.ClickReqInfoLisenter() {
                                @Override
                                public void click(QunRequestBean.DataBean.ListBean bean) {
                                    Intent intent = new Intent(getActivity(), ZhuYeActivity.class);
                                    intent.putExtra("userId", bean.getUser_id());
                                    startActivity(intent);
                                }
                            });

                        } else {
                            // No rows on page 1 means nothing to show at all; on a later page it
                            // only means the end was reached.
                            if (pagecount == 1) {
                                View view = View.inflate(getContext(), R.layout.qun_reqnull_layout, null);
                                adapter.setEmptyView(view);
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreEnd();
                            }

                        }
                    } else {
                        // A missing data object is handled like an empty list.
                        if (pagecount == 1) {
                            View view = View.inflate(getContext(), R.layout.qun_reqnull_layout, null);
                            adapter.setEmptyView(view);
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    MyToast.showMessage(qunRequestBean.getMessage());
                }
                if (swpFriend.isRefreshing()) {
                    swpFriend.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a load-more failure is undone: pagecount goes from 3 back to 2, so the next
                // load-more, which increments it, asks for page 3 again. A failed first page
                // leaves the rows as they were.
                if (pagecount > 1) {
                    pagecount--;
                    adapter.loadMoreFail();
                }
                if (swpFriend.isRefreshing()) {
                    swpFriend.setRefreshing(false);
                }
            }
        });
    }
}
