/*
 * Shows topics as cover-image cards in a RecyclerView. Each bind loads the cover with Glide, sets
 * the title and a post-count line, and attaches a click on the cover that calls the
 * OnItemClickListener set by the host. The list is held by reference, so the owner must notify the
 * adapter after changing it.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.HotPostListBean;
import com.lordenia.zy.simonhome.ui.view.RoundImage;

import java.util.List;

public class HotPostAdapter extends RecyclerView.Adapter<HotPostAdapter.MyViewHolder> {
    public interface OnItemClickListener {

        /**
         * Receives the position captured at bind time, the tapped cover view, and the item read
         * from the list at that position when tapped.
         */
        void onItemClick(int position, View view, HotPostListBean.DataBean.ListBean item);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * A listener must be set before any cover is tapped, since the click handler calls it
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private final List<HotPostListBean.DataBean.ListBean> mList;

    public HotPostAdapter(List<HotPostListBean.DataBean.ListBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root's XML layout params are ignored and RecyclerView assigns
        // default ones.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_post_layout, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final HotPostListBean.DataBean.ListBean item = mList.get(position);
        Glide.with(holder.roundImage.getContext())
                .load(item.getCoverUrl())
                .into(holder.roundImage);
        holder.tvTopicTitle.setText(item.getTitle());
        // Example: postsNum 12 shows "12条动态".
        holder.tvTopicCount.setText(item.getPostsNum()+"条动态");


        // A fresh listener replaces the previous one on every bind, so a reused holder always
        // reports its current position.
        holder.roundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClickListener.onItemClick(position, v, mList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up its three views once, in the constructor, so binds do no lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImage roundImage;
        TextView tvTopicTitle;
        TextView tvTopicCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundImage = itemView.findViewById(R.id.round_img_cover);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            tvTopicCount = itemView.findViewById(R.id.tv_topic_post_count);
        }
    }

}
