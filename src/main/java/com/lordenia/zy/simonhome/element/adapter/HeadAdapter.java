/*
 * Displays a list of image URLs as circular avatars in a RecyclerView. Each holder gets its image
 * view through ButterKnife binding, and each bind loads the URL at that position with Glide. The
 * list passed in is used by reference, so its size is the item count, and the owner must notify
 * the adapter after changing it.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

import java.util.ArrayList;
import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor always overwrites this empty list with its argument.
     */
    private List<String> list = new ArrayList<>();

    public HeadAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's XML layout params are not applied and
        // RecyclerView supplies default ones.
        View view = View.inflate(context, R.layout.head_item_layout, null);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is needed because the adapter is typed on the generic ViewHolder, while
        // onCreateViewHolder only ever creates HeadViewHolder.
        HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        Glide.with(context).load(list.get(position)).into(headViewHolder.headInfo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_info)
        CircleImageView headInfo;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
