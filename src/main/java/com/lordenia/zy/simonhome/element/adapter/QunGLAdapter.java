/*
 * Shows members with the same row layout as QunAllAdapter, but without the jiaren image and with
 * at most three rows. Tapping an avatar passes that member and its position to a QunGLClickLister
 * set from outside.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class QunGLAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QunMemberBean.DataBean.ListBean> list = new ArrayList<>();
    private Context context;


    public QunGLAdapter(List<QunMemberBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root layout parameters are not applied.
        View view = View.inflate(context, R.layout.qun_all_item, null);
        return new GLViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GLViewHolder holder1 = (GLViewHolder) holder;
        Glide.with(context).load(list.get(position).getAvatar()).into(holder1.mHead);
        holder1.mName.setText(list.get(position).getNick_name());


        // Each bind installs a new listener that uses this bind's position.
        holder1.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qunGLClickLister != null) {
                    qunGLClickLister.click(list.get(position), position);
                }
            }
        });
    }


    // shows at most 3 members
    @Override
    public int getItemCount() {
        // The branches work out to min(size, 3). Sizes 0 to 3 map to themselves, and 5 members
        // give 3 rows, so only the first three members are ever bound.
        if (list.size() == 0) {
            return 0;
        } else if (list.size() == 1) {
            return 1;
        } else if (list.size() == 2) {
            return 2;
        } else if (list.size() == 3) {
            return 3;
        }
        return 3;
    }


    /**
     * Its fields are filled by ButterKnife.bind through QunGLAdapter$GLViewHolder_ViewBinding.
     */
    static class GLViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.m_head)
        CircleImageView mHead;
        @BindView(R.id.m_name)
        TextView mName;


        GLViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Null until set. Avatar taps are ignored while it is null.
     */
    private QunGLClickLister qunGLClickLister;


    public void setQunGLClickLister(QunGLClickLister qunGLClickLister) {
        this.qunGLClickLister = qunGLClickLister;
    }


    /**
     * Receives the tapped member and its row position, which is always below three.
     */
    public interface QunGLClickLister {
        void click(QunMemberBean.DataBean.ListBean data, int pos);
    }
}
