/*
 * Shows a centered dialog that lists a goods collection in a three-column grid and lets the user
 * pick one item to buy. The constructor preselects the first item's id, and initView fills the
 * title, description and grid. A tap on an item's root view moves the single selection and updates
 * the chosen id. Pressing the buy button hands that id to the BuyClickListener and closes the
 * dialog, while the cancel button only closes it.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.ShopGoodsAdapter;
import com.lordenia.zy.simonhome.element.beans.ShopGoodsBean;
import com.lordenia.zy.simonhome.element.beans.ShopGoodsListBean;
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton;
import com.lordenia.zy.simonhome.utils.GridItemDecoration;
import com.lordenia.zy.simonhome.utils.ScreeUtils2;

/**
 * The chosen goods id lives in mGoodId: the constructor and the item tap handler write it, and
 * onClick reads it.
 */
public class ShopCatePropBuyDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private RecyclerView propRecyclerView;
    private SuperButton btnCancel;
    private SuperButton btnBuy;
    private Animation animationShow;
    private Animation animationDismiss;
    private Context mContext;
    private ShopGoodsListBean shopGoodsListBean;
    private TextView tvTitle;
    private TextView tvDes;
    /**
     * Null until assigned, and it stays null when the list is empty, so the buy callback then
     * receives null.
     */
    private String mGoodId;
    private ShopGoodsAdapter mGoodsAdapter;
    private BuyClickListener buyClickListener;

    public ShopCatePropBuyDialog(Context context, ShopGoodsListBean shopGoodsListBean, BuyClickListener buyClickListener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.shopGoodsListBean = shopGoodsListBean;
        this.buyClickListener = buyClickListener;
        // getList() must not be null here because size() is called on it; for items with ids a, b
        // and c the dialog starts with mGoodId = a.
        if (shopGoodsListBean.getList().size() > 0) {
            mGoodId = shopGoodsListBean.getList().get(0).getId();
        }
        // The bean and the listener are stored before initView runs, because initView reads
        // shopGoodsListBean to fill the texts and the grid.
        initView();
        initAnimation();
    }

    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_cate_prop, null);
        setContentView(rootView);
        // The window attributes are set after setContentView so the dialog spans the full width,
        // sizes to its content and sits in the middle of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDes = rootView.findViewById(R.id.tv_des);
        propRecyclerView = rootView.findViewById(R.id.prop_recyclerView);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnBuy = rootView.findViewById(R.id.btn_buy);
        btnCancel.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        tvTitle.setText(shopGoodsListBean.getTitle());
        tvDes.setText(shopGoodsListBean.getTitleDesc());

        mGoodsAdapter = new ShopGoodsAdapter();
        mGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every item's flag, then marks the tapped item and records its id, so
                // exactly one item is selected; tapping the second of a, b and c leaves only b
                // marked and sets mGoodId = b.
                if (view.getId() == R.id.root_view) {
                    for (ShopGoodsBean bean : mGoodsAdapter.getData()
                    ) {
                        bean.setSelect(false);
                    }
                    mGoodId = mGoodsAdapter.getItem(position).getId();
                    mGoodsAdapter.getItem(position).setSelect(true);
                    mGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
        propRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The cast relies on RecyclerView's default animator. Change animations are turned off so
        // the full rebind after each tap does not cross-fade every cell.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) propRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        propRecyclerView.setHasFixedSize(true);
        // Three columns to match the layout manager, with 10 dp converted to pixels as the
        // spacing.
        propRecyclerView.addItemDecoration(new GridItemDecoration(3, ScreeUtils2.dp2px(mContext, 10f), false));
        propRecyclerView.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setNewData(shopGoodsListBean.getList());

        window.setWindowAnimations(R.style.bottomDdialogAnim);
    }

    private void initAnimation() {
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        animationDismiss = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // A tap outside the window closes the dialog without calling the buy listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onClick(View v) {
        // Only btn_buy reports the id, and it notifies the listener before dismissing; the cancel
        // button, the only other view wired to this handler, just dismisses.
        if (v.getId() == R.id.btn_buy) {
            if (buyClickListener != null) {
                buyClickListener.onBuyClicked(mGoodId);
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Receives the id of the selected goods item, or null when the list was empty.
     */
    public interface BuyClickListener {
        void onBuyClicked(String id);
    }
}
