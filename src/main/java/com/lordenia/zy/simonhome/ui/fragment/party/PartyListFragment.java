/*
 * Shows a paged two-column grid of party rooms and gates entry into one of them. initView creates
 * the ViewModel, grid and adapter and ties pull-to-refresh and load-more to getInfo; initObserver
 * turns each page the ViewModel delivers into row beans (banner rows or room cards) and pushes the
 * rows gathered so far into the adapter. A tap on a card checks call and voice-room state, asks
 * the server what entry needs (password, charge, both or nothing), shows the matching dialog,
 * requests the microphone permission, then joins the room and starts the audio activity with the
 * returned token. viewModel is only created in initView, so getInfo and initObserver need initView
 * to have run first.
 */
package com.lordenia.zy.simonhome.ui.fragment.party;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorrovan.common.utils.MyToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.adapter.PartyItemAdapter;
import com.lordenia.zy.simonhome.element.beans.BannerAdBean;
import com.lordenia.zy.simonhome.element.beans.CheckJoinRoomBean;
import com.lordenia.zy.simonhome.element.beans.GetTokenBean;
import com.lordenia.zy.simonhome.element.beans.PartyListAllTypeBean;
import com.lordenia.zy.simonhome.element.beans.PartyListBean2;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.fm.FmBaseAudioActivity;
import com.lordenia.zy.simonhome.ui.fragment.streamerlist.PartyAndSecretListViewModel;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.InputDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.PasswordAndChargeDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.ShouFeiDialog;
import com.lordenia.zy.simonhome.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PartyListFragment extends MyFragment {

    @BindView(R.id.ryParty)
    RecyclerView ryParty;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private GridLayoutManager layoutManager;
    private PartyItemAdapter mItemAdapter;

    /**
     * One-based page sent to the ViewModel: load-more raises it before fetching, refresh resets it
     * to 1, and the observer lowers it again when a later page comes back with a null list.
     */
    private int page = 1;
    private PartyAndSecretListViewModel viewModel;

    /**
     * Scratch list refilled whenever a banner row is parsed; each row bean gets its own copy, so
     * clearing it never changes rows already built. Room-card rows also receive a copy of whatever
     * banners were parsed last.
     */
    private final List<BannerAdBean> bannerList = new ArrayList<>();
    /**
     * Rows accumulated across pages: cleared on refresh and when page 1 arrives, appended to for
     * later pages, and copied into the adapter after each response.
     */
    private final List<PartyListAllTypeBean> allItemList = new ArrayList<>();


    public static PartyListFragment newInstance() {
        return new PartyListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partylist_layout;
    }

    @Override
    protected void initData() {
        //添加监听
        getInfo();
        initObserver();
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(PartyAndSecretListViewModel.class);
        layoutManager = new GridLayoutManager(mActivity, 2);
        mItemAdapter = new PartyItemAdapter();
        ryParty.setLayoutManager(layoutManager);
        ryParty.setAdapter(mItemAdapter);
        mItemAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mItemAdapter.disableLoadMoreIfNotFullPage(ryParty);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the fetch; if that page returns no list, the observer steps it
                // back so the next load-more asks for the same page again.
                page++;
                getInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Cleared here as well as in the observer, so stale rows are dropped even before
                // the page-1 response arrives.
                allItemList.clear();
                getInfo();
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a banner row at position 0 fills both columns, and the room cards at
                // positions 1 and 2 share the next row, one column each.
                int itemType = mItemAdapter.getItemViewType(position);
                //广告条目占满整行
                if (itemType == 100) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        //子视图点击
        mItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is the copy of allItemList set by
                // the observer; a banner row carries a null listBean.
                PartyListAllTypeBean itemData = (PartyListAllTypeBean) adapter.getData().get(position);
                PartyListBean2.DataBean.ListBean listBean = itemData.getListBean();
                //是否在通话中
                if (AppContext.isInCallVoiceMinimize) {
                    MyToast.showMessage("通话中,不能进入派对");
                    return;
                }
                //有没有语音房间
                if (AppContext.isChatVoiceRoomMinimize) {
                    //有,且也是这个房间
                    String voiceRoomId = AppContext.voiceRoomId;
                    // Joining is allowed only for the room the minimised voice session already
                    // belongs to; any other room is refused with a toast.
                    if (voiceRoomId.equals(listBean.getRoomId())) {
                        checkJoinRoom(listBean);
                    } else {
                        MyToast.showMessage("派对中，其他房间无权进入");
                    }
                } else {
                    //去做检查,看是否可以进入,如果成功则进入该语音房间
                    checkJoinRoom(listBean);
                }
            }
        });

    }

    private void initObserver() {
        viewModel.partyListLv.observe(this, (PartyListBean2.DataBean bean) -> {
            // Page 1 replaces rather than appends, so a refresh result never doubles the rows
            // already shown.
            if (page == 1) {
                allItemList.clear();
            }
            // Each list element is either an ArrayList, which becomes a banner row, or an object,
            // which becomes one room card. If the list is null, the loop is skipped: page 1 shows
            // the empty view below, a later page keeps the rooms shown.
            for (int i = 0; bean.getList() != null && i < bean.getList().size(); i++) {
                PartyListAllTypeBean allTypeBean = new PartyListAllTypeBean();
                PartyListBean2.DataBean.ListBean listBean = null;
                Object obj = bean.getList().get(i);
                if (obj instanceof ArrayList) {
                    bannerList.clear();
                    // Each banner item is turned back into a JsonObject through Gson and read
                    // field by field; every item must carry all five fields, or get returns null
                    // and getAsString fails.
                    for (Object item : ((ArrayList<Object>) obj).toArray()) {
                        JsonObject jsonObject = GsonUtil.gson().toJsonTree(item).getAsJsonObject();
                        String id = jsonObject.get("id").getAsString();
                        String attachType = jsonObject.get("attachType").getAsString();
                        String attach = jsonObject.get("attach").getAsString();
                        String type = jsonObject.get("type").getAsString();
                        String typeValue = jsonObject.get("typeValue").getAsString();
                        BannerAdBean adBean = new BannerAdBean();
                        adBean.setId(id);
                        adBean.setAttachType(attachType);
                        adBean.setAttach(attach);
                        adBean.setType(type);
                        adBean.setTypeValue(typeValue);
                        bannerList.add(adBean);
                        Log.i("PartyLog", "ArrayList: " + id);
                    }
                } else {
                    // A room entry arrives as a generic object, so it is re-serialised to a JSON
                    // tree and bound to ListBean.
                    JsonElement jsonElement = GsonUtil.gson().toJsonTree(obj);
                    listBean = GsonUtil.gson().fromJson(jsonElement, PartyListBean2.DataBean.ListBean.class);
                    Log.i("PartyLog", "setData: " + listBean.getUserId());
                }
                // A copy is stored, because bannerList is cleared and refilled by the next banner
                // row.
                allTypeBean.setAdBeanList(new ArrayList<>(bannerList));
                allTypeBean.setListBean(listBean);
                allItemList.add(allTypeBean);
            }
            if (bean.getList() != null) {
                // The whole accumulated list is handed over, so every page re-renders all rows
                // from the start, not just the new ones.
                ArrayList<MultiItemEntity> listBeans = new ArrayList<>(allItemList);
                mItemAdapter.setNewData(listBeans);
            } else if (page > 1) {
                // Past the last page: keep the rooms already shown and step the page back.
                page--;
            } else {
                // Page 1 with a null list: clear the grid and show the empty layout in its place.
                mItemAdapter.setNewData(null);
                View nullView = View.inflate(getContext(), R.layout.party_list_nulllayout, null);
                mItemAdapter.setEmptyView(nullView);
            }
            //处理加载
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only starts the request for the current page; the result arrives later through partyListLv
     * in the observer.
     */
    public void getInfo() {
        viewModel.getPartyList(page);
    }

    /**
     * 验证是否可以进入房间
     */
    private void checkJoinRoom(PartyListBean2.DataBean.ListBean itemData) {
        RetrofitClient.api().checkJoinRoom(itemData.getRoomId())
                .subscribe(new BaseObserver<CheckJoinRoomBean>() {
                    @Override
                    protected void onSuccess(CheckJoinRoomBean bean) {
                        Log.i("PartyLog", "onSuccess: " + bean.getData());
                        // Only status 200 is inspected further; any other status shows the
                        // server's message and enters nothing.
                        if (bean.getStatus() == 200) {
                            CheckJoinRoomBean.DataBean data = bean.getData();
                            // Decision on isPassword and price: "1" with "5" shows the combined
                            // dialog, "1" with "0" the password dialog, "0" with "5" the charge
                            // dialog, "0" with "0" joins at once. The price is read with parseInt,
                            // so a non-integer price throws.
                            if (data.getIsPassword().equals("1") && Integer.parseInt(data.getPrice()) > 0) {
                                needPasswordAndChargeDialog(itemData, data.getTimeLong());
                            } else if (data.getIsPassword().equals("1")) {
                                //房间需要密码验证
                                joinRoomForPassword(itemData);
                            } else if (Integer.parseInt(data.getPrice()) > 0) {
                                //房间需要扣费
                                joinRoomForCharge(itemData, data.getTimeLong());
                            } else {
                                realJoinRoom(itemData, "");
                            }
                        } else {
                            MyToast.showMessage(bean.getMessage());
                        }
                    }
                });

    }


    private void joinRoomForCharge(PartyListBean2.DataBean.ListBean itemData, String time) {
        // The price shown comes from the list item, while the live time comes from the check
        // response.
        new ShouFeiDialog.Builder(getActivity())
                .setTitle("该房间是付费房间")
                .setMessage("【" + itemData.getPrice() + "柠檬】")
                .setMessage2("已直播：" + time)
                .setListener(new ShouFeiDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        //需要给服务器传入空密码
                        realJoinRoom(itemData, "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 真正进入房间
     *
     * @param itemData 房间信息
     * @param password 密码
     */
    private void realJoinRoom(PartyListBean2.DataBean.ListBean itemData, String password) {
        // Every entry path ends here; the join request is sent only after the microphone
        // permission is granted.
        checkPermissions(itemData, password);
    }

    /**
     * 显示输入密码的对话框
     */
    private void joinRoomForPassword(PartyListBean2.DataBean.ListBean itemData) {
        // With auto-dismiss on, the dialog closes itself, and the typed text is passed on
        // unchanged as the room password.
        new InputDialog.Builder(getActivity())
                .setAutoDismiss(true)
                .setListener((dialog, content) -> realJoinRoom(itemData, content))
                .show();
    }

    /**
     * 显示带密码还要付费,并判断的对话框
     */
    private void needPasswordAndChargeDialog(PartyListBean2.DataBean.ListBean itemData, String time) {
        // Same flow as the password dialog, but it also shows the price and live time before the
        // user types the password.
        new PasswordAndChargeDialog.Builder(getActivity())
                .setLemonNum(itemData.getPrice())
                .setLiveTime(time)
                .setAutoDismiss(true)
                .setListener((dialog, content) -> realJoinRoom(itemData, content))
                .show();
    }

    private void checkPermissions(PartyListBean2.DataBean.ListBean itemData, String password) {
        // Bound to this fragment, so the permission prompt is tied to its host activity; the
        // callback gets true only when RECORD_AUDIO is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(hasPermissions -> {
                    if (hasPermissions) {
                        String roomId = itemData.getRoomId();
                        // password is the typed password, or "" for rooms that need none.
                        RetrofitClient.api().joinRoom(roomId, password)
                                .subscribe(new BaseObserver<GetTokenBean>() {
                                    @Override
                                    protected void onSuccess(GetTokenBean bean) {
                                        // On status 200 the token and room id are passed under
                                        // "TOKEN_KEY" and "ROOM_ID_KEY", the keys the audio
                                        // activity reads; any other status only shows the server's
                                        // message.
                                        if (bean.getStatus() == 200) {
                                            String token = bean.getData().getToken();
                                            Intent intent = new Intent(getActivity(), FmBaseAudioActivity.class);
                                            intent.putExtra("TOKEN_KEY", token);
                                            intent.putExtra("ROOM_ID_KEY", roomId);
                                            startActivity(intent);
                                        } else {
                                            MyToast.showMessage(bean.getMessage());
                                        }
                                    }
                                });
                    } else {
                        MyToast.showMessage("语音直播间，需要语音权限才能进入哦");
                    }
                });
    }

}
