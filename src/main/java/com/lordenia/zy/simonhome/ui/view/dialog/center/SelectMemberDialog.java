/*
 * Shows a paged, pull-to-refresh list of a room's online members in which the user picks members,
 * titled for PK or administrator choice by the FROM_TYPE argument. The caller uses newInstance,
 * then supplies the room id, view model, already-selected ids and listener. Without the view model
 * or listener the dialog closes itself. Refresh and load-more request a page from the view model,
 * and a LiveData observer appends each delivered page to the shared list before the adapter
 * redraws.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.adapter.SelectMemberListAdapter;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomMemberBean;
import com.lordenia.zy.simonhome.ui.activity.fm.view_model.AudioRoomViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberDialog extends BaseCenterDialog implements View.OnClickListener {

    /**
     * Backing list shared with the adapter; pages are appended to it, and it is emptied only on
     * refresh.
     */
    private final List<RoomMemberBean.DataBean.UsersBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SelectMemberListAdapter<RoomMemberBean.DataBean.UsersBean> memberListAdapter;
    private List<String> mSelectedList = new ArrayList<>();
    private AudioRoomViewModel roomViewModel;
    private String roomId;
    private TextView tvDialogTitle;
    private ImageView ivClose;
    private int page = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private SelectedMemberListener memberListener;

    private final Observer<RoomMemberBean.DataBean> observer = new Observer<RoomMemberBean.DataBean>() {
        @Override
        public void onChanged(RoomMemberBean.DataBean dataBean) {
            List<RoomMemberBean.DataBean.UsersBean> users = dataBean.getUsers();
            // A user ends up marked selected exactly when its id equals some entry of
            // mSelectedList. The inner loop stops at the first match; otherwise the last mismatch
            // leaves it false. A null or empty list unmarks everyone.
            for (RoomMemberBean.DataBean.UsersBean bean : users) {
                /*
                 * 判断已选中用户列表
                 */
                if (mSelectedList != null && mSelectedList.size() > 0) {
                    for (String userId : mSelectedList) {
                        if (userId.equals(bean.getUserId())) {
                            bean.isSelected = true;
                            break;
                        } else {
                            bean.isSelected = false;
                        }
                    }
                } else {
                    bean.isSelected = false;
                }
            }
            mList.addAll(users);
            memberListAdapter.notifyDataSetChanged();
            // Both finish calls are made because this observer cannot tell whether the page
            // answered a refresh or a load-more.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    };


    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_select_member_layout, null);
    }

    @Override
    void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh);
        tvDialogTitle = view.findViewById(R.id.tv_select_member);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Requires the arguments set by newInstance. Only "FROM_PK_SETTING" picks the PK title,
        // and the type is also handed to the adapter.
        String fromType = getArguments().getString("FROM_TYPE");
        if (fromType.equals("FROM_PK_SETTING")) {
            tvDialogTitle.setText("PK双方");
        } else {
            tvDialogTitle.setText("选择管理员");
        }
        memberListAdapter = new SelectMemberListAdapter<>(mList, requireContext(), fromType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(memberListAdapter);
        memberListAdapter.addSelectListener(new SelectMemberListAdapter.SelectListener() {
            @Override
            public void onSelect(RoomMemberBean.DataBean.UsersBean dataBean) {
                // Each pick is forwarded to the listener immediately; the dialog is not closed
                // here.
                memberListener.onMemberSelected(dataBean);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers a refresh on every resume, so returning to the dialog reloads from page 1.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    void initListener() {
        // If either dependency is missing, the dialog dismisses itself before any listener or
        // observer is attached.
        if (roomViewModel == null || memberListener == null) {
            dismiss();
            return;
        }
        smartRefreshLayout.autoRefresh();
        ivClose.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                // The page counter starts at 1 and is sent as a string, so two load-mores request
                // "2" and then "3".
                roomViewModel.getRoomOnlineList(roomId, String.valueOf(page), "1");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear while page 1 loads.
                mList.clear();
                memberListAdapter.notifyDataSetChanged();
                roomViewModel.getRoomOnlineList(roomId, String.valueOf(page), "1");
            }
        });
        if (isAdded()){
            // Results arrive only through this observer, which is bound to the fragment's own
            // lifecycle and registered only while the fragment is attached.
            roomViewModel.getRoomMemberListLv().observe(this,observer);
        }
    }

    /**
     * Ids read each time a page arrives, so they must be set before loading begins.
     */
    public SelectMemberDialog setSelectedList(List<String> mSelectedList) {
        this.mSelectedList = mSelectedList;
        return this;
    }

    public SelectMemberDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public SelectMemberDialog setRoomViewModel(AudioRoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            this.dismiss();
        }
    }

    public static SelectMemberDialog newInstance(String fromType) {

        Bundle args = new Bundle();
        args.putString("FROM_TYPE", fromType);
        SelectMemberDialog fragment = new SelectMemberDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public SelectMemberDialog addMemberListener(SelectedMemberListener memberListener) {
        this.memberListener = memberListener;
        return this;
    }

    public interface SelectedMemberListener {
        void onMemberSelected(RoomMemberBean.DataBean.UsersBean member);
    }

}
