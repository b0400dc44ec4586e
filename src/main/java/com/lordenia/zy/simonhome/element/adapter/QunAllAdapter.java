/*
 * Shows group members in a RecyclerView as rows of avatar and nickname. The jiaren image is
 * visible only on the last row. Tapping an avatar passes that member and its position to a
 * MemberClickLister set from outside.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;

import java.util.ArrayList;
import java.util.List;

public class QunAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's list, whose size gives the item
     * count.
     */
    private List<QunMemberBean.DataBean.ListBean> list = new ArrayList<>();
    private Context context;


    public QunAllAdapter(List<QunMemberBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout file's root layout parameters are not applied.
        View view = View.inflate(context, R.layout.qun_all_item, null);
        return new MemberViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder holder1 = (MemberViewHolder) holder;
        Glide.with(context).load(list.get(position).getAvatar()).into(holder1.mHead);
        holder1.mName.setText(list.get(position).getNick_name());
        // Example: with 4 members only position 3 shows jiaren. Every other row sets it GONE, so a
        // recycled last row does not carry it over.
        if (position == list.size() - 1) {
            holder1.jiaren.setVisibility(View.VISIBLE);
        } else {
            holder1.jiaren.setVisibility(View.GONE);
        }


        // Each bind installs a new listener that uses this bind's position to look up the member.
        holder1.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberClickLister != null) {
                    memberClickLister.click(list.get(position), position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Its fields are filled by ButterKnife.bind through
     * QunAllAdapter$MemberViewHolder_ViewBinding.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.m_head)
        CircleImageView mHead;
        @BindView(R.id.m_name)
        TextView mName;
        @BindView(R.id.jiaren)
        ImageView jiaren;


        MemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Null until set. Avatar taps are ignored while it is null.
     */
    private MemberClickLister memberClickLister;


    public void setMemberClickLister(MemberClickLister memberClickLister) {
        this.memberClickLister = memberClickLister;
    }


    public interface MemberClickLister {
        void click(QunMemberBean.DataBean.ListBean data, int pos);
    }
}
