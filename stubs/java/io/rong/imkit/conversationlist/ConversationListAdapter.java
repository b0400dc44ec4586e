// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversationlist, not served): the rows of the
// conversation list: title, summary of the last message, unread count, and a mark on pinned ones.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.conversation.messgelist.provider.MessageProviders;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);
    }

    private final List<BaseUiConversation> data = new ArrayList<>();
    private OnItemClickListener listener;

    public ConversationListAdapter() {
    }

    public List<BaseUiConversation> getData() {
        return data;
    }

    public BaseUiConversation getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setData(List<BaseUiConversation> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row has only three text views: title, summary and unread count. IMKit's conversation
        // rows also show a portrait and the time of the last message.
        for (int i = 0; i < 3; i++) {
            row.addView(new TextView(context));
        }
        return new ViewHolder(context, row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseUiConversation ui = data.get(position);
        Conversation c = ui.mCore;
        LinearLayout row = (LinearLayout) holder.getConvertView();
        ((TextView) row.getChildAt(0)).setText((c.isTop() ? "[置顶] " : "") + c.getConversationTitle());
        ((TextView) row.getChildAt(1)).setText(c.getLatestMessage() == null ? ""
                : MessageProviders.summary(holder.getContext(), c.getLatestMessage().getContent()));
        TextView unread = (TextView) row.getChildAt(2);
        unread.setVisibility(c.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(c.getUnreadMessageCount()));
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }
}
