/*
 * Shows seat avatars in a RecyclerView, each row with a member's avatar and a numbered badge whose
 * background marks whether the member is checked. Taps on the avatar go through
 * NoDoubleClickListener to the ClickMicHeadLisenter set on the adapter, which receives the member
 * and its position. The list handed to the constructor is the one the adapter reads and getList
 * returns. Changes made through either reference are what the next bind shows.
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
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean;

import java.util.ArrayList;

public class MicHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<PartyGiftListBean.DataBean.MemberMicBean> list =new ArrayList<>();
    private Context context;
    private ClickMicHeadLisenter clickMicHeadLisenter;
    /**
     * Compared against "MEMBER_MANAGER" on every bind, so it must not be null.
     */
    private String fromType;

    public MicHeadAdapter(ArrayList<PartyGiftListBean.DataBean.MemberMicBean> list, Context context,String fromType) {
        this.list = list;
        this.context = context;
        this.fromType=fromType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters on the row layout's root are not
        // applied.
        View view=View.inflate(context,R.layout.mic_head_layout,null);

        return new HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HeadViewHolder dataViewHolder=(HeadViewHolder)holder;
        //设置头像
        Glide.with(context).load(list.get(position).getAvatar()).into(dataViewHolder.micHead);
        // In member management the seat number is hidden; INVISIBLE keeps its space in the layout.
        if(fromType.equals("MEMBER_MANAGER")){
            dataViewHolder.micNum.setVisibility(View.INVISIBLE);
        }
        //设置麦位序号
        dataViewHolder.micNum.setText(""+list.get(position).getPosition());
       if(list.get(position).getIscheck()){
           dataViewHolder.micNum.setBackgroundResource(R.drawable.bg_yellow_button);
       }else{
           dataViewHolder.micNum.setBackgroundResource(R.drawable.bg_gray_button);
       }
       dataViewHolder.micHead.setOnClickListener(new NoDoubleClickListener() {
           @Override
           protected void onNoDoubleClick(View v) {
               if (clickMicHeadLisenter != null) {
                   // position is the value captured at bind time, so a click after items move
                   // without a rebind reports the old index.
                   clickMicHeadLisenter.click(list.get(position), position);
               }
           }
       });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.mic_head)
        CircleImageView micHead;
        @BindView(R.id.mic_num)
        TextView micNum;
        HeadViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public void setClickMicHeadLisenter(ClickMicHeadLisenter clickMicHeadLisenter) {
        this.clickMicHeadLisenter = clickMicHeadLisenter;
    }
    public ArrayList<PartyGiftListBean.DataBean.MemberMicBean> getList(){
        return list;
    }
    //头像点击事件
    public interface ClickMicHeadLisenter{
        public void click(PartyGiftListBean.DataBean.MemberMicBean data,int position);
    }
}
