/*
 * Shows a paged, pull-to-refresh list of secret-chat entries mixed with banner groups. Refresh
 * resets page to 1 and load-more advances it; both ask the view model for that page. The LiveData
 * observer registered in initData hands each result to setData, which turns the raw entries into
 * items, appends them to allItemList and gives the adapter a fresh copy. The page field is shared
 * by the listeners and setData, which uses it to decide whether to drop earlier items.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerlist;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.MengChatDecoration;
import com.lordenia.zy.simonhome.element.adapter.MengChatAdapter;
import com.lordenia.zy.simonhome.element.beans.BannerAdBean;
import com.lordenia.zy.simonhome.element.beans.SecretChatAllTypeBean;
import com.lordenia.zy.simonhome.element.beans.SecretChatBean2;
import com.lordenia.zy.simonhome.element.beans.StreamerListBean;
import com.lordenia.zy.simonhome.element.event.AdapterEvent;
import com.lordenia.zy.simonhome.utils.GsonUtil;
import com.lordenia.zy.simonhome.utils.VoicePlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StreamarListFragment extends MyFragment {

    /**
     * Number of the page last requested; setData treats 1 as a fresh list and discards earlier
     * items.
     */
    private int page = 1;

    @BindView(R.id.ryMengChat)
    RecyclerView ryMengChat;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private MengChatAdapter mChatAdapter;
    private LinearLayoutManager layoutManager;

    private PartyAndSecretListViewModel viewModel;

    /**
     * Shown only when a response carries no list; its size and texts are set once in initPreData.
     */
    private View emptyView;
    /**
     * Non-banner items are given this same list instance, so it holds the contents of the
     * latest banner group parsed; banner items get their own copy.
     */
    private final List<BannerAdBean> bannerList = new ArrayList<>();
    /**
     * Grows across pages and is cleared on refresh and whenever a first-page result arrives.
     */
    private final List<SecretChatAllTypeBean> allItemList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.meng_chat_recommend_fragemnt;
    }

    @Override
    protected void initPreData() {
        mChatAdapter = new MengChatAdapter();
        emptyView = getLayoutInflater().inflate(R.layout.call_history_empty, null);
        // The empty view fills the list in both directions.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv_icon = emptyView.findViewById(R.id.ivIcon);
        iv_icon.setImageResource(R.mipmap.icon_wait_126);
        TextView text1 = emptyView.findViewById(R.id.text1);
        TextView text2 = emptyView.findViewById(R.id.text2);
        text1.setText("语音聊天用户还没在线");
        text2.setVisibility(View.VISIBLE);
        text2.setText("请耐心等待一下");

        // Scoped to this fragment, so the view model and its LiveData survive recreation of the
        // fragment on configuration changes.
        viewModel = new ViewModelProvider(this).get(PartyAndSecretListViewModel.class);
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(mActivity);
        ryMengChat.setLayoutManager(layoutManager);
        ryMengChat.setAdapter(mChatAdapter);
        ryMengChat.addItemDecoration(new MengChatDecoration(getContext()));
        mChatAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Only StreamerListBean list entries with a zb_user_id react to a tap. While AppContext.ml
        // is 1, a toast is shown instead of posting AdapterEvent type 2 with that id.
        mChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!(adapter.getItem(position) instanceof StreamerListBean.DataBean.ListBean)) {
                return;
            }
            if (adapter.getItem(position) != null) {
                if (((StreamerListBean.DataBean.ListBean) adapter.getItem(position)).getZb_user_id() == null) {
                    return;
                }
            }
            if (AppContext.ml == 1) {
                MyToast.showMessage("在直播间不可以做以下操作");
            } else {
                EventBus.getDefault().post(new AdapterEvent(2, ((StreamerListBean.DataBean.ListBean) adapter.getItem(position)).getZb_user_id()));
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the page and drops accumulated items before requesting page 1; setData
                // clears the items again when the page 1 result arrives.
                page = 1;
                allItemList.clear();
                viewModel.getSecretChatList(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so setData sees the number being
                // loaded, for example 2 after the first load-more.
                page++;
                viewModel.getSecretChatList(page);
            }
        });
    }

    @Override
    protected void initData() {
        // The request goes out before the observer is registered, but LiveData keeps its latest
        // value and delivers it to a newly active observer, so an early response still arrives.
        viewModel.getSecretChatList(page);
        initDataObserver();
    }

    private void initDataObserver() {
        viewModel.secretChatLv.observe(this, listBean -> {
            setData(listBean);
        });
    }

    /**
     * Each raw entry is re-serialised to JSON with Gson before it is read. Every entry, banner
     * group or not, becomes exactly one SecretChatAllTypeBean appended to allItemList.
     */
    private void setData(SecretChatBean2.DataBean listBean) {
        if (page == 1) {
            allItemList.clear();
        }
        // Entries are either a banner group (ArrayList) or a single chat item
        for (int i = 0; listBean.getList() != null && i < listBean.getList().size(); i++) {
            SecretChatAllTypeBean itemBean = new SecretChatAllTypeBean();
            Object o = listBean.getList().get(i);
            com.lordenia.zy.simonhome.element.beans.SecretChatBean2.DataBean.ListBean listBean1 = null;
            // bannerList is cleared for each group, so it holds only this group's ads. Each field
            // is read with get(...).getAsString(), so a missing key throws.
            if (o instanceof ArrayList) {
                bannerList.clear();
                Object[] objects = ((ArrayList) o).toArray();
                for (Object object : objects) {
                    JsonElement jsonElement = GsonUtil.gson().toJsonTree(object);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    String id = jsonObject.get("id").getAsString();
                    String attachType = jsonObject.get("attachType").getAsString();
                    String attach = jsonObject.get("attach").getAsString();
                    String type = jsonObject.get("type").getAsString();
                    String typeValue = jsonObject.get("typeValue").getAsString();
                    BannerAdBean itemBannerAdBean = new BannerAdBean();
                    itemBannerAdBean.setId(id);
                    itemBannerAdBean.setAttachType(attachType);
                    itemBannerAdBean.setAttach(attach);
                    itemBannerAdBean.setType(type);
                    itemBannerAdBean.setTypeValue(typeValue);
                    bannerList.add(itemBannerAdBean);
                    Log.i("ChatListLog", "ArrayList: " + id);
                }

            } else {
                // The round trip through a JsonElement turns the untyped entry into a typed
                // ListBean.
                JsonElement jsonElement = GsonUtil.gson().toJsonTree(o);
                listBean1 = GsonUtil.gson().fromJson(jsonElement, SecretChatBean2.DataBean.ListBean.class);
                Log.i("ChatListLog", "setData: " + listBean1.getUser_id());
            }
            itemBean.setAdBeanList(o instanceof ArrayList ? new ArrayList<>(bannerList) : bannerList);
            // listBean1 stays null for a banner group, so each item carries either banners or a
            // chat bean.
            itemBean.setListBean(listBean1);
            allItemList.add(itemBean);
        }

        // Once the current page reaches the total, for example page 3 of 3, load-more is ended and
        // a "bottom reached" toast is shown.
        if (listBean.getCurrentPage() >= listBean.getTotalPage()) {
            mChatAdapter.loadMoreEnd(true);
            MyToast.showMessage("已经到底啦");
        }
        // The adapter gets a new ArrayList copy, so later clears of allItemList do not change its
        // data directly. A null list empties the adapter and shows emptyView.
        if (listBean.getList() != null) {
            ArrayList<MultiItemEntity> newList = new ArrayList<>(allItemList);
            mChatAdapter.setNewData(newList);
        } else {
            mChatAdapter.setNewData(null);
            mChatAdapter.setEmptyView(emptyView);
        }

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        VoicePlayer.getInstance().destory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses and stops the shared VoicePlayer; onDestroy releases it.
        VoicePlayer.getInstance().pause();
        VoicePlayer.getInstance().stop();
    }

    @Override
    protected void loadData() {

    }

    public static StreamarListFragment newInstance() {
        return new StreamarListFragment();
    }
}
