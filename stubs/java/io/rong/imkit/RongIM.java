// Stand-in for RongCloud IMKit 5.x (io.rong.imkit, not served). Connecting opens the session of
// the user the token names: a token is "<user id>" or "<user id>@<anything>", as the app's backend
// stand-in issues them. Everything else works on the in-memory MessageStore (see IMCenter).
package io.rong.imkit;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

    private static final RongIM instance = new RongIM();
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private final Map<UnReadMessageManager.IUnReadMessageObserver, Runnable> unreadChecks = new ConcurrentHashMap<>();

    public static RongIM getInstance() {
        return instance;
    }

    /** Sets up the kit over the IM library; the kit's state lives in this stand-in already. */
    public static void init(Application application, String appKey) {
        RongIMClient.init(application, appKey);
    }

    /**
     * No server checks the token as in IMKit: any token with a non-blank part before the first "@"
     * connects as that user id. The callback also runs synchronously on the caller's thread rather
     * than later.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        String userId = token == null ? "" : token.split("@", 2)[0].trim();
        if (userId.isEmpty()) {
            if (callback != null) {
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING);
        List<Message> waiting = MessageStore.get().connect(userId);
        if (callback != null) {
            callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
        if (!waiting.isEmpty()) {
            // after the caller has set up its receive listeners on success
            new Handler(Looper.getMainLooper()).post(() -> RongIMClient.dispatchReceived(waiting, true));
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    private static void reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    /**
     * isCacheUserInfo is ignored in this stub, whereas IMKit uses it to decide whether to cache
     * the user info the provider gives.
     */
    public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    /**
     * isCacheGroupInfo is ignored here in the same way.
     */
    public static void setGroupInfoProvider(UserDataProvider.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider);
    }

    public void disconnect() {
        if (MessageStore.get().getCurrentUserId() != null) {
            MessageStore.get().disconnect();
            reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
        }
    }

    public void logout() {
        disconnect();
    }

    public String getCurrentUserId() {
        return MessageStore.get().getCurrentUserId();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RouteUtils.routeToConversationActivity2(context, type, targetId, title);
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        IMCenter.getInstance().setMessageInterceptor(interceptor);
    }

    /**
     * pushContent and pushData are ignored here; IMKit uses them for the remote push notification
     * that offline receivers get.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        IMCenter.getInstance().sendMessage(message, null, callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, content), null, callback);
    }

    /** Sends a message that only the named users of the conversation receive. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, type, content),
                userIds == null ? new String[0] : userIds, callback);
    }

    /** Keeps a message in the conversation as if sent, without sending it to anyone. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        Message stored = MessageStore.get().storeOutgoing(Message.obtain(targetId, type, content), sentStatus);
        if (callback == null) {
            return;
        }
        if (stored.getSenderUserId() == null) {
            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
        } else {
            callback.onSuccess(stored);
        }
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId,
                               RongIMClient.ResultCallback<Boolean> callback) {
        boolean deleted = MessageStore.get().deleteMessages(type, targetId, null);
        if (callback != null) {
            callback.onSuccess(deleted);
        }
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        boolean deleted = MessageStore.get().deleteMessages(type, targetId, messageIds);
        if (callback != null) {
            callback.onSuccess(deleted);
        }
    }

    /** The message turns into a recall notice, for the sender and for every receiver. */
    public void recallMessage(Message message, String pushContent) {
        // pushContent is ignored and no server is asked, so the recall is applied locally at once
        // when connected. When not connected, it does nothing and gives no error.
        String userId = getCurrentUserId();
        if (userId != null) {
            MessageStore.get().replaceContent(message, new RecallNotificationMessage(userId, false));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     boolean needCreate, RongIMClient.ResultCallback<Boolean> callback) {
        boolean set = MessageStore.get().setTop(type, targetId, isTop, needCreate);
        if (callback != null) {
            callback.onSuccess(set);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!MessageStore.get().setNotificationStatus(type, targetId, status)) {
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().refreshGroupInfoCache(group);
    }

    /** Reports the unread count over the given conversation types now and at each change. */
    public void addUnReadMessageCountChangedObserver(UnReadMessageManager.IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        int[] last = {-1};
        Runnable check = () -> {
            int count = MessageStore.get().getUnreadCount(types);
            if (count != last[0]) {
                last[0] = count;
                observer.onCountChanged(count);
            }
        };
        unreadChecks.put(observer, check);
        IMCenter.getInstance().observe(check);
        check.run();
    }

    /** Stops reporting to an observer given to addUnReadMessageCountChangedObserver. */
    public void removeUnReadMessageCountChangedObserver(UnReadMessageManager.IUnReadMessageObserver observer) {
        Runnable check = unreadChecks.remove(observer);
        if (check != null) {
            IMCenter.getInstance().unobserve(check);
        }
    }

    /** The conversation view here has no new-message icon; the setting is accepted. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** The conversation view here has no unread-message icon; the setting is accepted. */
    public void enableUnreadMessageIcon(boolean enable) {
    }
}
