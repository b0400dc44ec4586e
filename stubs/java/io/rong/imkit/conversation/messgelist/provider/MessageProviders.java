// Part of the stand-in for RongCloud IMKit 5.x (not served): picks the provider that draws a
// message: the first registered one that takes it, else IMKit's own plain drawing (the message's
// summary as text; notices centred).
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;

public final class MessageProviders {

    private static final BaseMessageItemProvider<MessageContent> plainMessage = new PlainMessageProvider();
    private static final BaseMessageItemProvider<MessageContent> plainNotice = new PlainNoticeProvider();

    private MessageProviders() {
    }

    /** The registered providers followed by the two plain ones; a view type is an index here. */
    public static List<BaseMessageItemProvider<?>> all() {
        List<BaseMessageItemProvider<?>> list = RongConfigCenter.conversationConfig().getMessageProviders();
        list.add(plainNotice);
        list.add(plainMessage);
        return list;
    }

    public static int indexFor(List<BaseMessageItemProvider<?>> providers, UiMessage uiMessage) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(uiMessage)) {
                return i;
            }
        }
        return providers.size() - 1;
    }

    public static Spannable summary(Context context, MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        List<BaseMessageItemProvider<?>> providers = all();
        UiMessage probe = new UiMessage(Message.obtain("", null, content));
        Spannable s = providers.get(indexFor(providers, probe)).summaryOf(context, content);
        return s == null ? new SpannableString("") : s;
    }

    private static String plainText(Context context, MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof RecallNotificationMessage) {
            String operator = ((RecallNotificationMessage) content).getOperatorId();
            return operator != null && operator.equals(MessageStore.get().getCurrentUserId())
                    ? context.getString(R.string.rc_you_recalled_a_message)
                    : context.getString(R.string.rc_recalled_a_message);
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        }
        return "[" + Message.objectNameOf(content.getClass()) + "]";
    }

    private static class PlainMessageProvider extends BaseMessageItemProvider<MessageContent> {

        @Override
        protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent.getContext(), new TextView(parent.getContext()));
        }

        @Override
        protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content,
                                                    UiMessage uiMessage, int position, List<UiMessage> list,
                                                    IViewProviderListener<UiMessage> listener) {
            ((TextView) holder.getConvertView()).setText(plainText(holder.getContext(), content));
        }

        @Override
        protected boolean onItemClick(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position,
                                      List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
            return false;
        }

        @Override
        protected boolean isMessageViewType(MessageContent messageContent) {
            return true;
        }

        @Override
        public Spannable getSummarySpannable(Context context, MessageContent content) {
            return new SpannableString(plainText(context, content));
        }
    }

    private static class PlainNoticeProvider extends BaseNotificationMessageItemProvider<MessageContent> {

        @Override
        protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent.getContext(), new TextView(parent.getContext()));
        }

        @Override
        protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content,
                                                    UiMessage uiMessage, int position, List<UiMessage> list,
                                                    IViewProviderListener<UiMessage> listener) {
            ((TextView) holder.getConvertView()).setText(plainText(holder.getContext(), content));
        }

        @Override
        protected boolean isMessageViewType(MessageContent messageContent) {
            return messageContent instanceof InformationNotificationMessage
                    || messageContent instanceof RecallNotificationMessage;
        }

        @Override
        public Spannable getSummarySpannable(Context context, MessageContent content) {
            return new SpannableString(plainText(context, content));
        }
    }
}
