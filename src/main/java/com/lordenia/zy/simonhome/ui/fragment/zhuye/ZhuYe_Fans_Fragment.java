/*
 * Shows one page at a time of the user records returned for the user id passed in the hosting
 * activity's intent under "userid", with pull-to-refresh and load-more. initView sets up the list,
 * adapter and refresh listener, and initData makes the first request through getinfo. getinfo asks
 * for page pagecount, then replaces or appends rows, shows an empty view or ends load-more when
 * nothing comes back, and stops the refresh spinner. pagecount is shared by refresh, load-more and
 * both response handlers, so each request uses whatever page number is current when it is built.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragmentNew;
import com.lordenia.zy.simonhome.element.adapter.ZhuYe_Follow_Adapter;
import com.lordenia.zy.simonhome.element.beans.Follow_Fans_Info;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

/**
 * 粉丝列表
 */
public class ZhuYe_Fans_Fragment extends MyFragmentNew {

    /**
     * User id sent as the first request argument; it is null when the intent carries no "userid"
     * extra.
     */
    private String id;

    @BindView(R.id.flash_fans)
    SwipeRefreshLayout flash;
    @BindView(R.id.fans_rec)
    RecyclerView fansRec;
    private LinearLayout ll_kongbai;
    private ZhuYe_Follow_Adapter adapter;
    /**
     * One-based page number of the latest request: refresh resets it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int pagecount = 1;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhuye_fans_layout;
    }

    @Override
    protected void initView() {
        ll_kongbai = (LinearLayout) findViewById(R.id.ll_kongbai);
        id = getActivity().getIntent().getStringExtra("userid");
        flash.post(() -> flash.setRefreshing(true));
        // Starts with no rows; setNewData and addData in getinfo fill it.
        adapter = new ZhuYe_Follow_Adapter(getContext(), R.layout.follow_info_layout, null);
        fansRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        fansRec.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.disableLoadMoreIfNotFullPage(fansRec);
        flash.post(() -> flash.setRefreshing(true));
        // A refresh drops all loaded rows and load-more state by installing a new empty adapter,
        // then fetches page 1, which getinfo writes with setNewData.
        flash.setOnRefreshListener(() -> {
            pagecount = 1;
            adapter = new ZhuYe_Follow_Adapter(getActivity(), R.layout.follow_info_layout, null);
            fansRec.setAdapter(adapter);
            flash.post(() -> flash.setRefreshing(true));
            getinfo();
        });
    }

    @Override
    protected void initData() {
        getinfo();
    }

    public void getinfo() {
        // The only difference from the follow fragment's request is "1" here where that one passes
        // "2"; the page number is sent as a string.
        RetrofitClient.api().getFollowFansInfo(id, "1", String.valueOf(pagecount))
                .subscribe(new BaseObserver<Follow_Fans_Info>() {
                    @Override
                    protected void onSuccess(Follow_Fans_Info follow_Info) {
                        // Only status 200 updates the list; any other status just shows the
                        // server's message.
                        if (follow_Info.getStatus() == 200) {
                            if (follow_Info.getData() != null) {
                                if (follow_Info.getData().getList().size() != 0) {
                                    // Page 1 replaces the rows, while a later page such as page 3
                                    // is appended after the rows of pages 1 and 2.
                                    if (pagecount == 1) {
                                        adapter.setNewData(follow_Info.getData().getList());
                                    } else {
                                        adapter.addData(follow_Info.getData().getList());
                                    }
                                    adapter.loadMoreComplete();
                                    // The listener is set again after each non-empty page; when it
                                    // fires it advances the page before requesting, so after page
                                    // 2 has loaded the next request asks for page 3.
                                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pagecount++;
                                            getinfo();
                                        }
                                    });
                                } else {
                                    // An empty first page shows the empty view; an empty later
                                    // page only tells the adapter there is no more data and keeps
                                    // the rows already shown.
                                    if (pagecount == 1) {

                                        View view = View.inflate(getContext(), R.layout.item_empty_layout, null);
                                        adapter.setEmptyView(view);
                                        adapter.notifyDataSetChanged();
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreEnd();

                                    }
                                }

                            } else {
                                // Missing data is handled the same way as an empty list.
                                if (pagecount == 1) {
                                    View view = View.inflate(getContext(), R.layout.item_empty_layout, null);
                                    adapter.notifyDataSetChanged();
                                    adapter.setEmptyView(view);
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            MyToast.showMessage(follow_Info.getMessage());
                        }
                        // Runs on every success path, including a non-200 status, so the spinner
                        // never stays on after a reply.
                        if (flash.isRefreshing()) {
                            flash.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a load-more failure is rolled back: if page 3 fails, pagecount
                        // returns to 2 so the retry asks for page 3 again, while a failed first
                        // page only stops the spinner.
                        if (pagecount > 1) {
                            pagecount--;
                            adapter.loadMoreFail();
                        }
                        if (flash.isRefreshing()) {
                            flash.setRefreshing(false);
                        }
                    }
                });
    }

}
