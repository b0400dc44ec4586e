/*
 * Draws recall notices and builds their list summaries from the operator id. Both paths choose
 * text the same way: if the operator is the current user, the "you recalled" or admin string is
 * used. If another operator has cached user info with a name, the admin string or "对方" plus the
 * recalled string is used. Otherwise the raw operator id is joined to the recalled string.
 * isMessageViewType answers false for every content, and clicks are not consumed.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

public class MyRecallMessageItemProvider extends BaseMessageItemProvider<RecallNotificationMessage> {

    public MyRecallMessageItemProvider() {
    }

    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_information_notification_message, (ViewGroup)null);
        MyRecallMessageItemProvider.ViewHolder holder = new MyRecallMessageItemProvider.ViewHolder();
        holder.contentTextView = (TextView)view.findViewById(R.id.rc_msg);
        // LinkMovementMethod lets any clickable spans in the notice text respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return new io.rong.imkit.widget.adapter.ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder holder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, RecallNotificationMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Null message or UI message leaves the row's text as it was, since nothing is set.
        if (message != null && uiMessage != null) {
            String result = "";
            // Bind calls equals on the operator id, so it expects a non-null id; the summary path
            // checks for empty first.
            if (message.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                if (message.isAdmin()) {
                    result = holder.getContext().getString(R.string.rc_admin_recalled_a_message);
                } else {
                    result = holder.getContext().getString(R.string.rc_you_recalled_a_message);
                }
            } else {
                UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getOperatorId());
                // The cached name is only tested for presence and is never put into the text, so a
                // known user shows as "对方".
                if (info != null && info.getName() != null) {
                    if (message.isAdmin()) {
                        result = holder.getContext().getString(R.string.rc_admin_recalled_message);
                    } else {
                        result = "对方" + holder.getContext().getString(R.string.rc_recalled_a_message);
                    }
                } else {
                    // Without cached info the id itself is shown: an operator "u42" gives "u42"
                    // followed by the recalled-message string.
                    result = message.getOperatorId() + holder.getContext().getString(R.string.rc_recalled_a_message);
                }
            }

            // Sets the same rc_msg view that the holder field points to, found by id through the
            // framework holder.
            holder.setText(R.id.rc_msg, result);
        }

    }

    @Override
    public Spannable getSummarySpannable(Context context, RecallNotificationMessage message) {
        // A null message or an empty operator id gives a null summary rather than text.
        if (message != null && !TextUtils.isEmpty(message.getOperatorId())) {
            String prefix = "";
            if (message.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {
                if (message.isAdmin()) {
                    prefix = context.getString(R.string.rc_admin_recalled_a_message);
                } else {
                    prefix = context.getString(R.string.rc_you_recalled_a_message);
                }
            } else {
                UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getOperatorId());
                if (info != null && info.getName() != null) {
                    if (message.isAdmin()) {
                        prefix = context.getString(R.string.rc_admin_recalled_message);
                    } else {
                        prefix = "对方" + context.getString(R.string.rc_recalled_a_message);
                    }
                } else {
                    prefix = message.getOperatorId() + context.getString(R.string.rc_recalled_a_message);
                }
            }

            return new SpannableString(prefix);
        } else {
            return null;
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Returns false for every content, so this provider never reports a content as its own
        // view type.
        return false;
    }

    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder parentHolder, RecallNotificationMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> itemClickListener) {
        // Returning false leaves the click to other handlers.
        return false;
    }

    private static class ViewHolder {
        TextView contentTextView;

        private ViewHolder() {
        }
    }
}
