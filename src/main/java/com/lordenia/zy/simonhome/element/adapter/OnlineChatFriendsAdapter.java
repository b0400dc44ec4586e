/*
 * Lists chat friends in a RecyclerView, each row showing an avatar and nickname. The first row's
 * nickname is bold and every other row's is normal. Tapping an avatar sends the view, its position
 * and that row's ListBean to the OnItemClickListener given through setOnItemClickListener.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.ChatFriendBean;

import java.util.List;

public class OnlineChatFriendsAdapter extends  RecyclerView.Adapter<OnlineChatFriendsAdapter.MyViewHolder>{
    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private final List<ChatFriendBean.DataBean.ListBean> mList;
    private OnlineChatFriendsAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnlineChatFriendsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnlineChatFriendsAdapter(  List<ChatFriendBean.DataBean.ListBean> mList ) {
        super();
        this.mList = mList;
    }

    @Override
    public OnlineChatFriendsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent's context but without attaching to the parent, so the item
        // root's XML layout params are dropped.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_friends_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnlineChatFriendsAdapter.MyViewHolder holder, final int position) {
        ChatFriendBean.DataBean.ListBean listBean = mList.get(position);
        // Glide takes its context from the avatar view, so the adapter needs no Context field.
        Glide.with(holder.civImageView.getContext())
                .load(listBean.getAvatar())
                .into(holder.civImageView);
        holder.tvNickName.setText(listBean.getNickName());
        // The typeface is set in both branches so a reused row that was once first does not stay
        // bold.
        if ( position == 0 ) {
            holder.tvNickName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tvNickName.setTypeface(null, Typeface.NORMAL);
        }

        holder.civImageView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调点击的视图、位置和该位置上的数据
                onItemClickListener.onItemClick(v,position , listBean);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    static class MyViewHolder extends  RecyclerView.ViewHolder{

        CircleImageView civImageView;
        TextView tvNickName;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Looks up both views once per holder so binding avoids repeated findViewById calls.
            civImageView = itemView.findViewById( R.id.civ_img );
            tvNickName =  itemView.findViewById( R.id.tv_nick_name );
        }

    }

    /**
     * 自定义接口，用于回调头像点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position , ChatFriendBean.DataBean.ListBean listBean  );
    }
}
