/*
 * Shows the user's groups in a RecyclerView, one row each with title, avatar and a role label
 * taken from isAdmin. A tap on the row's info layout hands that row's ListBean to the listener set
 * through setMyQunClickLisenter. MyQunViewHolder finds its views through ButterKnife, which relies
 * on MyQunInfoAdapter$MyQunViewHolder_ViewBinding.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.QunSimpleInfo;

import java.util.ArrayList;

public class MyQunInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty default is replaced by the constructor's list, which is kept by reference rather
     * than copied.
     */
    private ArrayList<QunSimpleInfo.DataBean.ListBean> list=new ArrayList<>();
    private Context context;
    private MyQunClickLisenter myQunClickLisenter;
    public MyQunInfoAdapter(ArrayList<QunSimpleInfo.DataBean.ListBean> list, Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root layout params written in the XML are not applied.
        View parent = View.inflate(context, R.layout.my_quninfo_layout, null);
        return new MyQunViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyQunViewHolder viewHolder= (MyQunViewHolder) holder;
        viewHolder.qunName.setText(list.get(position).getTitle());
        Glide.with(context).load(list.get(position).getAvatar()).into(viewHolder.qunTou);
        // isAdmin "1" shows the admin label and "2" the owner label. Empty or other values clear the
        // text.
        viewHolder.qunZt.setText("");
        if(!TextUtils.isEmpty(list.get(position).getIsAdmin())) {
            if (list.get(position).getIsAdmin().equals("1")) {//管理员
                viewHolder.qunZt.setText("管理员");
            } else if (list.get(position).getIsAdmin().equals("2")) {//群主
                viewHolder.qunZt.setText("群主");
            }
        }
        viewHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if(myQunClickLisenter!=null)
                {
                    // position is the value captured at bind time and stays fixed until the row is
                    // bound again.
                    myQunClickLisenter.click(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void setMyQunClickLisenter(MyQunClickLisenter str)
    {
        this.myQunClickLisenter=str;
    }
    public interface MyQunClickLisenter
    {
        /**
         * Called with the tapped group's ListBean.
         */
        void click(QunSimpleInfo.DataBean.ListBean bean);
    }

    static class MyQunViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.qun_tou)
        CircleImageView qunTou;
        @BindView(R.id.qun_name)
        TextView qunName;
        @BindView(R.id.qun_zt)
        TextView qunZt;
        @BindView(R.id.info_layout)
        RelativeLayout info;
        MyQunViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields, so the row layout must contain all of those ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
