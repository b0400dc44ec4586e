/*
 * Runs a voice room in a bound service: the screen's calls on the stub become voice room engine
 * calls, and events go back through the one registered IClientCallback. onCreate creates and
 * initialises the engine and adds both listeners, and onDestroy undoes that and drops the
 * callback. The engine's room listener and the IM listener share the volatile callback field: each
 * reads it before delivering, and each clears it when a call to the screen fails. Engine results
 * are only written to the log, never passed back to the screen.
 */
package com.dorrovan.audio.room.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dorrovan.audio.room.R;

import java.util.List;

import cn.rongcloud.messager.RCMessager;
import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCPKInfo;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The voice room service the room screen binds: the room's connection and audio, through the voice
 * room engine. Room messages are text messages carrying the sender's JSON; they reach the
 * registered callback as updateRoomData, and the server's system messages to this user as
 * updateFromUserData. Seats, roles and the room's state are the server's: it tells them in its
 * messages, and the screen opens or closes the microphone from them.
 */
public class RemoteService extends Service {

    private static final String TAG = "RemoteService";

    /**
     * Set in onCreate, which Android runs before onBind hands out the binder, so every binder
     * method can use it.
     */
    private IRCVoiceRoomEngine engine;
    /**
     * Set by registerCallbackMsg, cleared by the listeners after a failed call and by onDestroy.
     * It is volatile so each thread sees the latest value. Readers copy it to a local first, so a
     * clearing between the null check and the call cannot cause a NullPointerException.
     */
    private volatile IClientCallback callback;
    /**
     * Held here: the engine keeps its listener only weakly.
     */
    private final RoomEvents roomEvents = new RoomEvents();

    private final IRongCoreListener.OnReceiveMessageListener userMessages = (message, left) -> {
        // Only text messages in SYSTEM conversations are passed on; any other message is ignored
        // here.
        if (message != null && message.getConversationType() == Conversation.ConversationType.SYSTEM
                && message.getContent() instanceof TextMessage) {
            String data = ((TextMessage) message.getContent()).getContent();
            IClientCallback c = callback;
            if (c != null) {
                try {
                    c.updateFromUserData(message.getSenderUserId(), data);
                } catch (RemoteException e) {
                    Log.e(TAG, "updateFromUserData", e);
                    callback = null;
                }
            }
        }
        return false;
    };

