/*
 * Process-wide singleton that wraps RongCloud messaging behind IRCMessager and fans incoming
 * events out to registered listeners. On first getInstance the constructor picks an IMKit- or
 * IMLib-based delegate from the static mode and from which SDK classes are loadable. It then binds
 * itself as the delegate's message receiver and as the chat room client's KV listener. Sends and
 * connects go to the delegate, while KV updates go straight to RongChatRoomClient. Call
 * setDelegateMode before the first getInstance, and initWithAppKey before connecting, because
 * isConnected needs both the stored Application and a successful connect.
 */
package cn.rongcloud.messager;

import android.app.Application;
import android.text.TextUtils;

import cn.rongcloud.messager.wrapper.RCIMKitReceiver;
import cn.rongcloud.messager.wrapper.RCIMLibReceiver;
import cn.rongcloud.messager.wrapper.RCVoiceRoomClientDelegate;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RCMessager implements IRCMessager, RongChatRoomClient.KVStatusListener, IRongCoreListener.OnReceiveMessageListener {

    private final String TAG = "RCMessager";
    /**
     * Created lazily by getInstance under the class lock and never replaced afterwards.
     */
    private static RCMessager _messsager;

    /**
     * Assigned in the constructor on every branch, so it is non-null for the instance's whole
     * life.
     */
    private RCVoiceRoomClientDelegate delegate;

    private Application context;

    /**
     * Set true only by the connect success callback and set false on connect error or disconnect.
     */
    private boolean connected = false;

    private ArrayList<IRongCoreListener.OnReceiveMessageListener> msgListeners;
    private ArrayList<RongChatRoomClient.KVStatusListener> kvListeners;

    /**
     * Fully qualified names of message classes already passed to the delegate, so repeated
     * addMessageTypes calls do not register the same class twice.
     */
    private ArrayList<String> alterlyMessageTypes;

    /**
     * Static and read only in the constructor, so a change made after the first getInstance has no
     * effect on the existing instance.
     */
    private static DelegateMode mode = DelegateMode.nomal;

    private RCMessager() {
        // A null mode is treated the same as nomal, which means IMKit is preferred.
        if (mode == null || DelegateMode.nomal == mode || DelegateMode.imkit == mode) {
            // prefer IMKit, fall back to IMLib when IMKit is not on the classpath
            try {
                // The lookup only checks that the class is present; a ClassNotFoundException
                // selects the other receiver instead.
                Class.forName("io.rong.imkit.RongIM");
                VMLog.d(TAG, "RCVoiceRoomEngineImpl: init RCIMKitReceiver");
                delegate = new RCIMKitReceiver();
            } catch (ClassNotFoundException e) {
                VMLog.d(TAG, "RCVoiceRoomEngineImpl: init RCIMLibReceiver");
                delegate = new RCIMLibReceiver();
            }
        } else {
            // prefer IMLib, fall back to IMKit when IMLib is not on the classpath
            try {
                Class.forName("io.rong.imlib.RongCoreClient");
                VMLog.d(TAG, "RCVoiceRoomEngineImpl: init RCIMLibReceiver");
                delegate = new RCIMLibReceiver();
            } catch (ClassNotFoundException e) {
                VMLog.d(TAG, "RCVoiceRoomEngineImpl: init RCIMKitReceiver");
                delegate = new RCIMKitReceiver();
            }
        }

        msgListeners = new ArrayList<>(4);
        kvListeners = new ArrayList<>(4);
        alterlyMessageTypes = new ArrayList<>(16);
        // Binding happens only after a delegate exists, so both this.delegate and the listener
        // lists are ready before any callback can reach this instance.
        delegate.setReceiveMessageDelegate(this);
        RongChatRoomClient.getInstance().setKVStatusListener(this);
    }

    /**
     * Double-checked creation, so only the first caller runs the constructor and its delegate
     * selection.
     */
    public static IRCMessager getInstance() {
        if (_messsager == null) {
            synchronized (RCMessager.class) {
                if (_messsager == null) {
                    _messsager = new RCMessager();
                }
            }
        }
        return _messsager;
    }

    /**
     * Takes effect only if called before the first getInstance, because the mode is read during
     * construction.
     */
    public static void setDelegateMode(DelegateMode m) {
        mode = m;
    }

    @Override
    public void addKVStatusListener(RongChatRoomClient.KVStatusListener kvStatusListener) {
        // Null is ignored, and a listener that is already present (by equals) is not added again,
        // so it is notified once per event.
        if (kvStatusListener == null) {
            return;
        }
        if (!this.kvListeners.contains(kvStatusListener)) {
            this.kvListeners.add(kvStatusListener);
        }

    }

    @Override
    public void addMessageTypes(Class<? extends MessageContent>... classes) {
        // Keeps only classes not seen before; calling with A,B and then with A,C registers A and B
        // first, then only C.
        List<Class<? extends MessageContent>> needRegisters = new ArrayList<>();
        for (Class<? extends MessageContent> c : classes) {
            String objectName = c.getName();
            if (!alterlyMessageTypes.contains(objectName)) {
                alterlyMessageTypes.add(objectName);
                needRegisters.add(c);
            }
        }
        int size = needRegisters.size();
        VMLog.v(TAG, "registerMessageTypes:size = " + size);
        // When every class was already known, size is 0 and the delegate is not called at all.
        if (size > 0) {
            @SuppressWarnings("unchecked")
            Class<? extends MessageContent>[] messageTypes = new Class[size];
            for (int i = 0; i < size; i++) {
                messageTypes[i] = needRegisters.get(i);
            }
            delegate.registerMessageTypes(messageTypes);
        }
    }

    @Override
    public void addOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        if (listener == null) {
            return;
        }
        if (!this.msgListeners.contains(listener)) {
            this.msgListeners.add(listener);
        }
    }

    @Override
    public synchronized void connectWithToken(String token, ConnectCallback callback) {
        // If already connected and the SDK reports a non-empty current user id, success is
        // reported at once with that id and no new connection is attempted.
        String userId = RongCoreClient.getInstance().getCurrentUserId();
        if (isConnected() && !TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onSuccess(userId);
            }
            return;
        }
        // The wrapper updates the connected flag before forwarding, and each forward tolerates a
        // null callback.
        this.delegate.connectWithToken(token, new ConnectCallback() {
            @Override
            public void onDatabaseOpened(int i) {
                if (callback != null) {
                    callback.onDatabaseOpened(i);
                }
            }

            @Override
            public void onError(int i) {
                connected = false;
                if (callback != null) {
                    callback.onError(i);
                }
            }

            @Override
            public void onSuccess(String s) {
                connected = true;
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }
        });
    }

    @Override
    public void disconnect(boolean receivePush) {
        // The flag is cleared right after asking the delegate to disconnect, without waiting for
        // any result.
        delegate.disconnect(receivePush);
        connected = false;
    }

    @Override
    public Application getApplication() {
        return context;
    }

    @Override
    public void initWithAppKey(Application context, String appKey) {
        // Storing the context matters beyond getApplication, because isConnected returns false
        // while it is null.
        this.context = context;
        this.delegate.initWithAppKey(context, appKey);
    }

    @Override
    public boolean isConnected() {
        // A successful connect alone is not enough; initWithAppKey must also have stored a
        // non-null Application.
        return context != null && connected;
    }

    @Override
    public void onChatRoomKVRemove(String roomId, Map<String, String> map) {
        // Dispatch rule: only the first VRKVStatusListener whose getRoomId equals roomId receives
        // the event. If none matches, every listener that is not a VRKVStatusListener receives it
        // instead. For example, with a room-bound listener for "a" and a generic listener G, an
        // event for "a" reaches only the room-bound one, and an event for "b" reaches only G.
        boolean has = false;
        for (RongChatRoomClient.KVStatusListener listener : kvListeners) {
            if (listener instanceof VRKVStatusListener) {
                VRKVStatusListener l = (VRKVStatusListener) listener;
                if (roomId.equals(l.getRoomId())) {
                    listener.onChatRoomKVRemove(roomId, map);
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            for (RongChatRoomClient.KVStatusListener listener : kvListeners) {
                if (!(listener instanceof VRKVStatusListener)) {
                    listener.onChatRoomKVRemove(roomId, map);
                }
            }
        }
    }

    @Override
    public void onChatRoomKVSync(String roomId) {
        // Uses the same exclusive room-match-then-generic-fallback rule as onChatRoomKVRemove.
        boolean has = false;
        for (RongChatRoomClient.KVStatusListener listener : kvListeners) {
            if (listener instanceof VRKVStatusListener) {
                VRKVStatusListener l = (VRKVStatusListener) listener;
                if (roomId.equals(l.getRoomId())) {
                    listener.onChatRoomKVSync(roomId);
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            for (RongChatRoomClient.KVStatusListener listener : kvListeners) {
                if (!(listener instanceof VRKVStatusListener)) {
                    listener.onChatRoomKVSync(roomId);
                }
            }
        }
    }

    @Override
    public void onChatRoomKVUpdate(String roomId, Map<String, String> map) {
        // Uses the same exclusive room-match-then-generic-fallback rule as onChatRoomKVRemove.
        boolean has = false;
        for (RongChatRoomClient.KVStatusListener listener : kvListeners) {
            if (listener instanceof VRKVStatusListener) {
                VRKVStatusListener l = (VRKVStatusListener) listener;
                if (roomId.equals(l.getRoomId())) {
                    listener.onChatRoomKVUpdate(roomId, map);
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            for (RongChatRoomClient.KVStatusListener listener : kvListeners) {
                if (!(listener instanceof VRKVStatusListener)) {
                    listener.onChatRoomKVUpdate(roomId, map);
                }
            }
        }
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // A null message is logged with an empty name but is still passed to every listener.
        VMLog.d(TAG, "onReceived: objectName = " + (message == null ? "" : message.getObjectName()));
        // Every registered listener is called in registration order; their return values are
        // ignored.
        for (IRongCoreListener.OnReceiveMessageListener listener : msgListeners) {
            listener.onReceived(message, i);
        }
        // Always returns false, whatever the listeners did with the message.
        return false;
    }

    @Override
    public void removeKVStatusListener(RongChatRoomClient.KVStatusListener kvStatusListener) {
        if (kvStatusListener == null) {
            return;
        }
        // Removal uses equals; removing a listener that is not registered changes nothing.
        this.kvListeners.remove(kvStatusListener);
    }

    @Override
    public void removeOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        if (listener == null) {
            return;
        }
        this.msgListeners.remove(listener);
    }

    @Override
    public void sendChatRoomMessage(String roomId, MessageContent content, SendMessageCallback callback) {
        // Shortcut for sendMessage with the conversation type fixed to CHATROOM.
        delegate.sendMessage(Conversation.ConversationType.CHATROOM, roomId, content, callback);
    }

    @Override
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, SendMessageCallback callback) {
        delegate.sendMessage(type, targetId, content, callback);
    }

    @Override
    public void updateKV(String roomId, String k, String v, boolean overWrite, boolean sendNotification, IResultBack<String> resultBack) {
        VMLog.d(TAG, "updateKV: roomId " + roomId + " k = " + k + " v = " + v);
        RongChatRoomClient.getInstance()
                .forceSetChatRoomEntry(roomId, k, v, overWrite, sendNotification, "", new IRongCoreCallback.OperationCallback() {
                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode e) {
                        VMLog.e(TAG, "updateKv#forceSetChatRoomEntry", e);
                        // On failure the SDK error code becomes the result code and its message
                        // becomes the payload.
                        resultBack.onResult(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess() {
                        // Success is reported with IResultBack.ok as the code.
                        resultBack.onResult(IResultBack.ok, "");
                    }
                });
    }
}
