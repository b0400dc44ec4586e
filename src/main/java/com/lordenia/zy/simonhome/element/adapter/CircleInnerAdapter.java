/*
 * Plain RecyclerView adapter over the article list handed to its constructor. Each row shows a
 * cover image, a title and a publish date. Tapping the cover passes the view and the article's
 * target URL to the item-click listener. The list reference is kept as given, so a caller that
 * changes it must also notify the adapter.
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
import com.lordenia.zy.simonhome.element.beans.ArticleMsgBean;
import com.lordenia.zy.simonhome.ui.view.CustomRoundImage;

import java.util.List;

public class CircleInnerAdapter extends RecyclerView.Adapter<CircleInnerAdapter.MyViewHolder> {

    /**
     * Held by reference: getItemCount and onBindViewHolder read the caller's list directly.
     */
    private final List<ArticleMsgBean.DataBean.ListBean> mList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(CircleInnerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CircleInnerAdapter(List<ArticleMsgBean.DataBean.ListBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public CircleInnerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_inner_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleInnerAdapter.MyViewHolder holder, int position) {
        ArticleMsgBean.DataBean.ListBean listBean = mList.get(position);
        // Using the image view's context ties the load to that screen's lifecycle.
        Glide.with(holder.roundImage.getContext()).load(listBean.getCoverUrl()).into(holder.roundImage);
        holder.tvTitle.setText(listBean.getTitle());
        holder.tvDate.setText(listBean.getPublishDate());
        // The listener is read when the tap happens and is not checked, so it must be set before
        // the user can tap a cover.
        holder.roundImage.setOnClickListener(v -> {
            onItemClickListener.onItemClick(v, listBean.getTargetUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the three child views once per holder so binding does no repeated lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        CustomRoundImage roundImage;
        TextView tvTitle;
        TextView tvDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            roundImage = itemView.findViewById(R.id.round_img_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, String url);
    }
}
