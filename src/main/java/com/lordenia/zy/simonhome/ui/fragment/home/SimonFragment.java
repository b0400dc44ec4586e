/*
 * Shows a refreshable three-column grid of member profiles, paged from SimonHomeViewModel, under a
 * header row of recommended users with an apply-for-recommendation button. Both view models are
 * taken from the host activity, so their LiveData outlives this fragment's view and is shared with
 * other fragments of that activity. Requests go out through the view model, and results come back
 * through LiveData observers into setVipUser and setHotUser. currPage is the shared state that
 * decides whether a page replaces or extends the list. Swipe-to-refresh and two EventPool tags
 * restart loading from page 1.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.adapter.HomeDataAdapter;
import com.lordenia.zy.simonhome.element.beans.HotUser;
import com.lordenia.zy.simonhome.element.beans.VipUserBean;
import com.lordenia.zy.simonhome.ui.activity.home.MainViewModel;
import com.lordenia.zy.simonhome.ui.activity.select.SelectActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class SimonFragment extends MyFragment {

    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private LinearLayout lrHeader;
    private View headerView;
    private ImageView push;
    private HomeDataAdapter simonAdapter;
    private SimonHomeViewModel viewModel;
    /**
     * Page of the last vip-user request. It is reset to 1 on every refresh and bumped before each
     * load-more request, so the response knows to append.
     */
    private int currPage = 1;
    private MainViewModel mainViewModel;

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(mActivity).get(SimonHomeViewModel.class);
        mainViewModel = new ViewModelProvider(mActivity).get(MainViewModel.class);
        myToolBar.getLeftIcon().setVisibility(View.INVISIBLE);
        // The header is inflated once and kept, so setHotUser can remove it when there are no hot
        // users and add the same instance back later.
        headerView = View.inflate(getActivity(), R.layout.item_simon_header, null);
        lrHeader = headerView.findViewById(R.id.lr_header);
        push = headerView.findViewById(R.id.iv_apply_push);
        simonAdapter = new HomeDataAdapter(R.layout.item_simon, null);
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        simonAdapter.addHeaderView(headerView);
        // Keeps the header visible even while the grid has no items.
        simonAdapter.setHeaderAndEmpty(true);
        gridView.setAdapter(simonAdapter);
        simonAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        simonAdapter.disableLoadMoreIfNotFullPage(gridView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simon;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        initListener();
        initDataObserver();
        initEventObserver();
        // The first load starts only after the listeners and observers are in place.
        refreshTop();
    }


    private void initDataObserver() {
        // Observers are tied to this fragment's lifecycle. Because the LiveData lives in the
        // activity-scoped view model, a recreated fragment receives the last stored value straight
        // away.
        viewModel.hotUserData.observe(this, this::setHotUser);
        viewModel.vipUserData.observe(this, this::setVipUser);
        // Stops the swipe spinner. The view model sends this signal only after a page-1 request
        // completes.
        viewModel.refreshCompleteData.observe(this, o -> refresh.setRefreshing(false));
    }

    private void initListener() {
        simonAdapter.setOnItemClickListener((adapter, view, position) -> {
            VipUserBean.DataBean item = simonAdapter.getItem(position);
            if (item != null) {
                String vipLevel = "";
                // Maps the string level to an event label: "0" gives notmember, "1" gives
                // monthmember, and any other value gives yearmember.
                if (item.getVip_level().equals("0")) {
                    vipLevel = "notmember";
                } else if (item.getVip_level().equals("1")) {
                    vipLevel = "monthmember";
                } else {
                    vipLevel = "yearmember";
                }
                UmengUtils.btnUserclick(mActivity, item.getUser_id(), "Notrecommend", vipLevel);
                startActivity(new Intent(getActivity(), ZhuYeActivity.class).putExtra("userId", item.getUser_id()));
            }
        });
        refresh.setOnRefreshListener(this::refreshTop);
        myToolBar.setRightIcon1Listener(v -> {
            startActivity(new Intent(mActivity, SelectActivity.class));
        });
    }

    private void refreshTop() {
        // Resets paging before the request so setVipUser replaces the list rather than appending.
        // It also reloads the header row and the user info held by MainViewModel.
        currPage = 1;
        viewModel.geHotUser();
        viewModel.getVipUser(currPage);
        mainViewModel.getUserInfo();
    }

    private void initEventObserver() {
        // The first tag reloads only the header row. The second re-runs the page-1 load and
        // scrolls to the top.
        EventPool.getTag("刷新推荐用户").unSticky(this, o -> viewModel.geHotUser());
        EventPool.getTag("刷新西蒙fragment").observe(this, o -> {
            refreshAndGoTop();
        });
    }

    private void refreshAndGoTop() {
        // Skips everything when the bound grid is null.
        if (gridView != null) {
            currPage = 1;
            gridView.scrollToPosition(0);
            // Unlike a swipe refresh, this path also shows the loading indicator for page 1.
            LoadingHelper.show();
            viewModel.getVipUser(currPage);
            viewModel.geHotUser();
        }
    }

    private void setVipUser(VipUserBean payBean) {
        // For a non-empty page, page 1 drops the end footer and replaces all items, while later
        // pages append.
        if (payBean.getData() != null && payBean.getData().size() > 0) {
            if (currPage == 1) {
                simonAdapter.removeAllFooterView();
                simonAdapter.setNewData(payBean.getData());
            } else {
                simonAdapter.addData(payBean.getData());
            }
            simonAdapter.loadMoreComplete();
            // The load-more listener is set again after each page. Because ++currPage runs before
            // the request, reaching the end after page 1 requests page 2 and sets currPage to 2,
            // so its response is appended.
            simonAdapter.setOnLoadMoreListener(() -> viewModel.getVipUser(++currPage), gridView);
        } else {
            View footerView = View.inflate(mActivity, R.layout.end_footer_, null);
            simonAdapter.setFooterView(footerView);
            simonAdapter.loadMoreEnd();
        }
    }

    private void setHotUser(HotUser hotUser) {
        List<HotUser.DataBean> dataBeans = hotUser.getData();
        if (lrHeader != null) {
            // Old avatars are cleared on every update so repeated results don't stack.
            lrHeader.removeAllViews();
            // With no hot users, the whole header is removed, including the apply button.
            if (Utils.checkEmpty(dataBeans)) {
                simonAdapter.removeHeaderView(headerView);
                return;
            }
            // Re-adds the kept header if an earlier empty result removed it.
            if (simonAdapter.getHeaderLayoutCount() == 0) {
                simonAdapter.addHeaderView(headerView);
            }
            // A vip value of 0 shows the apply icon, whose tap opens PushDialog; only the dialog's
            // confirm opens VipCenterActivity. Any other value opens VipCenterActivity directly.
            // The two paths report different button names.
            if (hotUser.getVip() == 0) {
                push.setImageResource(R.mipmap.icon_apply_head);
                push.setOnClickListener(v -> new PushDialog.Builder(getActivity())
                        .setConfirmListener((dialog, view) -> {
                            startActivity(new Intent(mActivity, VipCenterActivity.class)
                                    .putExtra("entrance", "Rcmndposition"));
                            dialog.dismiss();
                            UmengUtils.btnClick(mActivity, "page_home", "btn_Recommend");
                        })
                        .show());
            } else {
                push.setImageResource(R.mipmap.icon_apply_push);
                push.setOnClickListener(v -> {
                    startActivity(new Intent(mActivity, VipCenterActivity.class)
                            .putExtra("entrance", "Rcmndposition"));
                    UmengUtils.btnClick(mActivity, "page_home", "btn_recommendmember");

                });
            }
            for (int i = 0; i < dataBeans.size(); i++) {
                HotUser.DataBean dataBean = dataBeans.get(i);
                // A null entry ends the method, so the entries after it are not shown.
                if (dataBean == null)
                    return;
                View headView = LayoutInflater.from(mActivity).inflate(R.layout.img_xm_header, null);
                CircleImageView imageView = headView.findViewById(R.id.img_top_header);
                ImageView vipHeader = headView.findViewById(R.id.vip_label);
                vipHeader.setVisibility(View.VISIBLE);
                // Levels 1 and 2 get a colored avatar border and a month or year badge. Other
                // levels hide the badge with INVISIBLE, which keeps its space in the layout.
                if (dataBean.getVip_level() == 1) {
                    imageView.setBorderColor(0xFFD8B75A);
                    vipHeader.setImageResource(R.mipmap.icon_vip_month_head);
                } else if (dataBean.getVip_level() == 2) {
                    imageView.setBorderColor(0xFFE54A2D);
                    vipHeader.setImageResource(R.mipmap.icon_vip_year_head);
                } else {
                    vipHeader.setVisibility(View.INVISIBLE);

                }
                Glide.with(mActivity).load(dataBean.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);
                // Held in a local so the click lambda keeps this entry's id.
                String userId = dataBean.getUser_id();
                imageView.setOnClickListener(v -> {
                    mActivity.startActivity(new Intent(getActivity(), ZhuYeActivity.class).putExtra("userId", userId));
                    UmengUtils.btnUserclick(mActivity, userId, "recommend", dataBean.getVip_level() + "");
                });
                lrHeader.addView(headView);
            }
        }
    }
}
