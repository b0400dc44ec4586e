/*
 * Shows a paged bill list that can be filtered by record type. Three radio buttons pick ALL,
 * CHARGE or CONSUME, and every request goes through BillDetailViewModel, whose BillData LiveData
 * feeds setData. The fields page and type are state shared by the listeners and setData. Listeners
 * reset page to 1 before a fresh query, and setData advances page only after a non-empty result,
 * so load-more asks for the next page not yet shown. Pull-to-refresh reloads page 1 of the current
 * type.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorrovan.common.loading.LoadingHelper;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.BillDetailAdapter;
import com.lordenia.zy.simonhome.element.beans.BillDetailBean;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class BillDetailActivity extends MyActivity {


    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbCharge)
    RadioButton rbCharge;
    @BindView(R.id.rbConsume)
    RadioButton rbConsume;
    @BindView(R.id.rgGroup)
    RadioGroup rgGroup;
    @BindView(R.id.ryMain)
    RecyclerView ryMain;
    @BindView(R.id.spMain)
    SwipeRefreshLayout spMain;

    /**
     * Type codes passed unchanged as the second argument of getIncomeList and then getBillDetail.
     */
    public final static int ALL = 1, CHARGE = 2, CONSUME = 3;

    /**
     * Next page to request. It starts at 1 and is raised by setData after each non-empty page.
     */
    private int page = 1;

    private BillDetailViewModel viewModel;

    private BillDetailAdapter adapter;

    private View emptyView;

    private int type = ALL;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_bill;
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(BillDetailViewModel.class);
        adapter = new BillDetailAdapter(R.layout.item_bill_detail);
        emptyView = getLayoutInflater().inflate(R.layout.call_history_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
        ryMain.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first request goes out before the observer is attached. LiveData still hands the
        // latest value to an observer added later, once the activity is active.
        viewModel.getIncomeList(page, type);
        intiDataObserver();
        intiListener();
    }

    private void intiListener() {
        rbAll.setOnClickListener(view -> {
            // Switching type restarts at page 1, so setData replaces the rows instead of appending
            // them to the previous type's list.
            page = 1;
            type = ALL;
            LoadingHelper.show();
            viewModel.getIncomeList(page, type);
        });
        rbCharge.setOnClickListener(view -> {
            page = 1;
            type = CHARGE;
            LoadingHelper.show();
            viewModel.getIncomeList(page, type);
        });
        rbConsume.setOnClickListener(view -> {
            page = 1;
            type = CONSUME;
            LoadingHelper.show();
            viewModel.getIncomeList(page, type);
        });

        // Load-more reuses the current page and type, and page already points past the last page
        // shown.
        adapter.setOnLoadMoreListener(() -> viewModel.getIncomeList(page, type), ryMain);
        spMain.setOnRefreshListener(() -> {
            page = 1;
            viewModel.getIncomeList(page, type);
        });
    }


    private void intiDataObserver() {
        viewModel.BillData.observe(this, this::setData);
    }

    /**
     * Example: with page 1 and a 20-row result, the list is replaced and page becomes 2. A later
     * empty result at page 2 calls loadMoreEnd and page stays 2. An empty first page clears the
     * adapter so the empty view from initView shows. A null payload returns early and leaves the
     * refresh spinner as it is.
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
    }


}
