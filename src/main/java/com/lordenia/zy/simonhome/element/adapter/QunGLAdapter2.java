/*
 * Shows a group's admins in a RecyclerView, with a round avatar loaded through Glide and the
 * nickname in each row. The rows never change the list themselves. A tap on the avatar or on the
 * remove icon is passed to the listener set by setQunGLClickLister, together with the whole list
 * and the row's position. Nothing happens while no listener is set.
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
import com.lordenia.zy.simonhome.element.beans.QunGLBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个群详情成员管理
 */
public class QunGLAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private  List<QunGLBean.DataBean.AdminBean> list=new ArrayList<>();
    private Context context;
    private  QunGLClickLister2 qunGLClickLister;


    /**
     * The caller's list reference replaces the empty default, so getItemCount and every bind read
     * that list.
     */
    public QunGLAdapter2(List<QunGLBean.DataBean.AdminBean> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context,R.layout.qun_gl2_layout,null);
        return  new GLViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, final int position) {
        final  GLViewHolder2 holder1= (GLViewHolder2) holder;
        Glide.with(context).load(list.get(position).getAvatar()).into(holder1.glTou);
       holder1.glMing.setText(list.get(position).getNick_name());

        holder1.glTou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qunGLClickLister!=null){
                    // position is the value from this bind; the listener gets it together with the
                    // list so it can look up the admin.
                    qunGLClickLister.click(list,position);
                }
            }
        });
        holder1.removeGl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qunGLClickLister!=null){
                    qunGLClickLister.remove(list,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills the three view fields through the ViewBinding
     * class for this holder.
     */
    static class GLViewHolder2 extends RecyclerView.ViewHolder{
        @BindView(R.id.gl_tou)
        CircleImageView glTou;
        @BindView(R.id.gl_ming)
        TextView glMing;
        @BindView(R.id.remove_gl)
        ImageView removeGl;
        GLViewHolder2(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    /**
     * click fires from the avatar and remove from the remove icon.
     */
    public interface  QunGLClickLister2{
        void click(List<QunGLBean.DataBean.AdminBean> list, int pos);
        void remove(List<QunGLBean.DataBean.AdminBean> list, int pos);
    }
    public void setQunGLClickLister(QunGLClickLister2 qunGLClickLister2){
        this.qunGLClickLister=qunGLClickLister2;
    }
}
