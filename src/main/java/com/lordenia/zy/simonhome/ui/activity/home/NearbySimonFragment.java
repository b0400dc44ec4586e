/*
 * Shows a paged, pull-to-refresh list of users from HomepageViewModel, with a filter popup that
 * non-members are steered away from toward the VIP center. Pull-to-refresh, the "刷新西蒙fragment" tag
 * event and a filter confirm each ask the ViewModel for a first page, and the LiveData observer in
 * loadData hands every response to getRecomendUser. That method replaces the list on page 1,
 * appends on later pages and re-arms load-more, which raises currPage and asks for the next page.
 * The filter fields and flag are shared by all these requests, so after one confirm every later
 * request reuses the saved filter. viewModel is only assigned in initData, so that must run before
 * loadData or a filter confirm.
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

public class NearbySimonFragment extends MyFragmentNew {
    @BindView(R.id.rcy_recomend)
    RecyclerView recRecomend;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private FilterPopupWindow mFilterPopupWindow;
    private VIPPopupWindow mVIPPopupWindow;
    private HomepageViewModel viewModel;
    private HomeUserAdapter homeUserAdapter;
    /**
     * One-based page counter; each fresh query resets it to 1 so getRecomendUser replaces the list
     * instead of appending.
     */
    private int currPage = 1;
    /**
     * Set true only when a member starts the seek control and never reset here; it is sent to
     * analytics as "true" or "false".
     */
    private boolean seek=false;

    /**
     * These filter values are stored by onConfirm and reused by refreshTop and load-more while
     * flag is 1.
     */
    private String minAge;
    private String maxAge;
    private String activeTime;
    private String sex;
    private String cate;
    private String isCheckDistance;
    /**
     * Starts at 0, meaning unfiltered requests; the first filter confirm sets it to 1 and nothing
     * here sets it back.
     */
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.recomeng_simon_fragment;
    }

    @Override
    protected void loadData() {
        // autoRefresh fires the OnRefreshListener set in initListener, so the first page request
        // goes through refreshTop.
        refresh.autoRefresh();
        Log.e("NearbyTag", "2");
        // Each emitted response is handled with whatever currPage holds at that moment, which
        // decides replace versus append.
        viewModel.userInfoBeanMutableLiveData1.observe(this, userListBeanNeedImport -> {
            getRecomendUser(userListBeanNeedImport);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeFilter homeFilter) {
        // Only index "2" opens the filter here, hiding the distance row and showing the
        // online-time row before showing the popup at the bottom.
        if (homeFilter.getIndexId().equals("2")) {
            mFilterPopupWindow.getContentView().findViewById(R.id.rl_distance).setVisibility(View.GONE);
            mFilterPopupWindow.getContentView().findViewById(R.id.rl_ontime).setVisibility(View.VISIBLE);
            mFilterPopupWindow.setOutsideTouchable(true);
            mFilterPopupWindow.setFocusable(true);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Dims the whole activity window to half opacity behind the popup.
            setBackgroundLevel(0.5f);
            mFilterPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    protected void initView() {
        // The isRegistered check keeps a repeated initView from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mFilterPopupWindow = new FilterPopupWindow(mActivity);
        mVIPPopupWindow = new VIPPopupWindow(mActivity);
        homeUserAdapter = new HomeUserAdapter(R.layout.item_home_user, null);
        recRecomend.setLayoutManager(new LinearLayoutManager(getActivity()));
        recRecomend.setAdapter(homeUserAdapter);
        //设置自定义加载更多
        homeUserAdapter.setLoadMoreView(new CustomLoadMoreViewMain());
        homeUserAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        homeUserAdapter.disableLoadMoreIfNotFullPage(recRecomend);
        mFilterPopupWindow.setOnCallback(new FilterPopupWindow.OnCallback() {
            @Override
            public void onSeekStart() {
                // A vip_level of 0 means no membership, so the filter popup is swapped for the VIP
                // popup; members only get seek marked true.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    TextView tvVIPLevel = mVIPPopupWindow.getContentView().findViewById(R.id.tvcc);
                    tvVIPLevel.setText("开通会员可享受高级筛选和更多特权功能");
                    mFilterPopupWindow.dismiss();
                    mVIPPopupWindow.setOutsideTouchable(true);
                    mVIPPopupWindow.setFocusable(true);
                    setBackgroundLevel(0.5f);
                    mVIPPopupWindow.showAtLocation((View) findViewById(R.id.main1), Gravity.CENTER, 0, 0);
                } else {
                    seek=true;
                }
            }

            @Override
            public void onDistanceCheck(boolean check) {
                // For non-members, toggling distance shows an upsell dialog whose confirm opens
                // the VIP center with entrance "filter"; check is not read.
                if (MyData.INSTANCE.getInt("vip_level") == 0) {
                    PushDialog.Builder builder = new PushDialog.Builder(getActivity());
                    builder.setTitle("高级筛选")
                            .setContent("开启会员，精准筛选，快速寻找的你理想中的那个Ta")
                            .setTopIv(R.mipmap.pic_screen2)
                            .setConfirmListener((dialog, v) -> {
                                Intent intent = new Intent(mActivity, VipCenterActivity.class);
                                intent.putExtra("entrance","filter");
                                startActivity(intent);
                                dialog.dismiss();
                            }).show();
                }
            }

            @Override
            public void onConfirm(int minAgee, int maxAgee, String sexx, String catte, String activeTimer) {
                // Resetting to page 1 makes the response replace the list, and flag = 1 makes
                // later refreshes and load-more reuse these values.
                currPage = 1;
                sex = sexx;
                cate = catte;
                isCheckDistance = "";
                minAge = String.valueOf(minAgee);
                maxAge = String.valueOf(maxAgee);
                activeTime = activeTimer;
                flag = 1;
                viewModel.getRecomendUser1("2", sex, cate, "", isCheckDistance, minAge, maxAge, activeTime);
                // A null activeTime is reported to analytics as "0".
                if (activeTime == null) {
                    UmengUtils.filterUser(mActivity, sex, cate, "nearby", "" + isCheckDistance, "0", ""+seek, "");
                } else {
                    UmengUtils.filterUser(mActivity, sex, cate, "nearby", "" + isCheckDistance, activeTime, ""+seek, "");
                }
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        initListener();
        initDataObserver();
        initEventObserver();
    }

    /**
     * eventBus 通信
     */
    private void initEventObserver() {
        EventPool.getTag("刷新西蒙fragment").observe(this, o -> {
            //刷新
            refreshAndGoTop();
        });
    }

    /**
     * 刷新、并滚动到顶部
     */
    private void refreshAndGoTop() {
        // The guard skips the refresh when the list view is not bound.
        if (recRecomend != null) {
            currPage = 1;
            recRecomend.scrollToPosition(0);
            LoadingHelper.show();
            // Asks for page 1 following flag, the same as later load-more calls.
            refreshTop();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        homeUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserListBean.DataBean.UserList bean = homeUserAdapter.getItem(position);
            String membertype = "";
            // Maps vip_level to an analytics label: 0 notmember, 1 monthmember, any other value,
            // for example 2, yearmember.
            if (bean.getVip_level() == 0) {
                membertype = "notmember";
            } else if (bean.getVip_level() == 1) {
                membertype = "monthmember";
            } else {
                membertype = "yearmember";
            }
            UmengUtils.btnUserclick(mActivity, bean.getUser_id(), "Notrecommend", membertype);
            if (bean != null) {
                startActivity(new Intent(getActivity(), ZhuYeActivity.class)
                        .putExtra("userId", bean.getUser_id()));
            }
        });
        CustomSwipeHeader header = new CustomSwipeHeader(mActivity);
        refresh.setRefreshHeader(header);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currPage = 1;
                refreshTop();
            }
        });
    }

    private void refreshTop() {
        // Both branches send an empty page argument for the first page, unlike load-more, which
        // sends the page number as text.
        if (flag == 1) {
            currPage = 1;
            viewModel.getRecomendUser1("2", sex, cate, "", isCheckDistance, minAge, maxAge, activeTime);
        } else {
            currPage = 1;
            viewModel.getRecomendUser1("2", "", "", "", "", "", "", "");
        }
    }

    /**
     * MVVM 的 ViewModel
     */
    private void initDataObserver() {
        // The ViewModel is scoped to the hosting activity rather than to this fragment.
        viewModel = new ViewModelProvider(mActivity).get(HomepageViewModel.class);
    }

    private void getRecomendUser(UserListBean userListBean) {
        // No data on page 1 clears the list and shows the empty layout; on a later page, for
        // example currPage 3, it only ends load-more.
        if (userListBean.getData() == null || userListBean.getData().getList().size() <= 0) {
            if (currPage == 1) {
                homeUserAdapter.setNewData(null);
                homeUserAdapter.setEmptyView(View.inflate(mActivity, R.layout.item_empty_layout, null));
            } else {
                homeUserAdapter.loadMoreEnd();
            }
        } else {
            // Page 1 also drops footers before replacing the data; later pages append.
            if (currPage == 1) {
                homeUserAdapter.removeAllFooterView();
                homeUserAdapter.setNewData(userListBean.getData().getList());
            } else {
                homeUserAdapter.addData(userListBean.getData().getList());
            }
            homeUserAdapter.loadMoreComplete();
            // Re-armed after every non-empty response; each trigger raises currPage first, so from
            // page 1 it asks for "2".
            homeUserAdapter.setOnLoadMoreListener(() -> {
                currPage++;
                if (flag == 1) {
                    viewModel.getRecomendUser1("2", sex, cate, String.valueOf(currPage), isCheckDistance, minAge, maxAge, activeTime);
                } else {
                    viewModel.getRecomendUser1("2", "", "", String.valueOf(currPage), "", "", "", "");
                }
            }, recRecomend);
        }
        // Runs in every branch so the pull-to-refresh header always stops.
        refresh.finishRefresh();
    }

    /**
     * Sets the activity window alpha, where 0.5 dims and 1.0 is fully opaque.
     */
    private void setBackgroundLevel(float f) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = f;
        window.setAttributes(layoutParams);
    }
}
