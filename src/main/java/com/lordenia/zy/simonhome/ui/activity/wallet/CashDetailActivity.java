/*
 * Lists withdrawal records page by page, following the same load pattern as the bill screen but
 * with no type filter. CashDetailViewModel.getIncomeList(page) fetches a page, cashData delivers
 * it to setData, and setData advances the shared page counter only on non-empty results. Refresh
 * resets page to 1, and load-more requests the current value of page.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.CashAdapter;
import com.lordenia.zy.simonhome.element.beans.CashDetailBean;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

/**
 * @describe: 提现全部记录
 */
public class CashDetailActivity extends MyActivity {
    @BindView(R.id.ryMain)
    RecyclerView ryMain;
    @BindView(R.id.spMain)
    SwipeRefreshLayout spMain;

    private CashDetailViewModel viewModel;

    private int page = 1;

    private View emptyView;

    private CashAdapter adapter;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initView() {
        // The title is set only when the base class supplies a toolbar.
        if(myToolBar != null) {
            myToolBar.setTitle("提现明细");
        }
        viewModel = new ViewModelProvider(this).get(CashDetailViewModel.class);
        adapter = new CashAdapter(R.layout.item_cash_out);
        emptyView = getLayoutInflater().inflate(R.layout.call_history_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty view's text is set for this screen. It is attached to the adapter in setData,
        // not here.
        TextView tvEmpty = emptyView.findViewById(R.id.text1);
        tvEmpty.setText("您目前没有提现记录");
        ryMain.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The observer and listeners are wired before the first request goes out.
        intiDataObserver();
        intiListener();
        viewModel.getIncomeList(page);
    }

    private void intiListener() {
        spMain.setOnRefreshListener(() -> {
            page = 1;
            viewModel.getIncomeList(page);
        });
        adapter.setOnLoadMoreListener(()->viewModel.getIncomeList(page),ryMain);
    }

    private void intiDataObserver() {
        viewModel.cashData.observe(this, this::setData);
    }

    /**
     * Example: a first response with rows replaces the list and moves page from 1 to 2, and a
     * following empty page ends load-more without changing page. The empty view is attached after
     * each non-null result, so it takes effect only once a response has arrived.
     */
    private void setData(CashDetailBean.DataBean dataBean) {
        if (dataBean == null) return;
        List<CashDetailBean.DataBean.ListBean> list = dataBean.getList();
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
