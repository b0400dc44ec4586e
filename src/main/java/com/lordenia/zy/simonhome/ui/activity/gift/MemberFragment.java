/*
 * Shows the member list passed in by newInstance in a RecyclerView and reports the row the user
 * taps. The list travels through the fragment arguments under the key "data" and is read back in
 * onCreateView. initView then seeds each member's selected flag from its server default, hands the
 * list to GiftMemberAdapter, and on each tap marks that row in the adapter before calling the
 * listener given to setOnListener.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyFragment;
import com.lordenia.zy.simonhome.element.adapter.GiftMemberAdapter;
import com.lordenia.zy.simonhome.element.beans.MemberBean;

import java.io.Serializable;
import java.util.List;

/**
 * 弹窗-选择用户
 */
public class MemberFragment extends MyFragment {

    @BindView(R.id.rv)
    RecyclerView rv;


    /**
     * 回调
     */
    private onListener onListener;
    /**
     * 适配器
     */
    private GiftMemberAdapter adapter;

    /**
     * 数据
     */
    private List<MemberBean> beans;

    /**
     * 获取实例
     */
    public static MemberFragment newInstance(List<MemberBean> vips) {
        // The member list rides in the arguments Bundle so it can be read back in onCreateView;
        // the cast to Serializable requires the caller's List implementation to be serializable.
        Bundle bundle = new Bundle();
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(bundle);
        bundle.putSerializable("data", (Serializable) vips);
        return fragment;
    }

    //设置回调
    void setOnListener(onListener onListener) {
        this.onListener = onListener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_member;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the list stored by newInstance under "data"; the unchecked cast matches the
        // type that newInstance put there.
        beans = (List<MemberBean>) getArguments().getSerializable("data");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        adapter = new GiftMemberAdapter(R.layout.item_gift_member);
        rv.setAdapter(adapter);
        // Seeds each member's selected state from the server default: only the string "1" selects
        // it, and any other value clears it.
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setSelector(beans.get(i).getIs_default_select().equals("1"));
        }
        adapter.setNewData(beans);
        // The lambda's own adapter parameter shadows the field, so this.adapter is used to reach
        // GiftMemberAdapter and its setSelector.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelector(position);
            // setOnListener must be called before the user can tap a row, because the listener is
            // invoked without a null check.
            onListener.selectMemberChange(position);
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * 射出事件回调
     */
    public interface onListener {
        void selectMemberChange(int value);
    }
}
