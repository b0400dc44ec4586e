// Stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served). There is no RongCloud server: the
// client works on the in-memory MessageStore of this machine, and every callback is answered at
// once, on the calling thread.
package io.rong.imlib;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "not connected"),
        PARAMETER_ERROR(33003, "invalid parameter");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTING, CONNECTED, UNCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static final int VIDEO_LIMIT_SECONDS = 120;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The app key picks the RongCloud app on the server; the one in-memory store serves any key. */
    public static void init(Context context, String appKey) {
    }

    /** The session logic is the IMKit stand-in's (IMKit's connect is this one there). */
    public static void connect(String token, ConnectCallback callback) {
        RongIM.connect(token, callback);
    }

    /** The store decodes any content type by reflection, so registering only checks each type's tag. */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            Message.objectNameOf(type);
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIM.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void disconnect() {
        RongIM.getInstance().disconnect();
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    /** Hands the messages that reached the connected user to the receive listeners, in order. */
    public static void dispatchReceived(List<Message> received, boolean offline) {
        for (int i = 0; i < received.size(); i++) {
            ReceivedProfile profile = new ReceivedProfile(received.size() - 1 - i, offline);
            for (OnReceiveMessageWrapperListener l : receiveListeners) {
                l.onReceivedMessage(received.get(i), profile);
            }
        }
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c = MessageStore.get().getConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(c);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = MessageStore.get().removeConversation(type, targetId);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /** Deletes the conversation's messages sent up to recordTime (0: all of them). */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        MessageStore.get().deleteMessagesUpTo(type, targetId, recordTime == 0 ? Long.MAX_VALUE : recordTime);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages, OperationCallback callback) {
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) {
            ids[i] = messages[i].getMessageId();
        }
        MessageStore.get().deleteMessages(type, targetId, ids);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        boolean set = MessageStore.get().setMessageExtra(messageId, extra);
        if (callback != null) {
            callback.onSuccess(set);
        }
    }

    /** The longest video, in seconds, a message may carry. */
    public int getVideoLimitTime() {
        return VIDEO_LIMIT_SECONDS;
    }

    /** Chat room messages are not kept, so leaving a room only needs answering. */
    public void quitChatRoom(String roomId, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** No push notifications are shown on this machine; the setting is accepted. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** No push notifications are shown on this machine; the setting is accepted. */
    public void setPushContentShowStatus(boolean showContent, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
