/*
 * Draws CustomMessage gift notices in a conversation list and handles taps on them. The create
 * step inflates the row and stores a ViewHolder in the view's tag, which the bind step reads back
 * to fill the icon, content and bubble side. A tap on the return-gift text opens
 * ShowGiftDialogActivity for the chat partner, and a tap on the row plays the gift's giftUrl in an
 * SVGADialog. Self-destructing CustomMessages are not claimed by this provider.
 */
package com.lordenia.zy.simonhome.element.rong.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorrovan.common.dialog.SVGADialog;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.ui.activity.gift.ShowGiftDialogActivity;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Description:接收到 融云 的礼物 自定义消息 处理类
 */
public class CustomMessageProvider extends BaseMessageItemProvider<CustomMessage> {
    /**
     * 创建一个消息Item的 ViewHolder
     *
     * @param viewGroup ViewHolder 使用的 ViewGroup
     * @param viewType  用于区分不同种类的 ViewHolder
     * @return View.ViewHolder
     */
    @Override
    protected io.rong.imkit.widget.adapter.ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating with a null parent means the layout's root layout params are not applied here.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.diy_message_layout, null);

        ViewHolder mHolder = new ViewHolder();
        mHolder.giftimg = (ImageView) convertView.findViewById(R.id.icon);//礼物的图片
        mHolder.giftNameStr = (TextView) convertView.findViewById(R.id.gift_namestr);//礼物的说明
        mHolder.giftback = (TextView) convertView.findViewById(R.id.gift_back);//回个礼
        mHolder.giftbubble = (RelativeLayout) convertView.findViewById(R.id.gift_bubble);
        mHolder.giftcontent = (TextView) convertView.findViewById(R.id.gift_content);
        // The bind step recovers the holder from this tag by casting, so the tag must hold this
        // ViewHolder type.
        convertView.setTag(mHolder);


        return new io.rong.imkit.widget.adapter.ViewHolder(viewGroup.getContext(), convertView);
    }

    /**
     * 绑定消息数据到 ViewHolder 进行加载显示，消息的显示内容在这里可以设置
     *
     * @param holder             消息的 ViewHolder {@link #onCreateMessageContentViewHolder}
     * @param parentHolder       parentHolder
     * @param customMessage      消息数据对象
     * @param uiMessage          消息
     * @param i                  消息位置
     * @param list               消息 collection
     * @param iViewProviderListener 该消息的回调
     */
    @Override
    protected void bindMessageContentViewHolder(io.rong.imkit.widget.adapter.ViewHolder holder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, CustomMessage customMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        ViewHolder mHolder = (ViewHolder) holder.getConvertView().getTag();

        // Local ids are stored without the "xm" prefix that sender ids carry: a stored user_id
        // "1001" becomes "xm1001" and matches a sender id "xm1001". If no id is stored, the value
        // is just "xm", so every message is drawn as received.
        if (("xm"+ MyData.INSTANCE.getString("user_id","")).equals(uiMessage.getMessage().getSenderUserId())){
            //发送方
           mHolder.giftback.setVisibility(View.GONE);
            mHolder.giftbubble.setBackgroundResource(R.drawable.giftmsg_circle_right);
        }else {
            //接收方
            mHolder.giftback.setVisibility(View.VISIBLE);
            mHolder.giftbubble.setBackgroundResource(R.drawable.giftmsg_circle_left);
        }

        Glide.with(holder.getConvertView()).load(customMessage.getIcon()).into(mHolder.giftimg);//礼物图片
        mHolder.giftback.setText("回个礼");
        mHolder.giftcontent.setText(customMessage.getContent());

        // 会话目标 id 去掉前两位前缀
         final String tid = uiMessage.getTargetId().substring(2);
        //回个礼  抛给送礼界面
        mHolder.giftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The same stripped id goes out both as the recipient and as the scene value.
                Intent intent = new Intent(holder.getContext(), ShowGiftDialogActivity.class);
                intent.putExtra("user_id",tid);//给谁送礼物
                intent.putExtra("scene",3);//3：单聊中
                intent.putExtra("sceneValue",tid);
                holder.getContext().startActivity(intent);

            }
        });
    }

    /**
     * 当点击消息时执行该方法
     *
     * @param parentHolder          parentHolder
     * @param customMessage         消息数据对象
     * @param uiMessage             消息
     * @param i                     消息的位置
     * @param list                  消息实体 collection
     * @param iViewProviderListener 回调
     * @return true 执行点击事件后，不在执行其他点击事件。false 执行点击事件后，会继续执行其他点击事件。
     */
    @Override
    protected boolean onItemClick(io.rong.imkit.widget.adapter.ViewHolder parentHolder, CustomMessage customMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        // The dialog is built from the gift's animation URL, not from the icon shown in the row.
        SVGADialog svgaDialog = SVGADialog.Companion.newInstance(customMessage.getGiftUrl());

        // The row's context must be an AppCompatActivity, because the cast is needed to reach its
        // support FragmentManager.
        svgaDialog.show(((AppCompatActivity)parentHolder.getContext()).getSupportFragmentManager(), "CustomMessageProvider");

        return true;
    }

    @Override
    protected  boolean isMessageViewType(MessageContent messageContent) {
        // Self-destructing CustomMessages fail this check, so this provider does not draw them.
        return messageContent instanceof CustomMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, CustomMessage customMessage) {
        // Every gift message gets the same fixed summary, whatever its content.
        return new SpannableString("[礼物]送你一个礼物");
    }

    class ViewHolder {
        ImageView giftimg;
        TextView giftNameStr,giftback,giftcontent;
        RelativeLayout giftbubble;
    }

}