    private final IMyAidlInterface.Stub binder = new IMyAidlInterface.Stub() {
        @Override
        public void connectSocketService(String roomId, String token) {
            // The token is not used, and the microphone starts closed.
            join(roomId, false);
        }

        /**
         * The engine joins as the user connected to IM; the RTC here needs no token.
         */
        @Override
        public void joinRoom(String roomId, String token, String userId, boolean openMic) {
            Log.i(TAG, "joinRoom: " + roomId + " as " + userId);
            join(roomId, openMic);
        }

        @Override
        public void openOrCloseMic(boolean open) {
            // The engine's switch disables recording, so it takes the opposite of open: true
            // enables recording.
            engine.disableAudioRecording(!open);
        }

        @Override
        public int switchSpeaker(boolean speakerOn) {
            engine.enableSpeaker(speakerOn);
            // Always returns 0, whatever the engine does; this call has no failure result.
            return 0;
        }

        @Override
        public void sendRoomMsg(String json) {
            // The JSON travels as a text message's content, the form that RoomEvents unwraps for
            // updateRoomData. Success or failure is only logged.
            engine.sendRoomMessage(TextMessage.obtain(json), logged("sendRoomMsg"));
        }

        @Override
        public void registerCallbackMsg(IClientCallback clientCallback) {
            // Replaces any earlier callback; null stops delivery.
            callback = clientCallback;
        }

        @Override
        public void destroyRoom() {
            // Leaving does not unregister the callback, and the engine's result is only logged.
            engine.leaveRoom(logged("destroyRoom"));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine is a shared instance, initialised with the app key from resources. Its room
        // listener is set and the IM listener added here, and each is undone in onDestroy.
        engine = RCVoiceRoomEngine.getInstance();
        engine.initWithAppKey(getApplication(), getString(R.string.rong_app_key));
        engine.setVoiceRoomEventListener(roomEvents);
        RCMessager.getInstance().addOnReceiveMessageListener(userMessages);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Reverses onCreate: both listeners are detached before the callback is cleared.
        RCMessager.getInstance().removeOnReceiveMessageListener(userMessages);
        engine.setVoiceRoomEventListener(null);
        callback = null;
        super.onDestroy();
    }

    private void join(String roomId, boolean openMic) {
        // The recording switch is set before joinRoom, so the room is entered with the microphone
        // already open or closed as asked.
        engine.disableAudioRecording(!openMic);
        engine.joinRoom(roomId, logged("joinRoom " + roomId));
    }

    /**
     * Gives each engine call a callback that only logs its outcome under the label given.
     */
    private static RCVoiceRoomCallback logged(String what) {
        return new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, what + ": done");
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, what + ": " + code + " " + message);
            }
        };
    }

    /**
     * Hands the room's text messages to the screen; the engine's other events say nothing the
     * server's messages do not.
     */
    private class RoomEvents implements RCVoiceRoomEventListener {
        @Override
        public void onMessageReceived(Message message) {
            IClientCallback c = callback;
            // Messages that arrive while no callback is registered, or that have non-text content,
            // are dropped, not queued.
            if (c == null || !(message.getContent() instanceof TextMessage)) {
                return;
            }
            try {
                c.updateRoomData(message.getSenderUserId(), ((TextMessage) message.getContent()).getContent());
            } catch (RemoteException e) {
                // As in userMessages, a failed call drops the callback until a new one is
                // registered.
                Log.e(TAG, "updateRoomData", e);
                callback = null;
            }
        }

        /**
         * This and the remaining events have empty bodies, so none of them reaches the screen.
         */
        @Override
        public void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo) {
        }

        @Override
        public void onSeatInfoUpdate(List<RCVoiceSeatInfo> seatInfoList) {
        }

        @Override
        public void onUserEnterSeat(int index, String userId) {
        }

        @Override
        public void onUserLeaveSeat(int index, String userId) {
        }

        @Override
        public void onPickSeatReceivedFrom(String userId) {
        }

        @Override
        public void onRequestSeatRejected() {
        }

        @Override
        public void onRequestSeatAccepted() {
        }

        @Override
        public void onRequestSeatListChanged() {
        }

        @Override
        public void onKickSeatReceived(int index) {
        }

        @Override
        public void onSeatMute(int index, boolean isMute) {
        }

        @Override
        public void onSeatLock(int index, boolean isLock) {
        }

        @Override
        public void onSpeakingStateChanged(int index, boolean speakingState) {
        }

        @Override
        public void onInvitationReceived(String inviterUid, String inviteeUid, String extra) {
        }

        @Override
        public void onInvitationCancelled(String inviteeUid) {
        }

        @Override
        public void onInvitationAccepted(String inviteeUid) {
        }

        @Override
        public void onInvitationRejected(String inviteeUid) {
        }

        @Override
        public void onAudienceEnter(String userId) {
        }

        @Override
        public void onAudienceExit(String userId) {
        }

        @Override
        public void onRoomKVReady() {
        }

        @Override
        public void onRoomNotificationReceived(String key, String value) {
        }

        @Override
        public void onNetworkStatus(int rtt) {
        }

        @Override
        public void onUserReceiveKickOutRoom(String userId, String reason) {
        }

        @Override
        public void onPKGoing(RCPKInfo pkInfo) {
        }

        @Override
        public void onReveivePKInvitation(String senderRoomId, String targetRoomId) {
        }

        @Override
        public void onPKInvitationCanceled(String senderRoomId, String targetRoomId) {
        }

        @Override
        public void onPKInvitationIgnored(String senderRoomId, String targetRoomId) {
        }

        @Override
        public void onPKInvitationRejected(String senderRoomId, String targetRoomId) {
        }

        @Override
        public void onPKFinish() {
        }
    }
}
