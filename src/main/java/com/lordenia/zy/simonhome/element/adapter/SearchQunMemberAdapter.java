/*
 * Lists group members in a RecyclerView. Each row loads the member's avatar with Glide and sets
 * name text built from the nickname, the current search key and a colour resource. Callers set the
 * list, the key and the click listener through setters. The adapter reads them when a row binds,
 * so changes reach rows on their next bind.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.QunMemberBean;
import com.lordenia.zy.simonhome.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members found by a name search, the searched text coloured in each name; a tap on a row
 * hands its member to ClickSearchInfo.
 */
public class SearchQunMemberAdapter extends RecyclerView.Adapter<SearchQunMemberAdapter.MemberViewHolder> {
    private final Context context;
    /**
     * Starts empty; setlist replaces it with the caller's list by reference. It must not be null,
     * because getItemCount reads its size.
     */
    private List<QunMemberBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Empty until setKey is called; read each time a row binds.
     */
    private String key = "";
    /**
     * Optional; while it is null, rows ignore taps.
     */
    private ClickSearchInfo clickSearchInfo;

    public SearchQunMemberAdapter(Context context) {
        this.context = context;
    }

    public void setlist(List<QunMemberBean.DataBean.ListBean> list) {
        this.list = list;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setClickSearchInfo(ClickSearchInfo clickSearchInfo) {
        this.clickSearchInfo = clickSearchInfo;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(View.inflate(context, R.layout.item_searchfri, null));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        QunMemberBean.DataBean.ListBean member = list.get(position);
        // The placeholder image shows until the avatar arrives.
        Glide.with(context).load(member.getAvatar()).placeholder(R.mipmap.img_default).into(holder.avatar);
        // Built from the nickname, the key set last and the rong_themeadd colour, so the key must
        // be set before rows bind.
        holder.name.setText(new StringFormatUtil(context, member.getNick_name(), key, R.color.rong_themeadd)
                .fillColor().getResult());
        // The listener captures this row's member. A recycled row gets a fresh listener on each
        // bind, so a tap reports the member currently shown.
        holder.itemView.setOnClickListener(v -> {
            if (clickSearchInfo != null) {
                clickSearchInfo.click(member);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the avatar and name views once per row, so binding only sets their content.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView avatar;
        final TextView name;

        MemberViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.friend_avatar);
            name = view.findViewById(R.id.friend_name);
        }
    }

    public interface ClickSearchInfo {
        void click(QunMemberBean.DataBean.ListBean list);
    }
}
