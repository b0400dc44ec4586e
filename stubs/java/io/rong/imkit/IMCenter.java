// Stand-in for RongCloud IMKit 5.x (io.rong.imkit, not served): IMKit's entry to the message
// store. Sending runs the message interceptor, keeps the message, reports it attached, carries it
// to its receivers and reports it sent; receivers who are the connected user get it through the
// receive listeners. IMKit's views follow every change through observe().
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike IMKit, which sends and receives through the RongCloud servers, this stub keeps and
 * delivers every message in memory within this process.
 */
public class IMCenter {

    /** Told of a message whose view should be redrawn without reloading the store. */
    public interface MessageRefreshListener {
        void onRefresh(Message message);
    }

    private static final IMCenter instance = new IMCenter();

    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private final List<MessageRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MessageInterceptor interceptor;

    private IMCenter() {
        MessageStore.get().addObserver(this::notifyChanged);
        RongIMClient.addOnReceiveMessageListener(new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                MessageInterceptor i = interceptor;
                if (i != null) {
                    i.interceptReceivedMessage(message, profile.getLeft(), false, profile.isOffline());
                }
            }
        });
    }

    public static IMCenter getInstance() {
        return instance;
    }

    public void observe(Runnable observer) {
        observers.add(observer);
    }

    public void unobserve(Runnable observer) {
        observers.remove(observer);
    }

    public void addMessageRefreshListener(MessageRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void removeMessageRefreshListener(MessageRefreshListener listener) {
        refreshListeners.remove(listener);
    }

    /** Runs the observers on the main thread. */
    public void notifyChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Runnable r : observers) {
                r.run();
            }
        } else {
            main.post(this::notifyChanged);
        }
    }

    void setMessageInterceptor(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    void sendMessage(Message message, String[] onlyTo, IRongCallback.ISendMessageCallback callback) {
        MessageInterceptor i = interceptor;
        if (i != null && i.interceptOnSendMessage(message)) {
            return;
        }
        if (message.getContent() == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        MessageStore store = MessageStore.get();
        boolean connected = store.getCurrentUserId() != null;
        Message stored = store.storeOutgoing(message, Message.SentStatus.SENDING);
        if (callback != null) {
            callback.onAttached(stored);
        }
        if (!connected) {
            store.setSentStatus(stored, Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(stored, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
            ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(stored, 100);
        }
        store.setSentStatus(stored, Message.SentStatus.SENT);
        List<Message> received = store.deliver(stored, onlyTo);
        if (callback != null) {
            callback.onSuccess(stored);
        }
        if (i != null) {
            i.interceptOnSentMessage(stored);
        }
        if (!received.isEmpty()) {
            RongIMClient.dispatchReceived(received, false);
        }
    }

    /**
     * pushContent and pushData are ignored here, and progress is reported once at 100 with no
     * upload, whereas IMKit uploads the media file and reports progress as it goes.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, null, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        boolean cleared = MessageStore.get().clearUnread(type, targetId);
        if (callback != null) {
            callback.onSuccess(cleared);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    /** Redraws the message's view; the store is not changed. */
    public void refreshMessage(Message message) {
        for (MessageRefreshListener l : refreshListeners) {
            l.onRefresh(message);
        }
    }
}
