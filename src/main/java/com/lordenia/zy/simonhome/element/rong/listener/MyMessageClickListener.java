/*
 * Conversation click callbacks for the chat screen. Tapping an avatar opens the user's profile
 * page, and tapping a link opens it in WebActivity. The portrait and link callbacks return true,
 * and every other callback returns false.
 */
package com.lordenia.zy.simonhome.element.rong.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordenia.zy.simonhome.element.rong.RongMessage.TipOneMessageSend;
import com.lordenia.zy.simonhome.element.rong.RongMessage.TipWelcomeMessageSend;
import com.lordenia.zy.simonhome.element.web.WebActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

public class MyMessageClickListener implements ConversationClickListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {

        // Both branches send the same id, because s equals the userInfo id in the first branch.
        // The first two characters are cut off, so the id must be at least two characters long;
        // for example, "ab123" sends "123". The distance extra is always empty.
        if(userInfo.getUserId().equals(s)){

            context.startActivity(new Intent(context, ZhuYeActivity.class)
                    .putExtra("userId",s.substring(2,s.length()))
                    .putExtra("distance",""));
        }else{

            context.startActivity(new Intent(context, ZhuYeActivity.class)
                    .putExtra("userId",userInfo.getUserId().substring(2,userInfo.getUserId().length()))
                    .putExtra("distance",""));

        }

        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {


        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {

        // The clicked link text goes in as the url extra, with the type extra set to the fixed
        // string "haha".
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url",s).putExtra("type","haha"));

        return true;
    }

    @Override
    @Deprecated
    public boolean onMessageLongClick(Context context, View view, Message message) {

        // Tip messages, recall notices and all other messages take separate paths, but all three
        // return false.
        if(message.getContent()instanceof TipWelcomeMessageSend ||
                message.getContent()instanceof TipOneMessageSend){
            return false;
        }else if(message.getContent()instanceof RecallNotificationMessage){

            return false;
        }

        return false;
    }

    @Override
    public boolean onReadReceiptStateClick(Context context, Message message) {

        return false;
    }
}
