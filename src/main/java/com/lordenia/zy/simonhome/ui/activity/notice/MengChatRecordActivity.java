/*
 * Lists 檬聊 notification records page by page and lets the user call, invite, open a profile,
 * delete one record or clear them all. initView builds the toolbar, the RecyclerView and the
 * adapter, and attaches the listeners. initData observes the ViewModel's LiveData and then asks
 * for page 1. Each user action calls a ViewModel method, and the LiveData that method sets is
 * handled here to update the adapter. currPage is shared by the load-more listener, the list
 * observer and the error observer, and it decides whether arriving data replaces the list or
 * extends it.
 */
package com.lordenia.zy.simonhome.ui.activity.notice;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.event.EventPool;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.adapter.MengLiaoAdapter;
import com.lordenia.zy.simonhome.element.beans.MengliaoListBean;
import com.lordenia.zy.simonhome.ui.activity.home.CallDialogActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.MenuDialog;
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog;
import com.lordenia.zy.simonhome.utils.UmengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MengChatRecordActivity extends BaseFragmentActivity {
    MengChatRecordViewModel viewModel;
    private MengLiaoAdapter adapter;
    /**
     * 1-based page counter: raised before each load-more request, lowered again on failure, and
     * reset to 1 after a clear.
     */
    private int currPage = 1;
    /**
     * Deletes waiting for the server, keyed by the row position at the time of the long press;
     * delMsgData uses the stored item to find where that row is now.
     */
    private final Map<Integer, MengliaoListBean.DataBean.ListBean> pendingDel = new HashMap<>();
    @BindView(R.id.rvMengChatList)
    RecyclerView rvMengChatList;

    @Override
    public void setRes() {
        res = R.layout.activity_meng_chat_record;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        viewModel = new ViewModelProvider(this).get(MengChatRecordViewModel.class);
        // The base back control is hidden, and img_left, whose click calls finish, takes its
        // place.
        back.setVisibility(View.INVISIBLE);
        title.setText("檬聊通知");
        img_left.setImageResource(R.mipmap.tool_bar_white_back);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("清空");
        tv_right.setTextColor(Color.WHITE);
        // The clear action starts disabled; setMengliaoData enables it only when page 1 comes back
        // with at least one record.
        tv_right.setClickable(false);
        tv_right.setEnabled(false);
        rvMengChatList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with null data; rows arrive through setNewData or addData in
        // setMengliaoData.
        adapter = new MengLiaoAdapter(R.layout.item_mengliao_list, null);
        rvMengChatList.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(rvMengChatList);
        adapter.setOnLoadMoreListener(() -> {
            // The counter is raised before the request so setMengliaoData sees a page above 1 and
            // appends; if the request fails, the error observer lowers it again.
            currPage++;
            viewModel.getMengLiaoList(currPage);
        });
        initListener();
    }

    private void initListener() {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The action is chosen by the button's text. A child with any other text does nothing,
            // and a child that is not a Button fails the cast.
            String btn_txt = ((Button) view).getText().toString();
            if (btn_txt.equals("拨打")) {
                String anchorUserId = ((MengliaoListBean.DataBean.ListBean) adapter1.getItem(position)).getAnchorUserId();
                UmengUtils.btnClickcall(activity, ((MengliaoListBean.DataBean.ListBean) adapter1.getItem(position)).getAnchorUserId(),"callfailRecommend");
                startActivity(new Intent(this, CallDialogActivity.class).putExtra("ANCHOR_ID_KEY", anchorUserId));
            } else if (btn_txt.equals("邀请")) {
                // The position is passed along so inbiteData or showOnLine can find the same row
                // when the reply arrives.
                viewModel.sendInvite(((MengliaoListBean.DataBean.ListBean) adapter1.getItem(position)).getClg_id(), position);
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            startActivity(new Intent(this, ZhuYeActivity.class).putExtra("userId", ((MengliaoListBean.DataBean.ListBean) adapter1.getItem(position)).getClg_user_id()));
        });
        // The dialog opens here, and true is returned so the long press is consumed.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            MengliaoListBean.DataBean.ListBean item = (MengliaoListBean.DataBean.ListBean) adapter1.getItem(position);
            new Message3Dialog.Builder(this)
                    .setMessage("确认删除该条檬聊消息吗？")
                    .setCancel("取消")
                    .setConfirm("确认")
                    .setListener(new Message3Dialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                            // item was captured when the dialog opened; delData later removes that
                            // item wherever it then sits.
                            pendingDel.put(position, item);
                            viewModel.delItem(item.getClg_id(), position);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        });
        tv_right.setOnClickListener(view -> {

            List<String> data1 = new ArrayList<>();
            data1.add("清空所有消息");
            new MenuDialog.Builder(this)
                    .setList(data1)
                    .setTextColor(getResources().getColor(R.color.red))
                    .setListener(new MenuDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, String string) {
                            dialog.dismiss();
                            // Sends type 7 with a null id; on status 200, clearMsgLv fires and the
                            // observer below reloads the list.
                            viewModel.clearMsg(7, null);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a clear, the list is fetched again from page 1 instead of being emptied locally,
        // so setNewData replaces the rows.
        viewModel.clearMsgLv.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                currPage = 1;
                viewModel.getMengLiaoList(currPage);
            }
        });

    }

    @Override
    public void initData() {
        // All observers are registered before the first request at the end of this method.
        viewModel.mengliaoData.observe(this, this::setMengliaoData);
        viewModel.mengliaoErrData.observe(this, page -> {
            // A failed later page is asked for again by the next load-more.
            if (currPage > 1) {
                // A failure on page 1 skips this step and leaves the list as it was.
                currPage--;
                adapter.loadMoreFail();
            }
        });
        viewModel.clearData.observe(this, this::clearData);
        viewModel.delData.observe(this, this::delMsgData);
        viewModel.inbiteData.observe(this, this::inbiteData);
        // A refused invite opens the go-online prompt for the same row.
        viewModel.inviteErrorData.observe(this, this::showOnLine);
        viewModel.getMengLiaoList(currPage);
    }

    /**
     * Asks the user to go online; on confirm, it sends the clg_id of the row at the given position
     * to upZhuboOnline. The invite itself is not sent again.
     */
    private void showOnLine(Integer position) {
        new Message3Dialog.Builder(this)
                .setMessage("通话邀请前，请先上线檬聊")
                .setCancel("取消")
                .setConfirm("上线")
                .setListener(new Message3Dialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        viewModel.upZhuboOnline(adapter.getItem(position).getClg_id());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void inbiteData(Integer integer) {
        // Marks the row as invited locally with "1" instead of reloading, then redraws only that
        // row.
        adapter.getItem(integer).setClg_is_invite("1");
        adapter.refreshNotifyItemChanged(integer);
    }

    private void setMengliaoData(MengliaoListBean.DataBean data) {

        // A null list skips the adapter update, but load-more is still completed below, so the
        // loading footer does not stay.
        if (data.getList() != null) {
            // Page 1 replaces the rows, and later pages append. For example, with currPage 3, its
            // 10 items are added after the rows of pages 1 and 2.
            if (currPage == 1) {
                if (data.getList().size() > 0) {
                    tv_right.setClickable(true);
                    tv_right.setEnabled(true);
                    tv_right.setTextColor(Color.parseColor("#ffffff"));
                }
                adapter.setNewData(data.getList());
            } else {
                adapter.addData(data.getList());
            }
        }
        adapter.loadMoreComplete();
        // Load-more ends only when the current page equals the total, for example page 3 of 3.
        if (data.getCurrent_page() == data.getTotal_page()) {
            adapter.loadMoreEnd();
        }
        // The empty view is inflated again on each result; the adapter shows it only while it
        // holds no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.call_history_empty, null);
        ViewGroup.LayoutParams params;
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        TextView text1 = emptyView.findViewById(R.id.text1);
        text1.setText("还没有檬聊通知呦");
        adapter.setEmptyView(emptyView);
        // The EventPool tag 获取新未读消息 fires after each delivered page, including empty ones.
        EventPool.callTag("获取新未读消息");
    }

    /**
     * Handles clearData: greys out and disables the clear action and empties the adapter, without
     * fetching again.
     */
    private void clearData(Integer integer) {
        tv_right.setTextColor(Color.parseColor("#999999"));
        tv_right.setClickable(false);
        tv_right.setEnabled(false);
        adapter.setNewData(null);
    }

    private void delMsgData(Integer position) {
        MengliaoListBean.DataBean.ListBean item = pendingDel.remove(position);
        // With a stored item, its current index is looked up. For example, a row long-pressed at 5
        // is found at 4 after an earlier delete. Without a stored item, the raw position is used,
        // and an index of -1 means the item is gone and nothing is removed.
        int index = item == null ? position : adapter.getData().indexOf(item);
        if (index >= 0) {
            adapter.remove(index);
        }
    }


}
