/*
 * Adapts the RCVoiceRoomClientDelegate calls to the IM SDK using only the IMLib client
 * RongIMClient, for init, connect, disconnect, message types and sending. The constructor adds one
 * receive listener. That listener hands each message to the listener stored by
 * setReceiveMessageDelegate, or drops it while none is stored. Connect and send results are passed
 * on with the SDK enums reduced to integers, and send errors also keep their text.
 */
package cn.rongcloud.messager.wrapper;

import android.app.Application;

import cn.rongcloud.messager.ConnectCallback;
import cn.rongcloud.messager.SendMessageCallback;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

import java.util.Arrays;

/**
 * RCMessager's IM client over IMLib (RongIMClient).
 */
public class RCIMLibReceiver implements RCVoiceRoomClientDelegate {

    private static final String TAG = "RCIMLibReceiver";

    /**
     * Null until setReceiveMessageDelegate is called, and whenever it is set back to null;
     * messages received then are dropped.
     */
    private IRongCoreListener.OnReceiveMessageListener receiveListener;

    public RCIMLibReceiver() {
        // Added once per instance at construction, so received messages reach this object from the
        // start.
        RongIMClient.addOnReceiveMessageListener(new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                // The field is copied into a local first, so clearing the delegate during delivery
                // cannot cause a null dereference between the check and the call.
                IRongCoreListener.OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    // The second argument is the number of messages still pending in the batch,
                    // taken from the received profile.
                    listener.onReceived(message, profile.getLeft());
                }
            }
        });
    }

    @Override
    public void initWithAppKey(Application context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    @Override
    public void connectWithToken(String token, final ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // No null check here: connectWithToken requires a callback, while sendMessage
                // accepts none.
                callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Logged with the full enum, since the callback only receives its integer value.
                VMLog.e(TAG, "connectWithToken", errorCode);
                callback.onError(errorCode.getValue());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                callback.onDatabaseOpened(status.getValue());
            }
        });
    }

    /**
     * IMLib here only disconnects, whatever the push choice.
     */
    @Override
    public void disconnect(boolean receivePush) {
        // receivePush is not read, so both values end in the same plain disconnect.
        RongIMClient.getInstance().disconnect();
    }

    @Override
    public void registerMessageTypes(Class<? extends MessageContent>[] messageTypes) {
        // The array is passed on as a fixed-size list view.
        RongIMClient.registerMessageType(Arrays.asList(messageTypes));
    }

    @Override
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, final SendMessageCallback callback) {
        // The nulls stand for the push content and push data arguments of the SDK call, so no
        // custom push text is attached.
        RongIMClient.getInstance().sendMessage(type, targetId, content, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // The send proceeds even when the callback is null; only the reporting is skipped.
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    // The SDK error code is flattened into its value and message for the
                    // messager-level callback.
                    callback.onError(message, errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public void setReceiveMessageDelegate(IRongCoreListener.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }
}
