/*
 * Renders TopicMessage as a message row whose tap opens the topic detail page.
 * onCreateMessageContentViewHolder inflates the layout into a fresh FrameLayout and tags it with a
 * ViewHolder. bindMessageContentViewHolder reads that tag, sets the text and installs a click
 * handler that carries the message's talkId to TopicDetailActivity.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.topic.TopicDetailActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class TopicMessageProvider extends BaseMessageItemProvider<TopicMessage> {

    /**
     * Holds the text view and the clickable container, found once at creation.
     */
    static class ViewHolder {
        TextView tvContent;
        View parent;
    }
    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        // With a non-null root, inflate attaches the layout to it and returns the root, so view is
        // the FrameLayout and findViewById searches inside it.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messge_topic, frameLayout);
        io.rong.imkit.widget.adapter.ViewHolder viewHolder = new io.rong.imkit.widget.adapter.ViewHolder(parent.getContext(), view);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.parent = view.findViewById(R.id.parent);
        view.setTag(holder);
        return viewHolder;
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, TopicMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The cast holds only for views created above, which set this tag.
        ViewHolder holder = (ViewHolder) viewHolder.getConvertView().getTag();

        holder.tvContent.setText(content.getContent());

        // The handler is replaced on every bind, so a recycled row opens the topic of the message
        // it now shows.
        holder.parent.setOnClickListener((v)->{
            Intent intent = new Intent(viewHolder.getContext(), TopicDetailActivity.class);
            // talkId goes under the literal extra key shown, and is null if the payload lacked
            // talkId.
            intent.putExtra("话题id", content.getTalkId());
            viewHolder.getContext().startActivity(intent);
        });
    }

    @Override
    public Spannable getSummarySpannable(Context context, TopicMessage content) {
        return new SpannableString(content.getContent());
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder viewHolder, TopicMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves a tap on the whole item unhandled here; the topic opens only
        // through the parent view's listener.
        return false;
    }
}
