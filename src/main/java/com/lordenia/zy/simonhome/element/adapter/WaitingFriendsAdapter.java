/*
 * Shows chat friends in a RecyclerView with avatar, age, type, gender icon and online marker. The
 * list passed in is kept and read on every bind, so count and content always follow that list. A
 * tap on an avatar is forwarded to the listener registered through setOnItemClickListener, with
 * the row's position and bean.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.ChatFriendBean;
import com.lordenia.zy.simonhome.ui.view.RoundImage;

import java.util.List;

public class WaitingFriendsAdapter extends RecyclerView.Adapter<WaitingFriendsAdapter.MyViewHolder> {
    /**
     * The caller's list is used as is, not a copy. After changing it, the caller must call the
     * notify methods so the rows match.
     */
    private final List<ChatFriendBean.DataBean.ListBean> mList;
    /**
     * The avatar click handler calls this directly, so it must be set before the user can tap an
     * avatar.
     */
    private WaitingFriendsAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view, int position, ChatFriendBean.DataBean.ListBean userInfo);
    }
    public WaitingFriendsAdapter(List<ChatFriendBean.DataBean.ListBean> list) {
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_width and layout_height are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waiting_friends_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaitingFriendsAdapter.MyViewHolder holder, int position) {
        final ChatFriendBean.DataBean.ListBean listBean = mList.get(position);
        Glide.with(holder.roundImage.getContext()).load(listBean.getAvatar()).into(holder.roundImage);
        holder.tvAge.setText(listBean.getAge());
        holder.tvAttr.setText(listBean.getUserType());
        // Sex "1" shows the man icon. Any other value shows the girl icon.
        if (listBean.getSex().equals("1")) {
            holder.ivGender.setImageResource(R.mipmap.icon_man);
        } else {
            holder.ivGender.setImageResource(R.mipmap.icon_girl);
        }
        if (listBean.getIsOnline().equals("1")) {
            holder.ivOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so offline rows keep the same layout as online
            // ones.
            holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind, so a recycled view reports the position and
        // bean from its latest bind.
        holder.roundImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position, listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the child views once per holder, so binds don't repeat findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImage roundImage;
        ImageView ivGender, ivOnlineStatus;
        TextView tvAge, tvAttr;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundImage = (RoundImage) itemView.findViewById(R.id.round_img_cover);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvAttr = (TextView) itemView.findViewById(R.id.tv_attr);
            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_online_status);
        }
    }
}
