/*
 * Shows the user's lemon balance and a list of purchase options from the activity-scoped wallet
 * data, and opens a purchase dialog for the tapped option. A successful payment asks the shared
 * MyWalletViewModel to reload, and the new data flows back through the observer into the balance
 * text and the list. It also offers a customer service chat and a link to the bill details. The
 * entrance string from the factory arguments is passed to analytics and to the purchase dialog.
 */
package com.lordenia.zy.simonhome.ui.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrovan.common.event.EventPool;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.adapter.WalletAdapter;
import com.lordenia.zy.simonhome.element.beans.MyWalletBean;
import com.lordenia.zy.simonhome.element.beans.NingmengBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.ui.activity.wallet.BillDetailActivity;
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletViewModel;
import com.lordenia.zy.simonhome.ui.view.dialog.BuyLemonDialog;
import com.lordenia.zy.simonhome.ui.view.view.MultipleText;
import com.lordenia.zy.simonhome.utils.PayCallBackDelay;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import io.rong.imlib.model.Conversation;

public class MyLemonFragment extends MyFragment {


    private MyWalletViewModel viewModel;

    @BindView(R.id.tvService) MultipleText tvService;
    @BindView(R.id.tvBill) TextView tvBill;
    @BindView(R.id.ryMain) RecyclerView ryMain;
    @BindView(R.id.tvLemon) TextView tvLemon;

    /**
     * The last option tapped; it is set on each click and used to fill the dialog.
     */
    private NingmengBean ningmengBean;
    private String entrance;
    private WalletAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_lemon;
    }

    @Override
    protected void initView() {
        // This is the same activity-scoped instance that MyIncomeFragment gets when both run in
        // one activity, so a reload here updates both.
        viewModel = new ViewModelProvider(mActivity).get(MyWalletViewModel.class);
        adapter = new WalletAdapter(R.layout.item_lemon_price);
        ryMain.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        initDataObserver();
        initListener();

    }

    private void initListener() {

        adapter.setOnItemClickListener((adapter, view, position) -> {
            showDialog(position);
        });

        tvService.setOnClickListener(view -> {
            // Opens a private chat with a fixed target id and display name.
            RongHelper.chat(mActivity, Conversation.ConversationType.PRIVATE, "31942","西檬管理员");
        });

        tvBill.setOnClickListener(view -> {
            skipActivity(BillDetailActivity.class);
        });
    }

    private void showDialog(int position) {
        // Positions that fail this check do nothing.
        if(Utils.checkIndex(adapter.getData(),position)){
            ningmengBean = adapter.getData().get(position);

            // The title must parse as an integer; a non-numeric title throws NumberFormatException
            // here, before the dialog is shown.
            UmengUtils.btnClickCoin(mActivity,entrance,ningmengBean.getTitle(),ningmengBean.getPrice(),Integer.parseInt(ningmengBean.getTitle()) );


            new BuyLemonDialog.Builder(mActivity)
                    .setEntrance(entrance)
                    .setLemon(ningmengBean.getTitle())
                    .setMoney(ningmengBean.getPrice())
                    .setId(ningmengBean.getId())
                    .setPayListener(new PayCallBackDelay() {
                        @Override
                        public void success() {
                            // Reloads wallet data so that the balance and the list refresh after
                            // paying.
                            viewModel.getWalletInfo();
                        } })
                    .show();
        }
    }

    private void initDataObserver() {
        viewModel.getWalletData().observe(this, bean -> {
            setData(bean);
        });
    }

    private void setData(MyWalletBean.DataBean bean) {
        tvLemon.setText(bean.getNingmeng());
        // Replaces the adapter's whole list on each update rather than appending to it.
        adapter.setNewData(bean.getGoods_list());
        // Fires the event tag after every wallet update so that listeners elsewhere can refresh.
        EventPool.callTag("刷新我的菜单");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Storing entrance in the arguments Bundle lets it be restored when the system recreates the
     * fragment.
     */
    public static MyLemonFragment newInstance(String entrance) {

        Bundle b = new Bundle();
        b.putString("entrance",entrance);
        MyLemonFragment fragment = new MyLemonFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on each view creation from the arguments set by newInstance.
        entrance = getArguments().getString("entrance");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
