/*
 * Draws membership reminder messages in the conversation list as a line of text plus a call to
 * action. The action depends on the message type. Type 2 opens FeedBackActivity with a question
 * type and the stored phone filled in. Every other type opens VipCenterActivity tagged with its
 * entrance. Taps are handled by a listener that bind sets on the row's parent view, not through
 * onItemClick, which returns false.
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
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.home.FeedBackActivity;
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RemindVipMessageProvider extends BaseMessageItemProvider<RemindVipMessage> {

    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {
        // Because a FrameLayout is passed as root, inflate attaches the layout to it and returns
        // that FrameLayout. The holder's convert view is therefore the wrapper, and the ids are
        // found among its children.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_remind_vip_message, new FrameLayout(viewGroup.getContext()));
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.tvEnd = view.findViewById(R.id.tv_end);
        holder.parent = view.findViewById(R.id.parent);
        // The holder tag on the wrapper lets bind reach the three views without lookups.
        view.setTag(holder);
        return new io.rong.imkit.widget.adapter.ViewHolder(viewGroup.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder holder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, RemindVipMessage remindVipMessage,
                                                UiMessage uiMessage, int i, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {
        ViewHolder holderView = (ViewHolder) holder.getConvertView().getTag();
        holderView.tvContent.setText(remindVipMessage.getContent());
        // Any type other than 2, including the default 0, takes the renewal branch.
        if (remindVipMessage.getType() == 2) {
            holderView.tvEnd.setText("意见反馈>>>");
            // Each bind replaces the previous listener, so a recycled row always opens the screen
            // for the message it currently shows.
            holderView.parent.setOnClickListener(view -> {
                // 意见反馈
                Intent intent = new Intent(holder.getContext(), FeedBackActivity.class);
                intent.putExtra("questionType", "4");
                // Falls back to an empty phone when none is stored.
                intent.putExtra("phone", MyData.INSTANCE.getString("user_phone", ""));
                holder.getContext().startActivity(intent);
            });
        } else {
            holderView.tvEnd.setText("续费会员>>>");
            holderView.parent.setOnClickListener(view -> {
                // 续费会员
                Intent intent = new Intent(holder.getContext(), VipCenterActivity.class)
                        .putExtra("entrance", "payreminder");// 入口
                holder.getContext().startActivity(intent);
            });
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return false;
    }

    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder viewHolder, RemindVipMessage remindVipMessage, UiMessage uiMessage,
                                  int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Reports the item click as not handled, leaving taps to the parent listener set in bind.
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RemindVipMessage remindVipMessage) {
        // The reminder's own text is used as the conversation summary.
        return new SpannableString(remindVipMessage.getContent());
    }

    /**
     * Views kept for the life of a row. parent is the tap target for the action.
     */
    class ViewHolder {
        View parent;
        TextView tvContent;
        TextView tvEnd;
    }
}
