/*
 * Shows the user's call history in a pull-to-refresh list backed by CallHistoryViewModel. initView
 * creates the view model, adapter and empty view; initData starts the first load, then subscribes
 * to the success and error LiveData and wires refresh, load-more and item clicks. So initView must
 * run before initData. Each successful response replaces the whole list and ends load-more, and
 * each error stops the spinner and marks load-more failed.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorrovan.common.event.EventPool;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.CallHistoryAdapter;
import com.lordenia.zy.simonhome.element.beans.CallListBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;


public class CallHistoryActivity extends MyActivity {
    @BindView(R.id.ryMain)
    RecyclerView ryMain;
    @BindView(R.id.spMain)
    SwipeRefreshLayout spMain;
    private CallHistoryAdapter adapter;
    private CallHistoryViewModel viewModel;
    private View emptyView;

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(CallHistoryViewModel.class);
        adapter = new CallHistoryAdapter(R.layout.item_call_history);
        ryMain.setLayoutManager(new LinearLayoutManager(this));
        ryMain.setAdapter(adapter);

        // Built once and reused, so every response, null or not, shows the same empty view when
        // there are no rows.
        emptyView = getLayoutInflater().inflate(R.layout.call_history_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text1 = emptyView.findViewById(R.id.text1);
        emptyView.findViewById(R.id.text2).setVisibility(View.VISIBLE);
        text1.setText("无最近通话记录哟");
    }

    @Override
    protected void initData() {
        viewModel.getCallList();
        initDataObserver();
        initListener();
    }

    private void initListener() {
        // Load-more and refresh both make the same request with no paging value, so either one
        // refetches the whole history.
        adapter.setOnLoadMoreListener(() -> viewModel.getCallList(), ryMain);
        spMain.setOnRefreshListener(() -> viewModel.getCallList());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter hands back the clicked row; its userId is passed to the profile screen,
            // and a null row is ignored.
            CallListBean.DataBean.ListBean listBean = (CallListBean.DataBean.ListBean) adapter.getItem(position);
            if (listBean != null) {
                startActivity(new Intent(this, ZhuYeActivity.class).putExtra("userId", listBean.getUserId()));
            }
        });
    }

    private void initDataObserver() {
        viewModel.callData.observe(this, (CallListBean.DataBean b) -> setData(b));
        viewModel.callErrData.observe(this, integer -> loadErr());
    }

    private void loadErr() {
        spMain.setRefreshing(false);
        adapter.loadMoreFail();
    }

    private void setData(CallListBean.DataBean dataBean) {
        // Fired on every response, including a null one, before the list is updated.
        EventPool.callTag("刷新我的菜单");
        if (dataBean == null) {
            spMain.setRefreshing(false);
            adapter.setEmptyView(emptyView);
            return;
        }
        adapter.setNewData(dataBean.getList());
        // Marks loading as finished after one page, so scrolling to the bottom does not request
        // more.
        adapter.loadMoreEnd(true);
        spMain.setRefreshing(false);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_history;
    }
}
