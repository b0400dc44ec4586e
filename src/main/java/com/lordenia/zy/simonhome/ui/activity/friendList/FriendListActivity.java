/*
 * Lets the user pick up to five friends to mention, choose a public or private mention, and return
 * the picks to the caller. Friends arrive through a view model's live data. On each arrival, picks
 * passed in the launching intent are reapplied by user id, and both adapters get the same list.
 * Both adapters and the activity share the check flags stored on those bean objects. The bottom
 * bar is visible whenever at least one friend is checked, and committing returns the checked beans
 * plus the mention type in the result intent.
 */
package com.lordenia.zy.simonhome.ui.activity.friendList;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.FriendsList;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.OpenMembersDialog;
import com.lordenia.zy.simonhome.ui.view.view.SideBar;
import com.lordenia.zy.simonhome.utils.InputUtils;
import com.zyyoona7.popup.EasyPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the listener for both adapters. initListener, called from initData, registers on
 * adapters created in initView, so those adapters must exist first.
 */
public class FriendListActivity extends MyActivity implements AtFriendsAdapter.OnCheckChangeListener, AtFriendsSearchAdapter.OnSearchCheckChangeListener {

    @BindView(R.id.friends_slide_bar)
    SideBar friendsSlideBar;
    @BindView(R.id.ivBack)
    TextView ivBack;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.etShow)
    LinearLayout etShow;
    @BindView(R.id.etHint)
    LinearLayout etHint;
    @BindView(R.id.imCancel)
    ImageView imCancel;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    private View emptyView;
    /**
     * Starts empty so callbacks before data arrives see no items. It is replaced by each live data
     * list and is the only source of check state for counting, the bottom bar and commit.
     */
    private List<FriendsList.DataBean> listBean;
    private AtFriendsAdapter adapter;
    private AtFriendsSearchAdapter searchAdapter;
    private FriendListViewModel viewModel;

    private EasyPopup selectTypePop;
    private ImageView ivPublice, ivPrivate;
    /**
     * Seeded from the intent's atType extra and returned on commit.
     */
    private int atType = 0;//0 公开 1 私密

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, rlToolbar);
        listBean = new ArrayList<>();
        FriendListActivity mPresenter = this;
        viewModel = new ViewModelProvider(this).get(FriendListViewModel.class);
        // Every emission runs setFriendsView, which replaces listBean and both adapters' data.
        viewModel.friendsData.observe(this, friendsList -> mPresenter.setFriendsView(friendsList));
        viewModel.getFriendsList();//加载好友列表


        adapter = new AtFriendsAdapter(R.layout.item_friends_list, rvFriends);
        searchAdapter = new AtFriendsSearchAdapter(R.layout.item_friends_list);
        // Inflated without a parent, so match-parent params are set by hand. It is attached as the
        // main list's empty view in setFriendsView.
        emptyView = getLayoutInflater().inflate(R.layout.item_empty_layout, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(adapter);


        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);

        // Defaults to 0 when the extra is missing.
        atType = getIntent().getIntExtra("atType", 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void initData() {
        initAnim();
        initPopwindow();

        initListener();
    }

    /**
     * Builds the popup for choosing the mention type. Public can always be picked. Private needs a
     * vip_level of exactly 2; otherwise a members dialog opens whose confirm button closes it and
     * starts the VIP center, and atType stays unchanged.
     */
    private void initPopwindow() {
        selectTypePop = EasyPopup.create()
                .setContentView(this, R.layout.pop_bottom_select_type)
                .setAnimationStyle(R.style.BottomAnimStyle)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .apply();
        ivPublice = selectTypePop.findViewById(R.id.ivPublice);
        ivPrivate = selectTypePop.findViewById(R.id.ivPrivate);
        // Marks the type taken from the intent. This also dismisses the popup, which is not yet
        // showing.
        setSelectTypeView();
        selectTypePop.findViewById(R.id.llPublic).setOnClickListener(view -> {
            atType = 0;
            setSelectTypeView();
        });
        selectTypePop.findViewById(R.id.llPrivate).setOnClickListener(view -> {
            // Read at tap time, so a level stored after visiting the VIP center takes effect on
            // the next tap.
            int vip_level = MyData.INSTANCE.getInt("vip_level", 0);
            if (vip_level == 2) {
                atType = 1;
                setSelectTypeView();
            } else {
                new OpenMembersDialog.Builder(this, dia -> {
                    dia.dismiss();
                    startActivity(new Intent(this, VipCenterActivity.class).putExtra("entrance", "private_at"));
                }).show();
            }
        });
    }

    /**
     * Any atType other than 0 is shown as private. Also updates the bottom label and closes the
     * popup after each choice.
     */
    private void setSelectTypeView() {
        if (atType == 0) {
            ivPublice.setVisibility(View.VISIBLE);
            ivPrivate.setVisibility(View.INVISIBLE);
        } else {
            ivPublice.setVisibility(View.INVISIBLE);
            ivPrivate.setVisibility(View.VISIBLE);
        }
        tvBottom.setText(atType == 0 ? "公开提醒" : "悄悄提醒");
        selectTypePop.dismiss();
    }

    /**
     * 底部控件动画播放
     */
    private Animation animBottomIn;
    private Animation animBottomOut;

    /**
     * Both slides run for 240 ms, replacing whatever duration the animation resources define.
     */
    private void initAnim() {
        animBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        animBottomIn.setDuration(240);
        animBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        animBottomOut.setDuration(240);
    }


    private void initListener() {
        adapter.setOnCheckChangeListener(this);
        searchAdapter.setOnSearchCheckChangeListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is set before new data so the rebind sees the current text. Matching
                // is a case-sensitive substring test against the master list: typing "an" matches
                // "Dan" but not "Annie".
                searchAdapter.setFilterText(s.toString());
                if (s.length() > 0) {
                    imCancel.setVisibility(View.VISIBLE);
                    List<FriendsList.DataBean> beans = new ArrayList<>();
                    for (int i = 0; i < listBean.size(); i++) {
                        if (listBean.get(i).getNick_name().contains(s.toString())) {
                            beans.add(listBean.get(i));
                        }
                    }
                    searchAdapter.setNewData(beans);
                } else {
                    imCancel.setVisibility(View.INVISIBLE);
                    // Changing adapter data while RecyclerView is laying out can throw, so in that
                    // case the clear is posted to run after the current pass.
                    if (!searchList.isComputingLayout()) {
                        searchAdapter.setNewData(null);
                    } else {
                        searchList.post(() -> {
                            searchAdapter.setNewData(null);
                        });
                    }
                }
            }
        });
    }

    /**
     * Keeps the live data list itself, so the flags set here and by later taps live on the same
     * objects both adapters display.
     */
    private void setFriendsView(List<FriendsList.DataBean> data) {
        listBean = data;
        if (data != null) {

            //于上次选择过的对比
            if (getIntent() != null && getIntent().getSerializableExtra("friendsList") != null) {
                // Earlier picks come back as separate serialized objects, so they are matched to
                // the new beans by user id and only their check flag is copied. The bar is shown
                // whenever any picks were passed, even if none of those users are still in the
                // list.
                List<FriendsList.DataBean> lastSelectList = (List<FriendsList.DataBean>) getIntent().getSerializableExtra("friendsList");
                if (lastSelectList.size() > 0) {
                    llBottom.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < listBean.size(); i++) {
                    for (int k = 0; k < lastSelectList.size(); k++) {
                        if (listBean.get(i).getUser_id().equals(lastSelectList.get(k).getUser_id())) {
                            listBean.get(i).setCheck(lastSelectList.get(k).isCheck());
                            // Stops at the first matching user id, so a later duplicate in the old
                            // picks is ignored.
                            break;
                        }
                    }
                }
            }

            adapter.setNewData(data);

            // The search list also gets the full list, but its rows stay hidden until text is
            // typed.
            searchAdapter.setNewData(data);
            // Scrolls the main list so the first friend whose letter equals the touched one is at
            // the top. Letters with no friends leave the scroll unchanged. The lambda uses the
            // data list captured at this emission.
            friendsSlideBar.setOnTouchingLetterChangedListener(s -> {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getPYChar().equals(s)) {
                        RecyclerView.LayoutManager layoutManager = rvFriends.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            });
        }

        adapter.setEmptyView(emptyView);

    }

    @OnClick({R.id.ivBack, R.id.etHint, R.id.tvCommit, R.id.tvBottom, R.id.imCancel, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.etHint:
                // Opening search hides the bottom bar and shows the search box. The keyboard is
                // requested after a 100 ms delay, once the field has focus.
                llBottom.setVisibility(View.GONE);
                llBottom.startAnimation(animBottomOut);
                etShow.setVisibility(View.VISIBLE);
                edit.requestFocus();
                InputUtils.showSoftInputDelay(this, 100);
                break;
            case R.id.tvCancel:
                // Clearing the text also clears the search results through the watcher. syncData
                // then brings the bar back if anything is still checked.
                edit.setText("");
                etShow.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }
                syncData();
                break;
            case R.id.imCancel:
                edit.setText("");
                break;
            case R.id.tvCommit:
                // Collects checked beans in list order. With no data loaded, the result is an
                // empty list.
                List<FriendsList.DataBean> atLists = new ArrayList<>();
                if (listBean != null) {
                    for (int i = 0; i < listBean.size(); i++) {
                        if (listBean.get(i).isCheck()) {
                            atLists.add(listBean.get(i));
                        }
                    }
                }
                // Reuses the launching intent as the result, overwriting its friendsList and
                // atType extras.
                setResult(0, getIntent().putExtra("friendsList", (Serializable) atLists).putExtra("atType", atType));
                finish();
                break;
            case R.id.tvBottom:
                // Anchors the popup to the bottom label and lifts it 17 dp.
                selectTypePop.showAtAnchorView(tvBottom, 1, 4, 0, -DensityUtil.dp2px(this, 17));
                break;
        }
    }

    @Override
    public void onCheckChange(int position, boolean isChecked) {

        if (isChecked) {
            if (!checkSelectCount()) {
                listBean.get(position).setCheck(true);
            } else {
                adapter.notifyItemChanged(position);
                MyToast.showMessage("最多只可选5个好友哟");
            }
        } else {
            listBean.get(position).setCheck(false);
        }

        syncData();
    }

    /**
     * Returns true when five or more friends are already checked: 4 checked gives false, 5 gives
     * true.
     */
    private boolean checkSelectCount() {
        int count = 0;
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).isCheck()) {
                count = count + 1;
            }
        }
        return count > 4;
    }

    @Override
    public void onSearchCheckChange(String name, boolean isChecked) {
        // Unchecking is never refused. Checking is refused once five are checked, and then no bean
        // is changed.
        boolean refused = isChecked && checkSelectCount();
        if (refused) {
            MyToast.showMessage("最多只可选5个好友哟");
        }
        for (int i = 0; i < listBean.size(); i++) {
            // Every bean with this nickname is updated, so two friends who share a name toggle
            // together.
            if (!refused && name.equals(listBean.get(i).getNick_name())) {
                // While the list is laying out, both the flag and the notify are posted so they
                // happen together after the pass.
                if (!rvFriends.isComputingLayout()) {
                    listBean.get(i).setCheck(isChecked);
                    adapter.notifyItemChanged(i);
                } else {
                    final int pos = i;
                    rvFriends.post(() -> {
                        listBean.get(pos).setCheck(isChecked);
                        adapter.notifyItemChanged(pos);
                    });
                }
            }
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
        // Each tap on a search result closes the keyboard and the search box and clears the
        // results.
        edit.setText("");
        etShow.setVisibility(View.GONE);
        syncData();
    }

    @Override
    public void onParentClickListener() {
        // Closes search without touching any check state or the bottom bar.
        edit.setText("");
        etShow.setVisibility(View.GONE);
    }

    /**
     * The slide-in plays only when the bar was gone, so repeated calls don't replay it. When
     * nothing is checked, the bar is hidden and the slide-out plays on every call.
     */
    private void syncData() {
        boolean isSelect = false;
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).isCheck()) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            if (llBottom.getVisibility() == View.GONE) {
                llBottom.setVisibility(View.VISIBLE);
                llBottom.startAnimation(animBottomIn);
            }
        } else {
            llBottom.setVisibility(View.GONE);
            llBottom.startAnimation(animBottomOut);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The bottom-dialog transition applies to every exit, including back and commit.
        overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);

    }
}
