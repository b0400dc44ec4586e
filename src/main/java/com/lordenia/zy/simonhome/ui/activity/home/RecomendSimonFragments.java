/*
 * Shows a paged, pull-to-refresh list of recommended users, with a header card that invites
 * non-VIP users to upgrade and a filter popup whose choices shape later requests. Requests go out
 * through HomepageViewModel.getRecomendUser, and its LiveData result comes back into
 * getRecomendUser, which replaces the list when currPage is 1 and appends otherwise. The filter
 * fields, flag and currPage are shared state, and each refresh or load-more builds its request
 * from them. loadData uses both view models, so it needs initView and initData to have run first.
 * The EventBus registration made in initView is removed in onDestroy.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.loading.LoadingHelper;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragmentNew;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.MyCenterBean;
import com.lordenia.zy.simonhome.element.event.RefreshHomeFilter;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog;
import com.lordenia.zy.simonhome.ui.view.layout.CustomLoadMoreViewMain;
import com.lordenia.zy.simonhome.ui.view.refreshview.CustomSwipeHeader;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecomendSimonFragments extends MyFragmentNew {

    /**
     * Activity-scoped view model that issues the recommend-user requests; it is assigned only in
     * initDataObserver, so it must not be used before initData runs.
     */
    private HomepageViewModel viewModel;

    private MainViewModel mViewModel;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rcy_recomend)
    RecyclerView recRecomend;
    /**
     * Stays 0 until a filter is confirmed and then becomes 1; refreshTop and the load-more
     * listener send the saved filter values only when it is 1.
     */
    private int flag;
    /**
     * Page of the next expected response; 1 means the result replaces the list, and a larger value
     * means it is appended.
     */
    private int currPage = 1;
    private HomeUserAdapter homeUserAdapter;
    private HomeUserAdapter.HomeUserPhotoAdapter homeUserPhotoAdapter;
    private FilterPopupWindow mFilterPopupWindow;
    private VIPPopupWindow mVIPPopupWindow;
    /**
     * The filter fields below are saved by the filter popup's onConfirm and sent again on every
     * refresh and load-more while flag is 1.
     */
    private String sex;
    private String cate;
    private String isCheckDistance;
    private String minAge;
    private String maxAge;
    private String activeTime;
    /**
     * VIP level read once in initView; only a value of 0 adds the upgrade header.
     */
    private int level;
    private View headerView;
    private ImageView topAvatarView;
    private ImageView dismissHeaderButton;
    private ImageView upgradeButton;
    /**
     * Set to true when a VIP user starts the advanced filter, and sent to the analytics call on
     * confirm; nothing in this class sets it back to false.
     */
    private boolean seek = false;

    @Override
    protected int getLayoutId() {
        return R.layout.recomeng_simon_fragment;
    }

    @Override
    protected void loadData() {
        Log.e("bingjie", "wolaile 3");
        // Fetches the profile for the header avatar and the first unfiltered page; both results
        // arrive through the observers set up in initDataObserver.
        mViewModel.getMyCenter();
        viewModel.getRecomendUser("1", "", "", "", "", "", "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeFilter refreshHomeFilter) {
        // Only events with index id "1" open this fragment's filter; events with any other id are
        // ignored.
        if (!refreshHomeFilter.getIndexId().equals("1")) return;
        // Shows the distance row and hides the online-time row, then opens the popup at the bottom
        // over a window dimmed to half opacity.
        mFilterPopupWindow.getContentView().findViewById(R.id.rl_distance).setVisibility(View.VISIBLE);
        mFilterPopupWindow.getContentView().findViewById(R.id.rl_ontime).setVisibility(View.GONE);
        mFilterPopupWindow.setOutsideTouchable(true);
        mFilterPopupWindow.setFocusable(true);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setBackgroundLevel(0.5f);
        mFilterPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initView() {
        // The check stops a repeated initView from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        level = MyData.INSTANCE.getInt("vip_level");
        mFilterPopupWindow = new FilterPopupWindow(mActivity);
        mViewModel = new ViewModelProvider(mActivity).get(MainViewModel.class);
        //把头部布局添加进去
        headerView = View.inflate(getActivity(), R.layout.top_recomend_user, null);
        topAvatarView = headerView.findViewById(R.id.circlr_top);
        dismissHeaderButton = headerView.findViewById(R.id.dele_home);
        upgradeButton = headerView.findViewById(R.id.upto_reco);
        homeUserAdapter = new HomeUserAdapter(R.layout.item_home_user, null);

        homeUserAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null));

        recRecomend.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only non-VIP users (level 0) get the upgrade header; loadtouxiang fills its avatar.
        if (level == 0) {
            homeUserAdapter.addHeaderView(headerView);
        } else {
            homeUserAdapter.removeHeaderView(headerView);
        }
        recRecomend.setAdapter(homeUserAdapter);
        homeUserAdapter.setLoadMoreView(new CustomLoadMoreViewMain());
        homeUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Stops load-more from firing when the first page does not fill the screen.
        homeUserAdapter.disableLoadMoreIfNotFullPage(recRecomend);

        mVIPPopupWindow = new VIPPopupWindow(mActivity);

        // Opens a dialog whose confirm button starts the VIP center with the recommend-position
        // entrance extra.
        upgradeButton.setOnClickListener(view -> {

            PushDialog.Builder builder = new PushDialog.Builder(getActivity())
                    .setTitle("首页推荐")
                    .setContent("开通会员，上APP首页推荐，可获更多曝光机会")
                    .setTopIv(R.mipmap.pic_seeme);
            builder.setConfirmListener((dialog, view1) -> {
                Intent intent = new Intent(mActivity, VipCenterActivity.class);
                intent.putExtra("entrance", "Rcmndposition");
                startActivity(intent);

                dialog.dismiss();
            }).show();

        });

        mVIPPopupWindow.setOnCallback(new VIPPopupWindow.OnCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mActivity, VipCenterActivity.class));
            }
        });
        mFilterPopupWindow.setOnCallback(new FilterPopupWindow.OnCallback() {
            @Override
            public void onSeekStart() {
                // Reads the VIP level again instead of using level, so a change made during the
                // session counts; non-VIP users see the VIP popup in place of the filter.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    TextView textView = mVIPPopupWindow.getContentView().findViewById(R.id.tvcc);
                    textView.setText("开通会员可享受高级筛选和更多特权功能");
                    mFilterPopupWindow.dismiss();
                    mVIPPopupWindow.setOutsideTouchable(true);
                    mVIPPopupWindow.setFocusable(true);
                    setBackgroundLevel(0.5f);
                    mVIPPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.CENTER, 0, 0);
                } else {
                    seek = true;
                }

            }

            @Override
            public void onDistanceCheck(boolean isCheck) {

                // Non-VIP users who touch the distance option get a VIP dialog that leads to the
                // VIP center with the filter entrance extra.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    PushDialog.Builder builder = new PushDialog.Builder(getActivity())
                            .setTitle("高级筛选")
                            .setContent("开启会员，精准筛选，快速寻找的你理想中的那个Ta")
                            .setTopIv(R.mipmap.pic_screen2);
                    builder.setConfirmListener((dialog, view) -> {
                        Intent intent = new Intent(mActivity, VipCenterActivity.class);
                        intent.putExtra("entrance", "filter");
                        startActivity(intent);
                        dialog.dismiss();
                    }).show();
                }
            }

            @Override
            public void onConfirm(int minAgeadd, int maxAgeadd, String sexadd, String cateadd, String isCheckDistanceadd) {
                // Saves the choices so refreshTop and load-more can send them again; for example,
                // ages 18 and 30 become "18" and "30". activeTime is cleared, flag is set to 1 and
                // currPage is reset so the response replaces the list.
                sex = sexadd;
                cate = cateadd;
                isCheckDistance = isCheckDistanceadd;
                minAge = String.valueOf(minAgeadd);
                maxAge = String.valueOf(maxAgeadd);
                activeTime = "";
                flag = 1;
                currPage = 1;
                viewModel.getRecomendUser("1", sex, cate, "", isCheckDistance, minAge, maxAge, "");
                UmengUtils.filterUser(mActivity, sex, cate, "recommend", isCheckDistance + "", "", seek + "", "");
            }
        });

    }

    @Override
    protected void initData() {
        initListener();
        initDataObserver();
        initEventObserver();
    }

    private void initEventObserver() {
        // A refresh event scrolls to the top and reloads page 1; the remove event drops the
        // upgrade header.
        EventPool.getTag("刷新西蒙fragment").observe(this, v -> refreshAndGoTop());
        EventPool.getTag("去除推荐位").unSticky(this, v -> homeUserAdapter.removeHeaderView(headerView));
    }

    private void refreshAndGoTop() {
        // Skipped while the list view is not bound.
        if (recRecomend != null) {
            currPage = 1;
            recRecomend.scrollToPosition(0);
            LoadingHelper.show();
            refreshTop();
        }
    }

    private void refreshTop() {
        // Both branches send an empty page argument; flag decides whether the saved filter values
        // go with the request.
        if (flag == 1) {
            currPage = 1;
            viewModel.getRecomendUser("1", sex, cate, "", isCheckDistance, minAge, maxAge, activeTime);
        } else {
            currPage = 1;
            viewModel.getRecomendUser("1", "", "", "", "", "", "", "");
        }
    }

    private void initListener() {
        homeUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserListBean.DataBean.UserList user = homeUserAdapter.getItem(position);
                // A null item is ignored; otherwise the user's id opens their profile page.
                if (user != null) {
                    startActivity(new Intent(getActivity(), ZhuYeActivity.class)
                            .putExtra("userId", user.getUser_id()));
                }
            }
        });
        dismissHeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeUserAdapter.removeHeaderView(headerView);
            }
        });
        CustomSwipeHeader header = new CustomSwipeHeader(mActivity);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1 so the response replaces the list.
                currPage = 1;
                refreshTop();
            }
        });
    }


    private void initDataObserver() {
        // 得到ViewModel
        viewModel = new ViewModelProvider(mActivity).get(HomepageViewModel.class);
        // 观察数据
        viewModel.userInfoBeanMutableLiveData.observe(this, this::getRecomendUser);
        // Stops the pull-to-refresh spinner when the view model signals that loading is complete,
        // separately from the list result.
        viewModel.refreshCompleteData.observe(this, v -> refresh.finishRefresh());

        // The profile result is used only for the header avatar.
        mViewModel.getMyCenterData().observe(this, dataBean -> loadtouxiang(dataBean));
    }

    /**
     * Loads the avatar URL into the header image, showing img_default while it loads and if it
     * fails; dataBean and its info must not be null.
     */
    private void loadtouxiang(MyCenterBean.DataBean dataBean) {
        //拿到头像的url进行网络加载
        Glide.with(mActivity).load(dataBean.getInfo().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(topAvatarView);
    }

    private void getRecomendUser(UserListBean userListBean) {
        // A non-empty list is shown; a missing data object or an empty list means no results on
        // page 1, or the end of paging on a later page.
        if (userListBean.getData() != null && userListBean.getData().getList().size() > 0) {
            if (currPage == 1) {
                // Page 1 clears the footers and replaces all rows.
                homeUserAdapter.removeAllFooterView();
                homeUserAdapter.setNewData(userListBean.getData().getList());
            } else {
                homeUserAdapter.addData(userListBean.getData().getList());
            }
            homeUserAdapter.loadMoreComplete();
            // The listener is set again after each non-empty page and raises currPage before it
            // requests. For example, after page 1 it asks for "2", and flag decides whether the
            // saved filters are sent.
            homeUserAdapter.setOnLoadMoreListener(() -> {
                currPage++;
                if (flag == 1) {
                    viewModel.getRecomendUser("1", sex, cate, String.valueOf(currPage), isCheckDistance, minAge, maxAge, activeTime);
                } else {
                    viewModel.getRecomendUser("1", "", "", String.valueOf(currPage), "", "", "", "");
                }
            }, recRecomend);

        } else {
            if (currPage == 1) {
                // An empty first page clears the list and shows a new empty view; an empty later
                // page marks paging as finished.
                homeUserAdapter.setNewData(null);
                homeUserAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null));
            } else {
                homeUserAdapter.loadMoreEnd();
            }
        }
        // Stops the refresh spinner in every case.
        refresh.finishRefresh();
    }

    private void setBackgroundLevel(float level) {
        // Sets the alpha of the whole activity window; the popups use 0.5f to dim it.
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = level;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
