/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and lets the user
 * open a listed user's page or remove them from the list. Each fetch sends the shared `page` field
 * to `getBlackListInfo`. A refresh resets `page` to 1 and replaces the rows, while load-more
 * raises `page` and appends. `initView` binds the views and installs the click and refresh
 * listeners, and `initData` starts the first fetch. A child-view click calls `removeBlackList`,
 * which drops the row only after the server answers with status 200.
 */
package com.lordenia.zy.simonhome.ui.activity.setting;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.adapter.BlackListAdapter;
import com.lordenia.zy.simonhome.element.beans.BlackListBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseFragmentActivity {

    /**
     * One-based page number read by every `getFriReq` call. Refresh sets it back to 1 and
     * load-more increments it before fetching. An empty answer on page 1 means the blacklist is
     * empty, while an empty answer on a later page only ends paging.
     */
    private int                 page = 1;
    private BlackListAdapter    blackListAdapter;
    @BindView(R.id.rv_blacklist)
    RecyclerView                rvBlacklist;
    @BindView(R.id.srl_blacklist)
    SwipeRefreshLayout          srlBlacklist;

    @Override
    public void setRes() {
        res = R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        // Must run before any use of `rvBlacklist` or `srlBlacklist`, because the binding is what
        // fills those fields.
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("黑名单");
        rvBlacklist.setLayoutManager(new LinearLayoutManager(this));
        blackListAdapter = new BlackListAdapter(R.layout.item_blacklist,null);
        rvBlacklist.setAdapter(blackListAdapter);
        blackListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        blackListAdapter.disableLoadMoreIfNotFullPage(rvBlacklist);
        blackListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // `getItem` returns the row's data object, which is cast to the bean type this adapter
            // holds.
            BlackListBean.DataBean bean = (BlackListBean.DataBean)adapter.getItem(position);
            startActivity(new Intent(this,ZhuYeActivity.class)
                    .putExtra("userId",bean.getUser_id()));
        });
        // A click on a child view inside a row removes that user; the position is passed so the
        // matching row can be found once the server replies.
        blackListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BlackListBean.DataBean bean = (BlackListBean.DataBean)adapter.getItem(position);
            removeBlackList(bean.getUser_id(),adapter,position);
        });
        srlBlacklist.setOnRefreshListener(() -> {
            // The page is reset before the request so the server returns the first page, and
            // `isRefresh` true makes the result replace the old rows.
            page = 1;
            getFriReq(true);
        });
    }

    @Override
    public void initData() {
        // The first load runs with `page` still 1 and `isRefresh` false, so the rows are appended
        // to the empty adapter.
        getFriReq(false);
    }

    /**
     *  获取黑名单
     * */
    private void getFriReq(final boolean isRefresh){
        // The catch only sees exceptions thrown while building or subscribing to the request;
        // results that arrive later are handled inside the observer.
        try{
            RetrofitClient.api()
                            .getBlackListInfo(page)
                            .subscribe(new BaseObserver<BlackListBean>() {
                                @Override
                                protected void onSuccess(BlackListBean bean) {
                                    // Only status 200 touches the list; any other status shows the
                                    // server message and leaves the rows as they were.
                                    if(bean.getStatus() == 200){
                                        if(bean.getData() != null){
                                            if(bean.getData().size() != 0){
                                                // A refresh replaces all rows, and any other fetch,
                                                // including the first load, appends the page to the
                                                // end.
                                                if(isRefresh){
                                                    blackListAdapter.setNewData(bean.getData());
                                                }else {
                                                    blackListAdapter.addData(bean.getData());
                                                }
                                                // Ends the current load-more state so scrolling to
                                                // the end can trigger the next page.
                                                blackListAdapter.loadMoreComplete();
                                                // Registered again after every non-empty page; each
                                                // trigger raises `page` and fetches with `isRefresh`
                                                // false. Example: after page 1 is shown, scrolling
                                                // to the end requests page 2 and appends it.
                                                blackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page ++;
                                                        getFriReq(false);
                                                    }
                                                });
                                            }else {
                                                // On page 1, an empty list clears the rows and shows
                                                // the empty layout. On a later page it only ends
                                                // paging. Example: if page 3 comes back empty, pages
                                                // 1 and 2 stay on screen and load-more stops.
                                                if(page == 1){
                                                    blackListAdapter.setNewData(null);
                                                    View emptyView = View.inflate(BlacklistActivity.this,
                                                            R.layout.item_empty_layout,null);
                                                    blackListAdapter.setEmptyView(emptyView);
                                                    blackListAdapter.loadMoreEnd();
                                                }else {
                                                    blackListAdapter.loadMoreEnd();
                                                }
                                            }
                                        }else {
                                            // A null data list is handled exactly like an empty
                                            // one.
                                            if(page == 1){
                                                blackListAdapter.setNewData(null);
                                                View emptyView = View.inflate(BlacklistActivity.this,
                                                        R.layout.item_empty_layout,null);
                                                blackListAdapter.setEmptyView(emptyView);
                                                blackListAdapter.loadMoreEnd();
                                            }else {
                                                blackListAdapter.loadMoreEnd();
                                            }
                                        }
                                    }else {
                                        MyToast.showMessage(bean.getMessage());
                                    }
                                    // The spinner is stopped only for refresh calls, whatever the
                                    // returned status was.
                                    if(isRefresh){
                                        if(srlBlacklist.isRefreshing()){
                                            srlBlacklist.setRefreshing(false);
                                        }
                                    }
                                }
                            });
        }catch (Exception e){
            showToastMsg(e.toString());
        }
    }

    /**
     * Sends the user id as `friend_id`. The row object is captured before the request so that the
     * row to remove is found by identity when the reply arrives, not by a position that may have
     * shifted meanwhile.
     */
    private void removeBlackList(String userId,final BaseQuickAdapter adapter,final int position){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("friend_id",userId);
            final Object item = adapter.getItem(position);
            RetrofitClient.api()
                    .removeBlackListMember(map)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult anyResult) {
                            if(anyResult.getStatus() == 200){
                                // The index is looked up again at reply time. A result of -1 means
                                // the item is no longer in the list, for example after a refresh
                                // replaced the data, and nothing is removed.
                                int index = adapter.getData().indexOf(item);
                                if(index >= 0){
                                    adapter.remove(index);
                                }
                                // The server's message is shown whether or not the removal
                                // succeeded.
                                MyToast.showMessage(anyResult.getMessage());
                            }else {
                                MyToast.showMessage(anyResult.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            showToastMsg(e.toString());
        }
    }
}
