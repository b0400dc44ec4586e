// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversation.messgelist.provider, not served):
// draws one message type in the conversation view. A row holds the sender's name (a tap on it is
// a portrait click) above the provider's own content view; the public methods are how the
// conversation view drives the provider.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> {

    /** How the rows of this provider are framed; a provider sets it when it is made. */
    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position,
                                           List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    public abstract Spannable getSummarySpannable(Context context, T t);

    /** Whether the row has the sender's name above the content (notices have none). */
    protected boolean showsSender() {
        return true;
    }

    public boolean isItemViewType(UiMessage uiMessage) {
        return isMessageViewType(uiMessage.getContent());
    }

    /** Makes a row; its tag is the content's own holder. */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        row.addView(name);
        ViewHolder content = onCreateMessageContentViewHolder(row, viewType);
        row.addView(content.getConvertView());
        row.setTag(content);
        return new ViewHolder(context, row);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder row, UiMessage uiMessage, String senderName, int position,
                               List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        LinearLayout layout = (LinearLayout) row.getConvertView();
        boolean sent = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;
        layout.setGravity(showsSender() ? (sent ? Gravity.END : Gravity.START) : Gravity.CENTER_HORIZONTAL);
        TextView name = (TextView) layout.getChildAt(0);
        name.setVisibility(showsSender() ? TextView.VISIBLE : TextView.GONE);
        name.setText(senderName);
        ViewHolder content = (ViewHolder) layout.getTag();
        bindMessageContentViewHolder(content, row, (T) uiMessage.getContent(), uiMessage, position, list, listener);
    }

    /** The tappable sender name of a row made by onCreateViewHolder. */
    public TextView senderView(ViewHolder row) {
        return (TextView) ((LinearLayout) row.getConvertView()).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    public boolean onItemClick(ViewHolder row, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        ViewHolder content = (ViewHolder) row.getConvertView().getTag();
        return onItemClick(content, (T) uiMessage.getContent(), uiMessage, position, list, listener);
    }

    @SuppressWarnings("unchecked")
    public Spannable summaryOf(Context context, MessageContent content) {
        return getSummarySpannable(context, (T) content);
    }
}
