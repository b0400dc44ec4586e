/*
 * Shows a paged, pull-to-refresh list of users and lets the user narrow it with a filter popup.
 * Requests go through the activity-scoped HomepageViewModel with category "3"; results come back
 * on userInfoBeanMutableLiveData2 into getRecomendUser, where currPage decides whether the page
 * replaces the list or is appended. flag switches requests between no filter and the criteria
 * saved by the filter's onConfirm. A RefreshHomeFilter event with index "3" opens the filter, and
 * the EventPool tag scrolls to the top and reloads. loadData depends on the viewModel that
 * initData creates, and initListener depends on the adapter that initView creates.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.loading.LoadingHelper;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragmentNew;
import com.lordenia.zy.simonhome.element.MyData;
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

public class AndOnlineSimonFragment extends MyFragmentNew {
    @BindView(R.id.rcy_recomend)
    RecyclerView recRecomend;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * A value of 1 makes the next response replace the list; higher values append to it.
     */
    private int currPage = 1;
    private HomepageViewModel viewModel;
    private boolean isPrepared = false;
    private boolean isReqest = false;
    private HomeUserAdapter homeUserAdapter;
    private FilterPopupWindow mFilterPopupWindow;
    private VIPPopupWindow mVIPPopupWindow;
    /**
     * Set only when a member (non-zero vip_level) starts a filter, and reported to analytics on
     * confirm.
     */
    private boolean seek = false;
    private String sex;
    private String cate;
    private String minAge;
    private String maxAge;
    private String activeTime;
    private String isCheckDistance;
    /**
     * 0 until the filter is confirmed, then 1, which makes every later request reuse the saved
     * criteria.
     */
    private int flag;
    private View v;


    @Override
    protected void loadData() {
        // autoRefresh fires the refresh listener set in initListener, which requests the first
        // page.
        refresh.autoRefresh();
        Log.e("JaneRoe", "3");
        // Passing the fragment as the lifecycle owner stops delivery of list results once it is
        // destroyed.
        viewModel.userInfoBeanMutableLiveData2.observe(this, bean -> getRecomendUser(bean));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeFilter refreshHomeFilter) {
        String indexId = refreshHomeFilter.getIndexId();
        // Only the event for index "3" opens this fragment's filter, showing the distance row and
        // hiding the online-time row.
        if (indexId.equals("3")) {
            mFilterPopupWindow.getContentView().findViewById(R.id.rl_distance).setVisibility(View.VISIBLE);
            mFilterPopupWindow.getContentView().findViewById(R.id.rl_ontime).setVisibility(View.GONE);
            mFilterPopupWindow.setOutsideTouchable(true);
            mFilterPopupWindow.setFocusable(true);
            // Dimming behind and dropping the window alpha to 0.5 shade the screen while the popup
            // is shown.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setBackgroundLevel(0.5f);
            mFilterPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.recomeng_simon_fragment;
    }

    @Override
    protected void initView() {
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFilterPopupWindow = new FilterPopupWindow(mActivity);
        mVIPPopupWindow = new VIPPopupWindow(mActivity);
        // Starts with no data; the first response fills it through setNewData.
        homeUserAdapter = new HomeUserAdapter(R.layout.item_home_user, null);
        recRecomend.setLayoutManager(new LinearLayoutManager(getActivity()));
        recRecomend.setAdapter(homeUserAdapter);
        homeUserAdapter.setLoadMoreView(new CustomLoadMoreViewMain());
        homeUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        homeUserAdapter.disableLoadMoreIfNotFullPage(recRecomend);
        mFilterPopupWindow.setOnCallback(new FilterPopupWindow.OnCallback() {
            @Override
            public void onSeekStart() {
                // A vip_level of 0 means no membership: the filter is closed and the VIP popup
                // shown instead of starting the filter.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    ((TextView) mVIPPopupWindow.getContentView().findViewById(R.id.tvcc)).setText("开通会员可享受高级筛选和更多特权功能");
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
            public void onDistanceCheck(boolean isCheckDistance) {
                // Non-members toggling distance get a dialog whose confirm button opens
                // VipCenterActivity with entrance "filter"; members see nothing here.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    new PushDialog.Builder(getActivity())
                            .setTitle("高级筛选")
                            .setContent("开启会员，精准筛选，快速寻找的你理想中的那个Ta")
                            .setTopIv(R.mipmap.pic_screen2)
                            .setConfirmListener((dialog1, view) -> {
                                Intent intent = new Intent(mActivity, VipCenterActivity.class);
                                intent.putExtra("entrance", "filter");
                                startActivity(intent);
                                dialog1.dismiss();
                            })
                            .show();
                }
            }

            // Saves the criteria as strings, e.g. minAge 18 becomes "18", clears activeTime, sets
            // flag to 1 and reloads from page 1, which is requested with an empty page string.
            @Override
            public void onConfirm(int minAge, int maxAge, String sex, String cate, String isCheckDistance) {
                AndOnlineSimonFragment.this.sex = sex;
                AndOnlineSimonFragment.this.cate = cate;
                AndOnlineSimonFragment.this.isCheckDistance = isCheckDistance;
                AndOnlineSimonFragment.this.minAge = String.valueOf(minAge);
                AndOnlineSimonFragment.this.maxAge = String.valueOf(maxAge);
                activeTime = "";
                flag = 1;
                currPage = 1;
                viewModel.getRecomendUser2("3", sex, cate, "", isCheckDistance, AndOnlineSimonFragment.this.minAge, AndOnlineSimonFragment.this.maxAge ,activeTime );
                UmengUtils.filterUser(mActivity, sex, cate, "online", isCheckDistance + "", "", seek + "", "");
            }
        });
        mVIPPopupWindow.setOnCallback(new VIPPopupWindow.OnCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(mActivity, VipCenterActivity.class));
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
        // Any value posted on this tag triggers a scroll to the top and a reload.
        EventPool.getTag("刷新西蒙fragment").observe(this, o -> {
            refreshAndGoTop();
        });
    }

    private void refreshAndGoTop() {
        // The null check skips the reload when the event arrives without a bound list view.
        if (recRecomend != null) {
            currPage = 1;
            recRecomend.scrollToPosition(0);
            LoadingHelper.show();
            refreshTop();
        }
    }

    private void initListener() {
        homeUserAdapter.setOnItemClickListener((adapter, view, i) -> {
            UserListBean.DataBean.UserList item = homeUserAdapter.getItem(i);
            String fromPage;
            // Maps vip_level for analytics: 0 is "notmember", 1 "monthmember", and any other
            // value, e.g. 2, "yearmember".
            if (item.getVip_level() == 0) {
                fromPage = "notmember";
            } else if (item.getVip_level() == 1) {
                fromPage = "monthmember";
            } else {
                fromPage = "yearmember";
            }
            UmengUtils.btnUserclick(mActivity, item.getUser_id(), "Notrecommend", fromPage);
            if (item != null) {
                startActivity(new Intent(getActivity(), ZhuYeActivity.class)
                        .putExtra("userId", item.getUser_id()));

            }
        });
        CustomSwipeHeader header = new CustomSwipeHeader(mActivity);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currPage = 1;
                refreshTop();
            }
        });
    }

    private void refreshTop() {
        // Both branches request the first page by passing an empty page string; flag decides
        // whether the saved criteria are sent.
        if (flag == 1) {
            currPage = 1;
            viewModel.getRecomendUser2("3", sex, cate, "", isCheckDistance, minAge, maxAge, activeTime);
        } else {
            currPage = 1;
            viewModel.getRecomendUser2("3","","","","","","","");
        }
    }

    private void initDataObserver() {
        viewModel = new ViewModelProvider(mActivity).get(HomepageViewModel.class);
    }


    private void getRecomendUser(UserListBean userListBean) {
        // A response counts as data only when the data object exists and its list is non-empty.
        if ((userListBean.getData() != null) && (userListBean.getData().getList().size() > 0)) {
            if (currPage == 1) {
                // Footers are cleared before replacing the first page so nothing left over from a
                // previous load shows below the new list.
                homeUserAdapter.removeAllFooterView();
                homeUserAdapter.setNewData(userListBean.getData().getList());
            } else {
                homeUserAdapter.addData(userListBean.getData().getList());
            }
            homeUserAdapter.loadMoreComplete();
            // The load-more listener is set again after each non-empty page; it advances currPage
            // before asking, so after page 1 the next request sends "2".
            homeUserAdapter.setOnLoadMoreListener(() -> {
                currPage++;
                if (flag == 1) {
                    viewModel.getRecomendUser2("3", sex, cate, String.valueOf(currPage), isCheckDistance, minAge, maxAge, activeTime);
                } else {
                    viewModel.getRecomendUser2("3", "", "", String.valueOf(currPage), "", "", "", "");
                }
            }, recRecomend);
        } else {
            // An empty first page clears the list and shows the empty layout; an empty later page
            // just ends load-more.
            if(currPage == 1 ){
                homeUserAdapter.setNewData(null);
                homeUserAdapter.setEmptyView(View.inflate(mActivity,R.layout.item_empty_layout,null));
            }else{
                homeUserAdapter.loadMoreEnd();
            }
        }
        // Runs on every path, so the pull-to-refresh header always stops, even when no data came
        // back.
        refresh.finishRefresh();
    }

    /**
     * 设置屏幕背景透明度
     */
    private void setBackgroundLevel(float bgAlpha) {
        // Changing the window's alpha attribute fades the whole activity window behind the popup.
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
