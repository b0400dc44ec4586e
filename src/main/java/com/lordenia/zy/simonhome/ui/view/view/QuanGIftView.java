package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.QuanGiftListAdapter;
import com.lordenia.zy.simonhome.element.beans.GiftItemBean;
import com.lordenia.zy.simonhome.element.beans.QuanGiftBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

/**
 * Shows the hot total, the user count and a 5-column gift grid. All three callbacks go through the
 * given OnClickListener.
 */
public class QuanGIftView extends LinearLayout {

    private TextView tvHotCount, tvPersonCount;
    private RecyclerView recyclerView;
    private QuanGiftListAdapter adapter;

    public QuanGIftView(FragmentActivity activity, QuanGiftBean.DataBean data, OnClickListener onClickListener) {
        super(activity);
        init(activity, data, onClickListener);
    }

    private void init(FragmentActivity activity, QuanGiftBean.DataBean data, OnClickListener onClickListener) {

        View view = View.inflate(activity, R.layout.view_quan_gift, this);
        tvHotCount = view.findViewById(R.id.tv_hot_count);
        tvPersonCount = view.findViewById(R.id.tv_person_count);
        recyclerView = view.findViewById(R.id.rl_list);
        adapter = new QuanGiftListAdapter(R.layout.item_quan_gift);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        recyclerView.setAdapter(adapter);

        // A tap on a grid item counts as a tap on the whole view; only child clicks tell entries
        // apart.
        adapter.setOnItemClickListener((adapter1, view1, position) -> onClickListener.onViewClickListener());
        adapter.setOnItemChildClickListener((adapter13, view12, position) -> {

            // Placeholder entries ask the user to send a gift. Real entries open the user page
            // with that entry's user_id.
            if (adapter.getData().get(position).isNotData()) {
                onClickListener.onSendGift();
            }else {
                activity.startActivity(new Intent(activity, ZhuYeActivity.class)
                        .putExtra("userId",adapter.getData().get(position).getUser_id()));
            }
        }    );

        setData(data);
        view.setOnClickListener(v -> onClickListener.onViewClickListener());
    }


    public void setData(QuanGiftBean.DataBean data) {
        tvHotCount.setText(data.getTotal_quan_hot() + "");
        tvPersonCount.setText(data.getTotal_user_nums() + "");

        // Pads the passed list in place with placeholders. The loop starts at size, so n items
        // get 5-n placeholders: 0 gives 5, 2 gives 3, and 5 or more gives none.
        for (int i = data.getList().size(); i < 5; i++) {
            GiftItemBean bean = new GiftItemBean();
            bean.setNotData(true);
            data.getList().add(bean);
        }
        adapter.setNewData(data.getList());
    }


    public interface OnClickListener {
        void onSendGift();

        void onViewClickListener();
    }

}
