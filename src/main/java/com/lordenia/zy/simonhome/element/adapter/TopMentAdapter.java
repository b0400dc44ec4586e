/*
 * Binds each shortcut of the given list to a row: its title as text and an icon loaded with Glide
 * from getIcon(). The list is held by reference, so the caller's later changes show once the
 * adapter is notified.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.home.UserConfigBean;

import java.util.List;

/**
 * The home page's row of shortcuts (icon and title); a tap hands the shortcut to the listener.
 */
public class TopMentAdapter extends RecyclerView.Adapter<TopMentAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null; getItemCount then reports 0 rows, so no bind ever reads it.
     */
    private final List<UserConfigBean.DataBean.ShortcutToolBean> list;
    /**
     * Optional, and read only when a tap happens, so it can be set after the rows are bound.
     */
    private ClickTopMenu clickTopMenu;

    public TopMentAdapter(Context context, List<UserConfigBean.DataBean.ShortcutToolBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickTopMenu(ClickTopMenu clickTopMenu) {
        this.clickTopMenu = clickTopMenu;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout parameters are
        // resolved for the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserConfigBean.DataBean.ShortcutToolBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // Glide cancels any earlier load into this ImageView, so a recycled row never receives the
        // icon meant for its previous shortcut.
        Glide.with(context).load(bean.getIcon()).into(holder.ivIcon);
        holder.itemView.setOnClickListener(v -> {
            // Checked when the tap happens; with no listener, a tap does nothing.
            if (clickTopMenu != null) {
                clickTopMenu.click(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface ClickTopMenu {
        void click(UserConfigBean.DataBean.ShortcutToolBean shortcutToolBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
