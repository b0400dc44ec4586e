/*
 * Adapts the RCVoiceRoomClientDelegate calls to the IM SDK. Init, connect, disconnect or logout,
 * and sending go through the IMKit entry point RongIM. Registering message types and receiving go
 * through RongIMClient directly. The constructor adds one receive listener for the life of the
 * object. That listener forwards each message to whatever listener setReceiveMessageDelegate
 * stored last, so the delegate can be swapped or cleared without registering again. SDK error
 * enums are reduced to their integer values, and send errors also keep their text, before they
 * reach the messager callbacks.
 */
package cn.rongcloud.messager.wrapper;

import android.app.Application;

import cn.rongcloud.messager.ConnectCallback;
import cn.rongcloud.messager.SendMessageCallback;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imkit.RongIM;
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
 * RCMessager's IM client over IMKit (RongIM).
 */
public class RCIMKitReceiver implements RCVoiceRoomClientDelegate {

    private static final String TAG = "RCIMKitReceiver";

    /**
     * Written by setReceiveMessageDelegate and read on each received message; while it is null,
     * received messages are dropped here.
     */
    private IRongCoreListener.OnReceiveMessageListener receiveListener;

    public RCIMKitReceiver() {
        // Each instance adds its own listener at construction, so two instances would each forward
        // every received message.
        RongIMClient.addOnReceiveMessageListener(new OnReceiveMessageWrapperListener() {
            @Override
            public void onReceivedMessage(Message message, ReceivedProfile profile) {
                // Reading the field once into a local keeps a concurrent
                // setReceiveMessageDelegate(null) from turning the null check and the call into
                // two different values.
                IRongCoreListener.OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    // getLeft() passes on how many messages of the current batch are still to
                    // come, the int the older listener takes as its second argument.
                    listener.onReceived(message, profile.getLeft());
                }
            }
        });
    }

    @Override
    public void initWithAppKey(Application context, String appKey) {
        RongIM.init(context, appKey);
    }

    @Override
    public void connectWithToken(String token, final ConnectCallback callback) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The callback is used without a null check, unlike in sendMessage, so
                // connectWithToken needs a non-null callback.
                callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // The error is logged with its enum before it is reduced to the integer the
                // messager callback takes.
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
     * Without push, the session is logged out rather than only disconnected.
     */
    @Override
    public void disconnect(boolean receivePush) {
        if (receivePush) {
            RongIM.getInstance().disconnect();
        } else {
            RongIM.getInstance().logout();
        }
    }

    @Override
    public void registerMessageTypes(Class<? extends MessageContent>[] messageTypes) {
        // Arrays.asList wraps the array as a fixed-size list view for the SDK call.
        RongIMClient.registerMessageType(Arrays.asList(messageTypes));
    }

    @Override
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, final SendMessageCallback callback) {
        // The two nulls are the SDK's push content and push data arguments, so the message carries
        // no custom push text.
        RongIM.getInstance().sendMessage(type, targetId, content, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // A null callback is allowed: the message is still sent, and its outcome is not
                // reported.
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
                    // The SDK error is split into its numeric code and its description for the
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
