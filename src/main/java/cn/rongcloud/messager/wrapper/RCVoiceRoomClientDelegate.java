package cn.rongcloud.messager.wrapper;

import android.app.Application;

import cn.rongcloud.messager.ConnectCallback;
import cn.rongcloud.messager.SendMessageCallback;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * The IM client RCMessager works through: IMKit's or IMLib's, whichever is on the class path.
 */
public interface RCVoiceRoomClientDelegate {

    void initWithAppKey(Application context, String appKey);

    void connectWithToken(String token, ConnectCallback callback);

    void disconnect(boolean receivePush);

    void registerMessageTypes(Class<? extends MessageContent>[] messageTypes);

    void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, SendMessageCallback callback);

    /**
     * Every message received from then on goes to the listener.
     */
    void setReceiveMessageDelegate(IRongCoreListener.OnReceiveMessageListener listener);
}
