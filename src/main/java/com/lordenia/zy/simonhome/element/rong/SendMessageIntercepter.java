/*
 * Intercepts outgoing messages sent to the fixed target "xm31942" when Utils.checkEmpty accepts
 * the stored is_consult value. For a text message, beforeSend writes the text to the local
 * conversation as sent, posts it to the server over HTTP and returns null, so Rong does not send
 * it. Sending "105" also stores "1" in is_consult and inserts two notices. Any other content type
 * is still sent through Rong, after "99" is posted.
 */
package com.lordenia.zy.simonhome.element.rong;

import android.content.Context;
import android.util.Log;

import com.lordenia.zy.simonhome.element.CommonUserInfo;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.http.ConnectionIP;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.http.HttpResponseHandler;
import com.lordenia.zy.simonhome.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SendMessageIntercepter {

    /**
     * Context that postMsg passes to the HTTP call.
     */
    private Context mcontext;

    public SendMessageIntercepter(Context context){
        mcontext=context;
    }
    /**
     * 消息发送前调用
     */
    public Message beforeSend(Message message) {
        Log.d("33","客服id:"+message.getTargetId());
        MessageContent content =message.getContent();
        /**
         * 判断id值是否是客服
         * 文本消息先插入本地数据库,再提交给服务器
         * 再判断是不是105的信息,是的话设置状态,插入2条提示消息
         * 非文本消息向服务器提交"99"
         * */
        if("xm31942".equals(message.getTargetId())&& Utils.checkEmpty(MyData.INSTANCE.getString(CommonUserInfo.is_consult))){
            if(content instanceof TextMessage){
                // The new TextMessage holds only the typed text, so other fields of the original
                // content are not carried into the local copy.
                TextMessage textMessage=TextMessage.obtain(((TextMessage)content).getContent());
                Log.e("33","文本消息:"+textMessage.getContent());
                /**
                 * 在这添加信息到本地数据库
                 * */
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "xm31942", Message.SentStatus.SENT, textMessage, null);
                if("105".equals(textMessage.getContent())){
                    MyData.INSTANCE.put(CommonUserInfo.is_consult,"1");
                    InformationNotificationMessage informationNotificationMessage=InformationNotificationMessage.obtain("正在接入官方客服..");
                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "xm31942", Message.SentStatus.SENT, informationNotificationMessage, null);
                    InformationNotificationMessage informationNotificationMessage2=InformationNotificationMessage.obtain("已接入官方客服");
                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "xm31942", Message.SentStatus.SENT, informationNotificationMessage2, null);
                }
                // noticeOnFailure is true here, so a failed post of the user's text adds a failure
                // notice.
                postMsg(textMessage.getContent(), true);
                Log.d("ContentValues","onSend: ");
                return null;//返回为null代表不再发送消息
            }else{
                // Only the code "99" is posted, with no failure notice, and the original message
                // is still returned and sent.
                postMsg("99", false);
            }
        }
        return message;//返回Message对象 代表继续发送Message

    }

    /**
     * 提交信息给服务器
     * @param msg 信息
     */
    public void postMsg(String msg, boolean noticeOnFailure){
        // Any exception is swallowed; a failed post of the user's own text adds a local notice to
        // the conversation.
        try{
            Map<String,String> params = new HashMap<>();
            params.put("content",msg);
            HttpClient.post(mcontext, false, ConnectionIP.POST_SERVICE, params, "", new HttpResponseHandler() {

                // The response body is not read.
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onFailure(Request request, IOException e) {
                    if (noticeOnFailure) {
                        InformationNotificationMessage failNotice=InformationNotificationMessage.obtain("消息发送失败");
                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "xm31942", Message.SentStatus.SENT, failNotice, null);
                    }
                }
            });
        }catch(Exception e){

        }
    }
}
