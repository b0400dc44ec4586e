package cn.rongcloud.messager;

import android.app.Application;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * Messaging facade; RCMessager is the single instance, so listeners and message types added here
 * are shared process-wide.
 */
public interface IRCMessager {

    /**
     * A null listener, or one already added (by equals), is ignored.
     */
    void addKVStatusListener(RongChatRoomClient.KVStatusListener kvStatusListener);

    /**
     * Each class is registered once, matched by class name across all calls; repeats are skipped.
     */
    void addMessageTypes(Class<? extends MessageContent>... classes);

    void addOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener);

    /**
     * 与融云服务器建立连接；已连接时直接回调当前用户 id。
     *
     * @param token    调用服务端 API 获取的 token
     * @param callback 连接回调
     */
    void connectWithToken(final String token, final ConnectCallback callback);

    /**
     * SDK 与融云服务器连接服务的断开接口。
     *
     * @param receivePush 是否在断开后继续接收远程推送
     */
    void disconnect(boolean receivePush);

    /**
     * 发送消息到聊天室。
     *
     * @param roomId   聊天室会话id
     * @param content  消息内容
     * @param callback 回调
     */
    void sendChatRoomMessage(String roomId, MessageContent content, SendMessageCallback callback);

    /**
     * 发送普通消息到目标会话
     *
     * @param type     会话类型
     * @param targetId 目标会话id
     * @param content  消息体
     * @param callback 回调
     */
    void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, SendMessageCallback callback);

    void removeKVStatusListener(RongChatRoomClient.KVStatusListener kvStatusListener);

    void removeOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener);

    /**
     * 发送聊天室键值
     * @param roomId 聊天室id
     * @param key 键
     * @param val 值
     */
    void updateKV(String roomId, String key, String val, boolean overWrite, boolean sendNotification, IResultBack<String> callback);

    Application getApplication();

    /**
     * Must run before connecting: isConnected stays false until a context is set here.
     */
    void initWithAppKey(Application context, String appKey);

    boolean isConnected();
}
