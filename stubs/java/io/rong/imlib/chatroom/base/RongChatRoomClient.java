// Stand-in for RongCloud IMLib 5.x chat rooms (io.rong.imlib.chatroom.base, not served). A user
// who joins a chat room gets its messages (MessageStore) until quitting it. Each chat
// room keeps its key/value entries in memory; every change is reported to the KV listener,
// including changes this user makes. An entry set with autoDelete goes away when the user who set
// it leaves the room.
package io.rong.imlib.chatroom.base;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.MessageStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RongChatRoomClient {

    public interface KVStatusListener {
        void onChatRoomKVSync(String roomId);

        void onChatRoomKVUpdate(String roomId, Map<String, String> chatRoomKvMap);

        void onChatRoomKVRemove(String roomId, Map<String, String> chatRoomKvMap);
    }

    private static final RongChatRoomClient instance = new RongChatRoomClient();

    /** room id to key to entry */
    private final Map<String, Map<String, String[]>> rooms = new HashMap<>();
    private KVStatusListener kvStatusListener;

    public static RongChatRoomClient getInstance() {
        return instance;
    }

    public void setKVStatusListener(KVStatusListener listener) {
        kvStatusListener = listener;
    }

    /**
     * Joins the chat room (its messages are not kept here, so defMessageCount fetches nothing); once
     * joined, the room's entries are reported to the KV listener, then the sync.
     */
    public void joinChatRoom(String roomId, int defMessageCount, IRongCoreCallback.OperationCallback callback) {
        if (MessageStore.get().getCurrentUserId() == null || roomId == null) {
            if (callback != null) {
                callback.onError(roomId == null ? IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR
                        : IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        MessageStore.get().joinChatRoom(roomId, MessageStore.get().getCurrentUserId(), true);
        Map<String, String> entries = new HashMap<>();
        synchronized (rooms) {
            Map<String, String[]> room = rooms.get(roomId);
            if (room != null) {
                for (Map.Entry<String, String[]> e : room.entrySet()) {
                    entries.put(e.getKey(), e.getValue()[0]);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (kvStatusListener != null) {
            if (!entries.isEmpty()) {
                kvStatusListener.onChatRoomKVUpdate(roomId, entries);
            }
            kvStatusListener.onChatRoomKVSync(roomId);
        }
    }

    public void forceSetChatRoomEntry(String roomId, String key, String value, boolean sendNotification,
                                      boolean autoDelete, String notificationExtra,
                                      IRongCoreCallback.OperationCallback callback) {
        String userId = MessageStore.get().getCurrentUserId();
        if (userId == null || roomId == null || key == null) {
            if (callback != null) {
                callback.onError(userId == null ? IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE
                        : IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (rooms) {
            rooms.computeIfAbsent(roomId, k -> new HashMap<>())
                    .put(key, new String[]{value, autoDelete ? userId : null});
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (kvStatusListener != null) {
            Map<String, String> changed = new HashMap<>();
            changed.put(key, value);
            kvStatusListener.onChatRoomKVUpdate(roomId, changed);
        }
    }

    public void quitChatRoom(String roomId, IRongCoreCallback.OperationCallback callback) {
        String userId = MessageStore.get().getCurrentUserId();
        if (userId != null && roomId != null) {
            MessageStore.get().joinChatRoom(roomId, userId, false);
        }
        Map<String, String> removed = new HashMap<>();
        synchronized (rooms) {
            Map<String, String[]> entries = rooms.get(roomId);
            if (entries != null && userId != null) {
                Iterator<Map.Entry<String, String[]>> it = entries.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String[]> e = it.next();
                    if (userId.equals(e.getValue()[1])) {
                        removed.put(e.getKey(), e.getValue()[0]);
                        it.remove();
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (!removed.isEmpty() && kvStatusListener != null) {
            kvStatusListener.onChatRoomKVRemove(roomId, removed);
        }
    }
}
