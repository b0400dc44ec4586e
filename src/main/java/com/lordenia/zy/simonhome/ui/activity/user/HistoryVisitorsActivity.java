/*
 * Shows a paged list of the people who visited a user's profile, with pull-to-refresh and
 * load-more driven by HistoryVisitorsViewModel. Results come back through LiveData and are drawn
 * by setVisitorsView, while deletions are reported to delRecordData. Users whose stored vip_level
 * is 0 see only the first page, a pay footer and an unlock dialog that tracks three tasks. The
 * task flags are filled asynchronously by getUserData, getUserCircleList and getInvitationInfo,
 * which run in both initView and onResume. mPage and mOrder are shared by the refresh listener,
 * the filter guide and the result handler, and an event on the refresh tag switches the screen
 * into VIP mode and reloads.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.utils.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.MyToolBar;
import com.lordenia.zy.s.FabuActivity;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.adapter.HistoryVisitorsAdapter;
import com.lordenia.zy.simonhome.element.beans.InteractionBean;
import com.lordenia.zy.simonhome.element.beans.MyCenterBean;
import com.lordenia.zy.simonhome.element.beans.UserAllQuanBean;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.beans.VisitorListBean;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.VisiteFilterComponent;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.VisiteRecordActionDialog;
import com.lordenia.zy.simonhome.ui.view.view.EmptyView;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.lordenia.zy.simonhome.utils.UnLockDialog;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.List;

public class HistoryVisitorsActivity extends MyActivity {

    /**
     * Created in initDataObserver, which initView runs before initListener, so the refresh,
     * load-more and delete callbacks never see it null.
     */
    HistoryVisitorsViewModel viewModel;

    @BindView(R.id.mRcvVisitors)
    RecyclerView mRcvVisitors;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.rlFilter)
    RelativeLayout rlFilter;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.but_increase)
    Button butIncrease;
    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.increase_bg)
    ImageView increaseBg;
    @BindView(R.id.delete_item)
    ImageView deleteItem;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.data_null_image)
    ImageView dataNullImage;
    @BindView(R.id.null_text1)
    TextView nullText1;
    @BindView(R.id.null_text2)
    TextView nullText2;
    @BindView(R.id.data_null)
    RelativeLayout dataNull;
    @BindView(R.id.jump_layout)
    LinearLayout jump_layout;

    /**
     * Looked up by hand rather than bound. setVisitorsView shows it only for non-VIP users whose
     * top nav has open == 1 and whose list is non-empty.
     */
    private RelativeLayout bgUp;

    /**
     * Kept in a field so that the filter component's callback can dismiss the guide once an order
     * is chosen.
     */
    private Guide mGuide;
    HistoryVisitorsAdapter mAdapter;
    /**
     * Next page to request. Refresh resets it to 1, and each successful page raises it while
     * totalPage > currentPage: after page 1 of 3 it becomes 2, so load-more asks for page 2.
     */
    private int mPage = 1;
    /**
     * Sort order sent with every list request. It starts at 1 and is replaced by the value picked
     * in the filter component.
     */
    private int mOrder = 1;
    private TextView tvPayVip;
    private EmptyView rlEmpty;
    private View mFooterView;
    private int unlocking;
    private static int vipLevel = MyData.INSTANCE.getInt("vip_level");
    /**
     * Counts unlock taps over this activity's life and is sent as a string with the analytics
     * event.
     */
    private int unclockClickCount = 0;
    /**
     * Profile id from the "userId" extra. It is used for the profile, circle list, user info and
     * first-task requests.
     */
    private String uid = "";

    /**
     * Each task flag is 0 or 1 and is set by one network callback. The unlock dialog reads them
     * only when it is built, so a dialog opened before the responses arrive shows the earlier
     * values.
     */
    private int task1 = 0;
    private int task2 = 0;
    private int task3 = 0;
    /**
     * Sum of the three task flags, from 0 to 3, shown on the unlock button.
     */
    private int rwNum;

    /**
     * Re-runs the three task checks so that a dialog opened after returning from a task page
     * reflects the new state. The visitor list itself is not reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserData();
        getUserCircleList(uid,1);
        getInvitationInfo();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_visitors;
    }

    @Override
    protected void initView() {
        uid =  getIntent().getStringExtra("userId");
        bgUp = findViewById(R.id.bg_up);
        // Any non-zero stored level counts as VIP. A missing value defaults to 0, which means not
        // VIP.
        boolean vip = MyData.INSTANCE.getInt("vip_level", 0) != 0;
        // The page-view label depends on VIP state.
        UmengUtils.pageView(this, vip ? "unlocked_seen" : "locked_seen");
        getUserData();
        getUserCircleList(uid,1);
        getInvitationInfo();
        Log.i("jiesuo", "状态" + unlocking);
        // Must run before initListener and before initData's autoRefresh, so that observers are
        // attached before the first result arrives.
        initDataObserver();
        // The footer is inflated once, so that setVisitorsView adds and removes the same instance.
        initFooterView();

        mRcvVisitors.setHasFixedSize(true);
        mRcvVisitors.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRcvVisitors.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryVisitorsAdapter(vip,unlocking);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.clVisitorItem:
                    // Opens the visitor's profile using the user id of the tapped row.
                    startActivity(new Intent(this, ZhuYeActivity.class).putExtra("userId", mAdapter.getData().get(position).getUser_id()));
                    break;
                // The row's chat icon opens an action dialog. Choice 0 opens the visit detail; any
                // other choice deletes the record.
                case R.id.ivChat:
                    //删除
                    new VisiteRecordActionDialog.Builder(this)
                            .setListener(new VisiteRecordActionDialog.OnListener() {
                                @Override
                                public void onSelected(BaseDialog dialog, int pos, String info) {
                                    if (pos== 0){
                                        startActivity(new Intent(HistoryVisitorsActivity.this, VisiteDetailActivity.class).putExtra("visiteId",mAdapter.getData().get(position).getId()));
                                    }else{
                                        // The position is passed along so that delVisitorData can
                                        // hand it back to delRecordData, which removes that row.
                                        viewModel.delVisitor(mAdapter.getData().get(position).getId(), position);
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                    break;
                case R.id.spToPayVip:
                    // Incremented before sending, so the first tap reports "1".
                    ++unclockClickCount;
                    String relation;
                    // A missing item or empty relationship gives "none". Otherwise the first
                    // matching phrase in the order nearby, online, interact, SM wins, so text
                    // containing both the nearby and online phrases gives "nearby".
                    if(mAdapter.getItem(position)==null||TextUtils.isEmpty(mAdapter.getItem(position).getRelationship())) {
                        relation="none";
                    }else {
                        if(mAdapter.getItem(position).getRelationship().contains("很近")){
                            relation="nearby";
                        }else  if(mAdapter.getItem(position).getRelationship().contains("在线")){
                            relation="online";
                        }else  if(mAdapter.getItem(position).getRelationship().contains("互动")){
                            relation="interact";
                        }else  if(mAdapter.getItem(position).getRelationship().contains("Ta是")){
                            relation="SM";
                        }else{
                            relation="none";
                        }
                    }
                    // Logs the unlock tap with the count, visitor id and relation label, then
                    // opens the unlock dialog.
                    UmengUtils.bntClickUnlock(this, "locked_seen", "bnt_unlock", String.valueOf(unclockClickCount),mAdapter.getData().get(position).getVisitor_id(),relation);
                    showToPayVipDialog();
                    break;
                default:
                    break;
            }
        });
        mRcvVisitors.setAdapter(mAdapter);

        // One empty view serves both the no-data and the load-failed states. The error observer
        // rewrites its icon and text in place.
        rlEmpty = new EmptyView(this);
        rlEmpty.noDataIconWithDes(R.mipmap.icon_empty_visitors, "还没有人访问你的主页~");

        // The filter is shown only to VIP users, and only when unlocking is not 1.
        if (MyData.INSTANCE.getInt("vip_level", 0) != 0 && unlocking != 1) {
            rlFilter.setVisibility(View.VISIBLE);
        } else {
            rlFilter.setVisibility(View.GONE);
        }
        initListener();
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, which resets mPage and requests page 1.
        LoadingHelper.show();
        mSmartRefreshLayout.autoRefresh();
        // The close icon hides the upgrade banner. setVisitorsView sets the same listener again on
        // each result.
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgUp.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Tapping the filter icon opens the guide overlay that holds the sort choices.
     */
    @OnClick({R.id.ivFilter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivFilter:
                showGuideView(view);
                break;
            default:
                break;
        }
    }

    private void initDataObserver() {
        viewModel = new ViewModelProvider(this).get(HistoryVisitorsViewModel.class);

        // visitorsData feeds the renderer, and delVisitorData carries the position of the deleted
        // row.
        viewModel.visitorsData.observe(this, this::setVisitorsView);

        viewModel.delVisitorData.observe(this, this::delRecordData);

        // Errors on page 1 end the refresh and show the failure empty view, and also lock refresh
        // for non-VIP users. Errors on later pages end load-more and only show a toast.
        viewModel.visitorsErrData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                if (mPage == 1) {
                    mSmartRefreshLayout.finishRefresh();
                    if (MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                        mSmartRefreshLayout.setEnableRefresh(false);
                    }
                    rlEmpty.noDataIconWithDes(R.mipmap.icon_load_failed, "访问出错，请稍后再试！");
                    mAdapter.setEmptyView(rlEmpty);
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    MyToast.showMessage("访问出错，请稍后再试！");
                }
            }
        });

        // When the tag fires, the screen switches to VIP presentation: the filter is shown, the
        // adapter is flagged VIP and both gestures are re-enabled. autoRefresh then reloads from
        // page 1.
        EventPool.getTag("刷新访问我的人记录").unSticky(this, o -> {
            rlFilter.setVisibility(View.VISIBLE);

            mAdapter.setVip(true);
            mSmartRefreshLayout.setEnableRefresh(true);
            mSmartRefreshLayout.setEnableLoadMore(true);

            mSmartRefreshLayout.autoRefresh();
        });
    }

    /**
     * Load-more asks for mPage as already advanced by the previous result. Refresh first resets it
     * to 1.
     */
    private void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                viewModel.getVisitorList(mPage, mOrder);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                viewModel.getVisitorList(mPage, mOrder);
            }
        });
    }

    /**
     * Renders a visitor page: it fills the top nav, rebinds the banner buttons and decides on the
     * banner. It then switches between the list and the placeholder, and finally handles either
     * the first page or an appended page.
     */
    private void setVisitorsView(VisitorListBean dataBean) {
        if (dataBean == null) return;
        VisitorListBean.DataBean.TopNav topNav = dataBean.getData().getTopNav();
        textLeft.setText(topNav.getLeft());
        textRight.setText(topNav.getRight());
        Glide.with(this).load(topNav.getIcon()).into(rightImg);
        Log.i("leftimg", topNav.getIcon());
        // These listeners are set again on every result, each replacing the one before.
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgUp.setVisibility(View.GONE);
            }
        });
        butIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.pageviewMember(HistoryVisitorsActivity.this, "Who_seeme", "exposure_up_bnt");
                Intent intent = new Intent(HistoryVisitorsActivity.this, VipCenterActivity.class);
                intent.putExtra("entrance", "Who_seeme");
                startActivity(intent);
            }
        });
        jump_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.pageviewMember(HistoryVisitorsActivity.this, "Who_seeme", "exposure_up_bnt");
                Intent intent = new Intent(HistoryVisitorsActivity.this, VipCenterActivity.class);
                intent.putExtra("entrance", "Who_seeme");
                startActivity(intent);
            }
        });

        // This is a raw List, passed as it stands to the adapter's setNewData and addData.
        List list = dataBean.getData().getList();

        // Banner visibility depends on a separate user-info request, so it may change after the
        // list is drawn. VIP or open == 0 hides it, open == 1 with rows shows it, and any other
        // case leaves it as it was.
        RetrofitClient.api().getUserInfo(uid).subscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean bean) {

                if (bean.getData().getVip_level() != 0) {
                    bgUp.setVisibility(View.GONE);
                } else {
                    if (topNav.getOpen() == 0) {
                        bgUp.setVisibility(View.GONE);
                    } else {
                        if (topNav.getOpen() == 1 && list.size() > 0) {
                            bgUp.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // mPage still holds the page just requested here, because the increment comes later. An
        // empty load-more page therefore keeps the list visible rather than showing the
        // placeholder.
        if (list.size() > 0 || mPage != 1) {
            mRcvVisitors.setVisibility(View.VISIBLE);
            dataNull.setVisibility(View.GONE);
        } else {
            mRcvVisitors.setVisibility(View.GONE);
            dataNull.setVisibility(View.VISIBLE);
        }
        if (mPage == 1) {
            mSmartRefreshLayout.finishRefresh();
            // An empty first page shows the empty view and turns off load-more.
            if (Utils.checkEmpty(list)) {
                mAdapter.setEmptyView(rlEmpty);
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                // Non-VIP users with data get both gestures turned off, which limits them to the
                // first page.
                if (MyData.INSTANCE.getInt("vip_level", 0) == 0) {
                    mSmartRefreshLayout.setEnableRefresh(false);
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    //当前页小于总页数 则 +1
                    if (dataBean.getData().getTotalPage() > dataBean.getData().getCurrentPage()) {
                        // For example, with totalPage 3 and currentPage 1, mPage becomes 2. With
                        // totalPage 1, the no-more-data state is set instead.
                        ++mPage;
                    } else {
                        mSmartRefreshLayout.setNoMoreData(true);
                    }
                }
            }
            mAdapter.setNewData(list);

            // The pay footer is added for non-VIP users only when there is more than one page, and
            // the footer count check prevents adding it twice. For VIP users it is removed.
            if (MyData.INSTANCE.getInt("vip_level", 0) == 0 && mAdapter.getFooterLayoutCount() == 0 && dataBean.getData().getTotalPage() > 1) {
                mAdapter.addFooterView(mFooterView);
            } else if (MyData.INSTANCE.getInt("vip_level", 0) != 0 && mAdapter.getFooterLayoutCount() != 0) {
                mAdapter.removeFooterView(mFooterView);
            }
            // For VIP users the filter follows whether the page is empty. Non-VIP visibility is
            // not changed here.
            if (MyData.INSTANCE.getInt("vip_level", 0) != 0 && Utils.checkEmpty(list)) {
                rlFilter.setVisibility(View.GONE);
            } else if (MyData.INSTANCE.getInt("vip_level", 0) != 0 && !Utils.checkEmpty(list)) {
                rlFilter.setVisibility(View.VISIBLE);
            }
        } else {
            // Load-more path: append the rows and advance the page, or mark the end. An empty page
            // also marks the end.
            mSmartRefreshLayout.finishLoadMore();
            if (!Utils.checkEmpty(list)) {
                mAdapter.addData(list);
                if (dataBean.getData().getTotalPage() > dataBean.getData().getCurrentPage()) {
                    ++mPage;
                } else {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
            } else {
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void initFooterView() {
        // Inflated with no parent, so the adapter decides its layout when it is added as a footer.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.layout_footer_visitors_list, null, false);
        tvPayVip = mFooterView.findViewById(R.id.tvPayVip);
        // The footer's pay text opens the same unlock dialog as the row buttons.
        tvPayVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToPayVipDialog();
            }
        });
    }


    /**
     * Removes the row at the position returned by the view model. When the last row goes, the
     * filter is hidden and the empty view is shown. The menu tag is then fired for its listeners.
     */
    private void delRecordData(Integer integer) {
        mAdapter.remove((int) integer);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getData().size() == 0) {
            rlFilter.setVisibility(View.GONE);
            mAdapter.setEmptyView(rlEmpty);
        }
        mAdapter.notifyDataSetChanged();
        EventPool.callTag("刷新我的菜单");
    }


    /**
     * Builds the filter overlay: the highlight has 6dp corners, no padding and 150 alpha, it
     * auto-dismisses, and touches outside it are blocked.
     */
    private void showGuideView(View targetView) {

        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetCorner(ViewUtils.dp2px(this, 6))
                .setHighTargetPadding(0)
                .setOverlayTarget(true)
                .setAutoDismiss(true)
                .setOutsideTouchable(false);
        guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });
        // A chosen order is stored and the list scrolls to the top if it has rows. autoRefresh
        // then reloads from page 1 with the new order before the guide closes.
        guideBuilder.addComponent(new VisiteFilterComponent(order -> {
            mOrder = order;
            if (mAdapter.getData().size() > 0) {
                mRcvVisitors.scrollToPosition(0);
            }
            mSmartRefreshLayout.autoRefresh();
            mGuide.dismiss();
        }));
        mGuide = guideBuilder.createGuide();
        mGuide.setShouldCheckLocInWindow(true);
        mGuide.show(getActivity());
    }

    /**
     * 去开通VIP提示
     */
    private void showToPayVipDialog() {

        // Logs the popup, then builds a dialog that cannot be cancelled. Only the close icon, the
        // open-VIP text or a task button closes it.
        UmengUtils.popupviewMember(this, "Who_seeme");
        View inflate1 = View.inflate(HistoryVisitorsActivity.this, R.layout.dialog_unlick_layout, null);
        UnLockDialog mAlertDialog = new UnLockDialog(this, 100, 200, inflate1, R.style.custom_dialog);
        mAlertDialog.setCancelable(false);

        mAlertDialog.show();

        Button but_rw1 = inflate1.findViewById(R.id.but_rw1);
        Button but_rw2 = inflate1.findViewById(R.id.but_rw2);
        Button but_rw3 = inflate1.findViewById(R.id.but_rw3);

        Button unlock_but = inflate1.findViewById(R.id.unlock_but);
        ImageView close_dialog = inflate1.findViewById(R.id.close_dialog);
        TextView open_vip = inflate1.findViewById(R.id.open_vip);

        // A finished task shows done text on a disabled button; an unfinished one gets an enabled
        // button that goes to the task.
        if (task1 == 1) {
            but_rw1.setBackgroundResource(R.drawable.but_isfollow);
            but_rw1.setText("已完成");
            but_rw1.setEnabled(false);
        } else {
            but_rw1.setBackgroundResource(R.drawable.bg_yellow_button);
            but_rw1.setText("去完成");
            but_rw1.setEnabled(true);
        }

        if (task2 == 1) {
            but_rw2.setBackgroundResource(R.drawable.but_isfollow);
            but_rw2.setText("已完成");
            but_rw2.setEnabled(false);
        } else {
            but_rw2.setBackgroundResource(R.drawable.bg_yellow_button);
            but_rw2.setText("去完成");
            but_rw2.setEnabled(true);
        }

        if (task3 == 1) {
            but_rw3.setBackgroundResource(R.drawable.but_isfollow);
            but_rw3.setText("已完成");
            but_rw3.setEnabled(false);
        } else {
            but_rw3.setBackgroundResource(R.drawable.bg_yellow_button);
            but_rw3.setText("去完成");
            but_rw3.setEnabled(true);
        }
        // For example, task1 1, task2 0 and task3 1 give 2, so the label reads (2/3).
        rwNum = task1 + +task2 + task3;
        Log.i("jiesuo", "任务1" + task1 + "任务2" + task2 + "任务3" + task3);
        unlock_but.setText("解锁访客" + "(" + rwNum + "/" + 3 + ")");


        // Opens the VIP centre with the same entrance value as the banner, then closes the dialog.
        open_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtils.btnClick(HistoryVisitorsActivity.this, "Who_seeme", "Who_seeme");
                Intent intent = new Intent(HistoryVisitorsActivity.this, VipCenterActivity.class);
                intent.putExtra("entrance", "Who_seeme");
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mAlertDialog.dismiss();
            }
        });

        // Task 1 opens the profile page of uid. task1 becomes 1 once getUserData sees at least one
        // picture-wall image.
        but_rw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryVisitorsActivity.this, ZhuYeActivity.class);
                intent.putExtra("userId", uid);
                startActivity(intent);
                mAlertDialog.dismiss();

            }
        });


        // Task 2 opens FabuActivity. task2 becomes 1 when the first circle page of uid is
        // non-empty.
        but_rw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryVisitorsActivity.this, FabuActivity.class);
                startActivity(intent);
                mAlertDialog.dismiss();
            }
        });

        but_rw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Task 3 fetches the user-centre menu and opens WebActivity with the URL of the
                // first entry in the third menu group. task3 becomes 1 once the invitation count
                // reaches 3.
                RetrofitClient.api().getUserCenter().subscribe(new BaseObserver<MyCenterBean>() {
                    @Override
                    protected void onSuccess(MyCenterBean myCenterBean) {
                        List<List<MyCenterBean.DataBean.MenuBean>> menu = myCenterBean.getData().getMenu();
                        Intent intent1 = new Intent(HistoryVisitorsActivity.this, WebActivity.class);
                        intent1.putExtra("url", menu.get(2).get(0).getUrl());
                        intent1.putExtra("type", "haha");
                        startActivity(intent1);
                        mAlertDialog.dismiss();
                    }
                });

            }
        });


        // Compares the button's label with the full (3/3) label, so unlocking succeeds only if all
        // three flags were 1 when the dialog was built. Success sets the adapter flag through
        // setint(1).
        unlock_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unlock_but.getText().equals("解锁访客" + "(" + 3 + "/" + 3 + ")")) {
                    MyToast.showMessage("解锁成功");
                    mAlertDialog.dismiss();
                    mAdapter.setint(1);
                } else {
                    MyToast.showMessage("请先完成任务哦");
                }
            }
        });


        mAlertDialog.show();
    }

    /**
     * Sets task1 from whether the profile's picture wall holds any image. On failure the flag
     * keeps its last value.
     */
    public void getUserData() {
        RetrofitClient.api()
                .getZhuYeInfo(uid)
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        Log.i("userinfo", "体重" + bean.getData().getUser_weight() + "身高" + bean.getData().getUser_height());
                        if (bean.getData().getPicwall_image().size() > 0) {
                            task1 = 1;
                        } else {
                            task1 = 0;
                        }
                    }
                });
    }

    /**
     * Sets task2 from the size of the requested page of the user's circle posts. Callers pass page
     * 1.
     */
    public void getUserCircleList(String userId, int page) {
        RetrofitClient.api()
                .getUserQaunList(userId, page)
                .subscribe(new BaseObserver<UserAllQuanBean>() {
                    @Override
                    protected void onSuccess(UserAllQuanBean bean) {
                        if (bean.getData().size() > 0) {
                            task2 = 1;
                        } else {
                            task2 = 0;
                        }
                    }
                });
    }

    /**
     * Status 200 sets the adapter flag to 0 and task3 from an invitation count of at least 3.
     * Status 202 sets the adapter flag to 1. Any other status changes nothing.
     */
    public void getInvitationInfo() {
        RetrofitClient.api()
                .getInvitationInfo()
                .subscribe(new BaseObserver<InteractionBean>() {
                    @Override
                    protected void onSuccess(InteractionBean bean) {
                        if (bean.getStatus() == 200) {
                            mAdapter.setint(0);

                            if (bean.getData().getInvitation() >= 3) {
                                task3 = 1;
                            } else {
                                task3 = 0;
                            }
                        } else if (bean.getStatus() == 202) {
                            mAdapter.setint(1);
                        }
                    }
                });
    }
}
