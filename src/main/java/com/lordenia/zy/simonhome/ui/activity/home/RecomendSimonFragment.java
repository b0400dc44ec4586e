/*
 * Shows a paged, pull-to-refresh list of recommended users, with a removable header that offers a
 * VIP upgrade when the stored vip_level is 0. initView builds the adapter, header and popups and
 * registers with EventBus. initData creates HomepageViewModel and wires the observers, so it must
 * run before loadData or any filter confirm sends a request. Each request goes through
 * HomepageViewModel, whose result LiveData feeds getRecomendUser. The fields currPage and flag are
 * shared by refresh, load-more and filter confirm, and they decide which page and which filter
 * values each request carries.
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

public class RecomendSimonFragment extends MyFragmentNew {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rcy_recomend)
    RecyclerView recRecomend;
    private HomepageViewModel viewModel;
    private HomeUserAdapter homeUserAdapter;
    /**
     * Page of the last request. Page 1 means the next result replaces the list, and higher pages
     * append. Every refresh path and every filter confirm reset it to 1.
     */
    private int currPage = 1;
    private HomeUserAdapter.HomeUserPhotoAdapter homeUserPhotoAdapter;
    private ImageView avatarImage;
    private ImageView deleteHeaderButton;
    private ImageView vipButton;
    private MainViewModel mViewModel;
    private FilterPopupWindow mFilterPopupWindow;
    private String minAge;
    private String maxAge;
    private String sex;
    private String cate;
    private String isCheckDistance;
    private String activeTime;
    /**
     * Stays 0 until the filter is confirmed, then stays 1. With 1, refresh and load-more resend
     * the saved filter fields instead of empty strings.
     */
    private int flag;
    private VIPPopupWindow mVIPPopupWindow;
    /**
     * Set only when a VIP starts the seek control. It is passed to the filter statistics call as
     * "true" or "false".
     */
    private boolean seek = false;
    /**
     * VIP level read once in initView. onResume uses this saved value, so a level change after
     * initView does not move the header.
     */
    private int level;
    private View headerView;
    /**
     * Set when the user taps the header's delete button, so that onResume does not put the header
     * back.
     */
    private boolean headerDeleted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.recomeng_simon_fragment;
    }

    @Override
    protected void loadData() {
        Log.e("bingjie","wolaile 3");
        // Both calls need mViewModel and viewModel, which are set in initView and
        // initDataObserver. The list request asks for the unfiltered first page, with an empty
        // page argument.
        mViewModel.getMyCenter();
        viewModel.getRecomendUser("1", "", "", "", "", "", "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeFilter refreshHomeFilter) {
        // Only position 0 opens the filter: the distance row is shown, the active-time row is
        // hidden, the window is dimmed to half alpha and the popup is anchored to the bottom of
        // main1. Other positions are ignored.
        if (refreshHomeFilter.getPosi() == 0) {
            mFilterPopupWindow.getContentView().findViewById(R.id.rl_distance).setVisibility(View.VISIBLE);
            mFilterPopupWindow.getContentView().findViewById(R.id.rl_ontime).setVisibility(View.GONE);
            mFilterPopupWindow.setOutsideTouchable(true);
            mFilterPopupWindow.setFocusable(true);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setBackgroundLevel(0.5f);
            mFilterPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        level = MyData.INSTANCE.getInt("vip_level");
        mFilterPopupWindow = new FilterPopupWindow(mActivity);
        mViewModel = new ViewModelProvider(mActivity).get(MainViewModel.class);
        headerView = View.inflate(getActivity(), R.layout.top_recomend_user, null);
        avatarImage = headerView.findViewById(R.id.circlr_top);
        deleteHeaderButton = headerView.findViewById(R.id.dele_home);
        vipButton = headerView.findViewById(R.id.upto_reco);
        homeUserAdapter = new HomeUserAdapter(R.layout.item_home_user, null);
        homeUserAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null));
        recRecomend.setLayoutManager(new LinearLayoutManager(getActivity()));
        //添加header
        if (level == 0) {
            // Only level 0 shows the upgrade header; the else branch makes sure it is absent.
            homeUserAdapter.addHeaderView(headerView);
        } else {
            homeUserAdapter.removeHeaderView(headerView);
        }
        recRecomend.setAdapter(homeUserAdapter);
        homeUserAdapter.setLoadMoreView(new CustomLoadMoreViewMain());
        homeUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        homeUserAdapter.disableLoadMoreIfNotFullPage(recRecomend);
        mVIPPopupWindow = new VIPPopupWindow(mActivity);
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVIPPopupWindow.setOutsideTouchable(true);
                mVIPPopupWindow.setFocusable(true);
                setBackgroundLevel(0.5f);
                mVIPPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.CENTER, 0, 0);
            }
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
                // The level is read again from MyData here rather than from the level field, so an
                // upgrade made after initView counts. Non-VIPs get a dialog that opens
                // VipCenterActivity with entrance "filter". VIPs only mark seek.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    new PushDialog.Builder(getActivity())
                            .setTitle("高级筛选")
                            .setContent("开启会员，精准筛选，快速寻找的你理想中的那个Ta")
                            .setTopIv(R.mipmap.pic_screen2)
                            .setConfirmListener((dialog, view) -> {
                                Intent intent = new Intent(mActivity, VipCenterActivity.class);
                                intent.putExtra("entrance", "filter");
                                startActivity(intent);
                                dialog.dismiss();
                            }).show();
                } else {
                    seek = true;
                }
            }

            @Override
            public void onDistanceCheck(boolean isCheckDistance) {
                // For non-VIPs, the filter popup is closed and the VIP popup is shown in its place
                // with its text changed for filtering. For VIPs nothing happens here.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    TextView tvcc = mVIPPopupWindow.getContentView().findViewById(R.id.tvcc);
                    tvcc.setText("开通会员可享受高级筛选和更多特权功能");
                    mFilterPopupWindow.dismiss();
                    mVIPPopupWindow.setOutsideTouchable(true);
                    mVIPPopupWindow.setFocusable(true);
                    setBackgroundLevel(0.5f);
                    mVIPPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onConfirm(int minAgeadd, int maxAgeadd, String sexadd, String cateadd, String isCheckDistanceadd) {
                //重置条件
                //刷新页面
                sex = sexadd;
                cate = cateadd;
                isCheckDistance = isCheckDistanceadd;
                minAge = String.valueOf(minAgeadd);
                maxAge = String.valueOf(maxAgeadd);
                activeTime = "";
                // flag = 1 makes later refresh and load-more calls reuse these values. activeTime
                // is cleared because this popup supplies none. Ages are sent as strings, so 18 and
                // 30 become "18" and "30".
                flag = 1;
                currPage = 1;
                // The page argument is empty, as in the other first-page requests, and currPage =
                // 1 makes the result replace the list.
                viewModel.getRecomendUser("1", sex, cate, "", isCheckDistance, minAge, maxAge, "");
                //统计
                UmengUtils.filterUser(mActivity, sex, cate, "recommend", "" + isCheckDistance, "", "" + seek, "");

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
        // The tag observer is tied to this fragment's lifecycle through observe(this, ...).
        EventPool.getTag("刷新西蒙fragment").observe(this, o -> {
            refreshAndGoTop();
        });
    }


    //刷新并且滑到第一页
    private void refreshAndGoTop() {
        // recRecomend is null once the view binding has been cleared, and then the whole refresh
        // is skipped.
        if (recRecomend != null) {
            currPage = 1;
            recRecomend.scrollToPosition(0);
            LoadingHelper.show();
            Log.e("bingjie","wolaile 2");
            // Asks for page 1 following flag, the same as later load-more calls.
            refreshTop();
        }
    }

    /**
     * 刷新
     */
    private void refreshTop() {
        // Both branches reset currPage so that getRecomendUser replaces rather than appends. Flag
        // 1 resends the confirmed filter; otherwise all filter fields are empty.
        if (flag == 1) {
            currPage = 1;
            viewModel.getRecomendUser("1", sex, cate, "", isCheckDistance, minAge, maxAge, activeTime);
        } else {
            currPage = 1;
            viewModel.getRecomendUser("1", "", "", "", "", "", "", "");
        }
    }


    private void initListener() {
        //设置条目点击事件
        homeUserAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The null check skips opening the profile when no bean is found at that position.
            UserListBean.DataBean.UserList bean = homeUserAdapter.getItem(i);
            if (bean != null) {
                startActivity(new Intent(getActivity(), ZhuYeActivity.class).putExtra("userId", bean.getUser_id()));
            }
        });

        //删除头部
        deleteHeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeUserAdapter.removeHeaderView(headerView);
                headerDeleted = true;
            }
        });
        //设置刷新
        CustomSwipeHeader header = new CustomSwipeHeader(mActivity);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // currPage is also reset inside refreshTop. The result that arrives later calls
                // finishRefresh, which stops the refresh header.
                currPage = 1;
                refreshTop();
            }
        });
    }

    private void initDataObserver() {
        // Scoped to the activity, so this fragment gets the same instance as other users of that
        // activity's provider. It must exist before loadData or a filter confirm sends a request.
        viewModel = new ViewModelProvider(mActivity).get(HomepageViewModel.class);
        viewModel.userInfoBeanMutableLiveData.observe(this, bean -> getRecomendUser(bean));
        // Also ends the refresh animation whenever the view model posts a completion signal.
        viewModel.refreshCompleteData.observe(this, integer -> refresh.finishRefresh());
        mViewModel.getMyCenterData().observe(this, bean -> loadtouxiang(bean));
    }

    private void loadtouxiang(MyCenterBean.DataBean bean) {
        // img_default is shown while the avatar loads and if loading fails.
        Glide.with(mActivity)
                .load(bean.getInfo().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(avatarImage);
    }

    private void getRecomendUser(UserListBean userListBean) {
        // A non-empty list on page 1 replaces the data and drops the footers, while later pages
        // append. For example, a load-more after page 1 sets currPage to 2 and sends "2". An empty
        // result on page 1 clears the list to the empty view, and an empty later page ends
        // load-more.
        if (userListBean.getData() != null && userListBean.getData().getList().size() > 0) {
            if (currPage == 1) {
                homeUserAdapter.removeAllFooterView();
                homeUserAdapter.setNewData(userListBean.getData().getList());
            } else {
                homeUserAdapter.addData(userListBean.getData().getList());
            }
            homeUserAdapter.loadMoreComplete();
            // The listener is set again on every non-empty result. It reads currPage and flag when
            // it runs, so a filter confirm changes what the next load-more sends.
            homeUserAdapter.setOnLoadMoreListener(() -> {
                currPage++;
                Log.e("bingjie","wolaile 4");
                if (flag == 1) {
                    viewModel.getRecomendUser("1", sex, cate, String.valueOf(currPage), isCheckDistance, minAge, maxAge, activeTime);
                } else {
                    viewModel.getRecomendUser("1", "", "", String.valueOf(currPage), "", "", "", "");
                }
            }, recRecomend);
        } else if (currPage == 1) {
            homeUserAdapter.setNewData(null);
            homeUserAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null));
        } else {
            homeUserAdapter.loadMoreEnd();
        }
        // Runs for every outcome, so the refresh header closes after each response.
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (level == 0) {
            // getParent() is null only while the header is not attached, which keeps it from being
            // added twice. A header the user deleted stays removed.
            if (!headerDeleted && headerView.getParent() == null) {
                homeUserAdapter.addHeaderView(headerView);
            }
        } else {
            homeUserAdapter.removeHeaderView(headerView);
        }
    }


    /**
     * Changes the alpha of the whole activity window; for example, 0.5f dims it to half. Callers
     * use it before showing a popup.
     */
    private void setBackgroundLevel(float level) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = level;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView, so RefreshHomeFilter events stop reaching
        // a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
