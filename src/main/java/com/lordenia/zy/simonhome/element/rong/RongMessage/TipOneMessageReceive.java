/*
 * Renders TipOneMessageSend messages as a notification row in the conversation list and lets the
 * user send a friend request by tapping that row. onCreateMessageContentViewHolder inflates the
 * row and stores a ViewHolder as the view's tag. bindMessageContentViewHolder reads that tag back,
 * so a view must pass through creation here before it is bound. Binding ignores the message's user
 * ids and shows fixed text with its trailing phrase coloured. A tap derives a friend id from the
 * conversation's target id, and addfrind posts it and reports the server's answer in a toast.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipOneMessageReceive extends BaseNotificationMessageItemProvider<TipOneMessageSend> {

    /**
     * Caches the tip TextView so binding does not search the view tree again; it lives as the tag
     * of the inflated row.
     */
    static class ViewHolder {
        TextView tv_tipone;
    }
    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messge_tipone, null);
        io.rong.imkit.widget.adapter.ViewHolder holder = new io.rong.imkit.widget.adapter.ViewHolder(parent.getContext(), view);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_tipone = view.findViewById(R.id.tv_tipone);
        view.setTag(viewHolder);
        return holder;
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, TipOneMessageSend content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The cast holds only for views made by onCreateMessageContentViewHolder above, which set
        // this tag.
        ViewHolder holder = (ViewHolder) viewHolder.getConvertView().getTag();
        String tv = "对方开启了好友请求，请先发送验证请求，对方通过验证后即可聊天。" + "发送朋友验证";
        SpannableString spannableString = new SpannableString(tv);
        //设置文本颜色
        ForegroundColorSpan foregroundColorSpaYellow = new ForegroundColorSpan(Color.parseColor("#3F71E7"));
        // startIndex is the length of the leading sentence, so the span covers exactly the
        // appended phrase up to tv.length(). If either literal is edited, this prefix must stay
        // identical to the start of tv or the coloured range shifts.
        int startIndex = "对方开启了好友请求，请先发送验证请求，对方通过验证后即可聊天。".length();
        //应用文本颜色到相应的文本上
        spannableString.setSpan(foregroundColorSpaYellow, startIndex, tv.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_tipone.setText(spannableString);
        // The listener is on the whole TextView, so tapping anywhere in the row, not only the
        // coloured phrase, sends the request.
        holder.tv_tipone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the first two characters of the target id and sends the rest; a target id
                // "ab123" sends "123". The target id must be at least two characters long or
                // substring throws.
                String toUserInfoId = message.getTargetId().substring(2, message.getTargetId().length());
                addfrind(toUserInfoId);
            }
        });

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof TipOneMessageSend;
    }

    @Override
    public Spannable getSummarySpannable(Context context, TipOneMessageSend content) {
        // The summary for this message type is a fixed label that does not depend on the content.
        return new SpannableString("[好友验证]");
    }
    /**
     * Puts one form field, friend_id, into the request and subscribes; the result arrives later in
     * onSuccess. The catch sees only exceptions thrown while building or subscribing the call, not
     * results delivered to the observer.
     */
    private void addfrind(String fromUserId) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("friend_id", fromUserId);

            RetrofitClient.api().addFriendInfo(map)
                    .subscribe(new BaseObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(AnyResult result) {
                            // Status 200 shows the fixed success toast; any other status shows the
                            // server's message text unchanged.
                            if (result.getStatus() == 200) {
                                MyToast.showMessage("好友请求发送成功");
                            } else {
                                MyToast.showMessage(result.getMessage());
                            }
                        }
                    });
        } catch (Exception exception) {
            MyToast.showMessage(exception.toString());
        }
    }


}
