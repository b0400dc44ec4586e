/*
 * Shows the records returned for the user id passed in the hosting activity's intent under
 * "userid", one page at a time, with pull-to-refresh and load-more. initView builds the list and
 * its adapter and registers the refresh listener, and initData issues the first request through
 * getinfo. getinfo requests page pagecount, then fills or extends the adapter, shows an empty view
 * or closes load-more when nothing comes back, and turns off the refresh spinner. Refresh,
 * load-more and both response callbacks read and change the same pagecount, which sets the page of
 * the next request.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye;

import android.view.View;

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
 * 主页关注列表
 */
public class ZhuYe_Follow_Fragment extends MyFragmentNew {
    /**
     * User id sent with every request; it stays null if the intent has no "userid" extra.
     */
    private String id;
    /**
     * Page of the most recent request, counted from 1; it goes back to 1 on refresh and drops by
     * one when a load-more fails.
     */
    private int pagecount = 1;


    @BindView(R.id.flash_info)
    SwipeRefreshLayout flash;
    @BindView(R.id.follow_rec)
    RecyclerView followRec;
    private ZhuYe_Follow_Adapter adapter;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhuye_follow_layout;
    }

    @Override
    protected void initView() {
        id = getActivity().getIntent().getStringExtra("userid");
        // The adapter begins without rows and is filled only from getinfo's responses.
        adapter = new ZhuYe_Follow_Adapter(getContext(), R.layout.follow_info_layout, null);
        followRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        followRec.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.disableLoadMoreIfNotFullPage(followRec);
        flash.post(() -> flash.setRefreshing(true));
        // Refreshing swaps in a new empty adapter so previous rows and load-more state are
        // discarded, then reloads page 1, which getinfo writes with setNewData.
        flash.setOnRefreshListener(() -> {
            pagecount = 1;
            adapter = new ZhuYe_Follow_Adapter(getActivity(), R.layout.follow_info_layout, null);
            followRec.setAdapter(adapter);
            flash.post(() -> flash.setRefreshing(true));
            getinfo();
        });
    }

    @Override
    protected void initData() {
        getinfo();
    }

    public void getinfo() {
        // Same request as the fans fragment except for "2" in place of "1"; the page number
        // travels as a string.
        RetrofitClient.api().getFollowFansInfo(id, "2", String.valueOf(pagecount))
                .subscribe(new BaseObserver<Follow_Fans_Info>() {
                    @Override
                    protected void onSuccess(Follow_Fans_Info follow_Fans_Info) {
                        // A status other than 200 leaves the list unchanged and only shows the
                        // server's message.
                        if (follow_Fans_Info.getStatus() == 200) {
                            if (follow_Fans_Info.getData() != null) {
                                if (follow_Fans_Info.getData().getList().size() != 0) {
                                    // The first page replaces the adapter's rows; later pages are
                                    // added after the rows already shown.
                                    if (pagecount == 1) {
                                        adapter.setNewData(follow_Fans_Info.getData().getList());
                                    } else {
                                        adapter.addData(follow_Fans_Info.getData().getList());
                                    }
                                    adapter.loadMoreComplete();
                                    // Registered after every non-empty page; each trigger
                                    // increments pagecount before calling getinfo, so reaching the
                                    // end after page 1 requests page 2.
                                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pagecount++;
                                            getinfo();
                                        }
                                    });
                                } else {
                                    // Nothing returned on page 1 means the list is empty, so the
                                    // empty view is shown; nothing returned on a later page only
                                    // ends load-more.
                                    if (pagecount == 1) {

                                        View view = View.inflate(getContext(), R.layout.item_empty_layout, null);
                                        adapter.setEmptyView(view);
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreEnd();

                                    }
                                }

                            } else {
                                // Null data follows the same page-1 and later-page split as an
                                // empty list.
                                if (pagecount == 1) {
                                    View view = View.inflate(getContext(), R.layout.item_empty_layout, null);
                                    adapter.setEmptyView(view);
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreEnd();

                                }

                            }


                        } else {
                            MyToast.showMessage(follow_Fans_Info.getMessage());
                        }
                        // Every successful reply, whatever its status, turns the spinner off.
                        if (flash.isRefreshing()) {
                            flash.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page above 1 is stepped back, so a failed request for page 4
                        // leaves pagecount at 3 and the retried load-more asks for page 4 again; a
                        // failed first page is not rolled back.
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
