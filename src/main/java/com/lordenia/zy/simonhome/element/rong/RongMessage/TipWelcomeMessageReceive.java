/*
 * Renders TipWelcomeMessageSend messages as a notification row with one fixed sentence, and uses
 * the same sentence as the conversation summary; the message's ids are never read. The row's
 * ViewHolder is kept as the inflated view's tag between creation and binding.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class TipWelcomeMessageReceive extends BaseNotificationMessageItemProvider<TipWelcomeMessageSend> {
    static class ViewHolder {
        TextView tv_tipone;
    }
    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Uses the tv_tipone id in a different layout from TipOneMessageReceive; the id must exist
        // in this layout for findViewById to return a view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messge_tiponeadd, null);
        io.rong.imkit.widget.adapter.ViewHolder holder = new io.rong.imkit.widget.adapter.ViewHolder(parent.getContext(), view);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_tipone = view.findViewById(R.id.tv_tipone);
        view.setTag(viewHolder);
        return holder;
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, TipWelcomeMessageSend content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ViewHolder holder = (ViewHolder) viewHolder.getConvertView().getTag();
        // The same literal appears in getSummarySpannable; change both together so the row and the
        // summary agree.
        String tv = "聊天权限已开启，现在可以开始聊天了";

        holder.tv_tipone.setText(tv);



    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Selects this provider only for TipWelcomeMessageSend instances.
        return messageContent instanceof TipWelcomeMessageSend;
    }

    @Override
    public Spannable getSummarySpannable(Context context, TipWelcomeMessageSend content) {
        String tv = "聊天权限已开启，现在可以开始聊天了";
        return new SpannableString(tv);
    }



}
