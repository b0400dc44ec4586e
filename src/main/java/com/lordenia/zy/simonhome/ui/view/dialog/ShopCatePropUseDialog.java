/*
 * Shows a centered dialog that describes one shop prop with its image, title and description. When
 * the prop has more than one group, it also shows a list for choosing the group the prop is used
 * on. The constructor takes the prop id and the first group id, and initView fills the views and
 * preselects the first group. A tap on a row moves the selection and updates mGroupId. The confirm
 * button calls one of three UseClickListener methods, chosen by the prop id, and then closes the
 * dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.ShopCatePropGroupInfoAdapter;
import com.lordenia.zy.simonhome.element.beans.GroupPropBean;
import com.lordenia.zy.simonhome.element.beans.ShopCatePropItemBean;
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton;

public class ShopCatePropUseDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private RecyclerView groupRecyclerView;
    private SuperButton btnCancel;
    private SuperButton btnBuy;
    private Animation animationShow;
    private Animation animationDismiss;
    private Context mContext;
    private ShopCatePropItemBean shopCatePropItemBean;
    private TextView tvTitle;
    private TextView tvDes;
    /**
     * Copied from the prop bean and never changed afterwards; every listener method receives it as
     * the id.
     */
    private String mGoodId;
    /**
     * Starts empty, so a prop without groups passes an empty group id rather than null.
     */
    private String mGroupId = "";
    private UseClickListener useClickListener;
    private ShopCatePropGroupInfoAdapter mShopCatePropGroupInfoAdapter;
    private ImageView ivTopImg;
    private Group groupGroup;

    public ShopCatePropUseDialog(Context context, ShopCatePropItemBean shopCatePropItemBean, UseClickListener useClickListener) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.shopCatePropItemBean = shopCatePropItemBean;
        this.useClickListener = useClickListener;
        mGoodId = shopCatePropItemBean.getId();
        // Takes the first group even when it is the only one; in that single-group case the list
        // is hidden, so this id is sent without any user choice.
        if (shopCatePropItemBean.getGroupList() != null && shopCatePropItemBean.getGroupList().size() > 0) {
            mGroupId = shopCatePropItemBean.getGroupList().get(0).getId();
        }
        initView();
        initAnimation();
    }

    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_cate_prop_use, null);
        setContentView(rootView);
        // Window attributes applied after the content is set give a full-width, content-height
        // dialog centered on screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        ivTopImg = rootView.findViewById(R.id.iv_top_img);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDes = rootView.findViewById(R.id.tv_des);
        groupRecyclerView = rootView.findViewById(R.id.group_recycler_view);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnBuy = rootView.findViewById(R.id.btn_buy);
        groupGroup = rootView.findViewById(R.id.group_group);
        btnCancel.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        tvTitle.setText(shopCatePropItemBean.getTitle());
        tvDes.setText(shopCatePropItemBean.getDesc());
        // Glide loads the prop image asynchronously into the top ImageView.
        Glide.with(mContext).load(shopCatePropItemBean.getImage()).into(ivTopImg);

        mShopCatePropGroupInfoAdapter = new ShopCatePropGroupInfoAdapter();
        mShopCatePropGroupInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unmarks every group and marks the tapped row, keeping the single selection in
                // step with mGroupId; tapping the third of groups g1, g2 and g3 leaves g3 marked
                // and sets mGroupId = g3.
                if (view.getId() == R.id.root_view) {
                    for (GroupPropBean bean : mShopCatePropGroupInfoAdapter.getData()
                    ) {
                        bean.setSelected(false);
                    }
                    mGroupId = mShopCatePropGroupInfoAdapter.getItem(position).getId();
                    mShopCatePropGroupInfoAdapter.getItem(position).setSelected(true);
                    mShopCatePropGroupInfoAdapter.notifyDataSetChanged();
                }
            }
        });
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are disabled so the full rebind after each tap does not cross-fade
        // every row.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) groupRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        groupRecyclerView.setHasFixedSize(true);
        groupRecyclerView.setAdapter(mShopCatePropGroupInfoAdapter);
        // There are three cases. A null or empty list hides the group section and leaves mGroupId
        // empty. One group hides it and keeps that group's id from the constructor. Two or more
        // show the list with the first row marked, matching the constructor's choice.
        if (shopCatePropItemBean.getGroupList() != null && shopCatePropItemBean.getGroupList().size() > 0) {
            if (shopCatePropItemBean.getGroupList().size() > 1) {
                groupGroup.setVisibility(View.VISIBLE);
                for (int i = 0; i < shopCatePropItemBean.getGroupList().size(); i++) {
                    // Only index 0 is marked here. The other entries are cleared.
                    shopCatePropItemBean.getGroupList().get(i).setSelected(i == 0);
                }
                // The adapter gets data only in the multi-group case, so with zero or one group
                // the list stays empty.
                mShopCatePropGroupInfoAdapter.setNewData(shopCatePropItemBean.getGroupList());
            } else {
                groupGroup.setVisibility(View.GONE);
            }
        } else {
            groupGroup.setVisibility(View.GONE);
        }


        window.setWindowAnimations(R.style.bottomDdialogAnim);
    }


    private void initAnimation() {
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        animationDismiss = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // A tap outside the window closes the dialog without calling any use callback.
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
        // Dispatch goes by the prop's own id: "1" sends the good id and the selected group id to
        // onGroupUseClicked, "4" goes to onDynamicTopClicked, and any other id goes to
        // onOtherUseClicked. For id "1" with groups g1 and g2 and no tap, the call is
        // onGroupUseClicked("1", g1).
        if (v.getId() == R.id.btn_buy) {
            if (useClickListener != null) {
                if (shopCatePropItemBean.getId().equals("1")) {
                    useClickListener.onGroupUseClicked(mGoodId, mGroupId);
                } else if (shopCatePropItemBean.getId().equals("4")) {
                    useClickListener.onDynamicTopClicked(mGoodId);
                } else {
                    useClickListener.onOtherUseClicked(mGoodId);
                }
            }
            // Dismisses whether or not a listener is set; the cancel button only closes the
            // dialog.
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Exactly one of these methods is invoked per confirm press, chosen by the prop id in onClick.
     */
    public interface UseClickListener {
        void onGroupUseClicked(String id, String groupId);

        void onDynamicTopClicked(String id);

        void onOtherUseClicked(String id);
    }
}
