/*
 * Shows a paged income list, reusing BillDetailBean and the bill-detail endpoint through
 * IncomeViewModel with the type taken from curState. Successful pages reach setData through
 * incomeData. Failures reach a second observer through incomeErrData, which stops the refresh
 * spinner and marks load-more as failed. Tapping a row opens ZhuYeActivity with that row's user
 * id.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.IncomeAdapter;
import com.lordenia.zy.simonhome.element.beans.BillDetailBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

/**
 * @describe: 收益
 */
public class IncomeActivity extends MyActivity {
    @BindView(R.id.ryMain)
    RecyclerView ryMain;
    @BindView(R.id.spMain)
    SwipeRefreshLayout spMain;

    private IncomeViewModel viewModel;

    private int page = 1;
    /**
     * Passed as the type argument on every request. Nothing here changes it, so every page is
     * requested with type 4.
     */
    private int curState = 4; //当前选中的状态

    private View emptyView;

    private IncomeAdapter adapter;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(IncomeViewModel.class);
        adapter = new IncomeAdapter(R.layout.item_income);
        emptyView = getLayoutInflater().inflate(R.layout.call_history_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvEmpty = emptyView.findViewById(R.id.text1);
        tvEmpty.setText("您目前没有收益记录");
        ryMain.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        intiDataObserver();
        intiListener();
        viewModel.getIncomeList(page,curState);
    }

    private void intiListener() {
        spMain.setOnRefreshListener(() -> {
            page = 1;
            viewModel.getIncomeList(page,curState);
        });
        adapter.setOnLoadMoreListener(()->viewModel.getIncomeList(page,curState),ryMain);
        // The lambda's own adapter parameter hides the field, so this.adapter is used to read the
        // row at index i.
        adapter.setOnItemClickListener((adapter,view,i)->{
            startActivity(new Intent(IncomeActivity.this, ZhuYeActivity.class)
                    .putExtra("userId",this.adapter.getData().get(i).getUser_id()));
        });
    }

    private void intiDataObserver() {
        viewModel.incomeData.observe(this, this::setData);
        // The error code itself is not read here. Any failure just ends the refresh and load-more
        // states.
        viewModel.incomeErrData.observe(this, integer -> {
            spMain.setRefreshing(false);
            adapter.loadMoreFail();
        });
    }

    /**
     * Page 1 replaces the rows, later pages append, and page grows only on non-empty results. For
     * example, pages of 10, 10 and then 0 rows leave page at 3 with load-more ended.
     */
    private void setData(BillDetailBean.DataBean dataBean) {
        if (dataBean == null) return;
        List<BillDetailBean.DataBean.ListBean> list = dataBean.getList();
        if (page == 1) {
            if (Utils.checkEmpty(list)) {
                adapter.setNewData(null);
            } else {
                adapter.setNewData(list);
                adapter.loadMoreComplete();
                ++page;
            }
        } else {
            if (Utils.checkEmpty(list)) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
                ++page;
            }
        }
        spMain.setRefreshing(false);
        adapter.setEmptyView(emptyView);
    }
}
