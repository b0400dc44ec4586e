/*
 * Inflates party_message_layout and stores references to its welcome, user-message, host-badge and
 * avatar views in a ViewHolder kept in the view's tag. Binding sets none of these views, so rows
 * keep the layout's inflated state. The provider reports no content as its view type, gives a null
 * summary and does not consume clicks.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 *   Description: 自定义的 融云 提示信息
 */
public class PartyMessageProvider  extends BaseMessageItemProvider<PartyMessage> {

    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout params are not applied here.
        View convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.party_message_layout, null);

        ViewHolder mHolder = new ViewHolder();



        mHolder.come_name = (TextView) convertView.findViewById(R.id.come_name);//欢迎

        mHolder.warring_msg = (TextView) convertView.findViewById(R.id.warring_msg);//发送消息的内容

        mHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);//发送用户名
        mHolder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);//消息提示内容

        mHolder.user_msg = (RelativeLayout) convertView.findViewById(R.id.user_msg);//发送消息

        mHolder.welcome_msg = (LinearLayout) convertView.findViewById(R.id.welcome_msg);//欢迎加入
        mHolder.fz_tab = (ImageView) convertView.findViewById(R.id.fz_tab);//房主标志
        mHolder.user_head = (CircleImageView) convertView.findViewById(R.id.user_head);//用户的头像
        // The holder rides in the tag, so later code can retrieve the found views by casting
        // getTag().
        convertView.setTag(mHolder);


        return new io.rong.imkit.widget.adapter.ViewHolder(viewGroup.getContext(), convertView);
    }

    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder viewHolder1, PartyMessage partyMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

    }

    @Override
    public Spannable getSummarySpannable(Context context, PartyMessage partyMessage) {
        // Null summary for every party message.
        return null;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Returns false for every content, so no content is reported as this provider's type.
        return false;
    }

    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder viewHolder, PartyMessage partyMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false leaves clicks unconsumed.
        return false;
    }


    /**
     * Each field holds the view found under the same-named id in the create step.
     */
    class ViewHolder {
        TextView warring_msg;//房主发送的内容
        TextView user_name;//用户的昵称
        RelativeLayout user_msg;//用户发送的消息信息
        TextView msg_content;//提示信息
        LinearLayout welcome_msg;//欢迎
        TextView come_name;//面向的用户名称
        ImageView fz_tab;//房主


        CircleImageView user_head;//用户的头像
    }
}
