/*
 * Implements the voice room operations over three services: chat room KV writes through
 * RCMessager, chat room and private messages, and RTC room joins through RCRTCEngine. Each public
 * operation first checks the kept state (the seats in VoiceSeatStore, roomInfo, the RTC rooms) and
 * then starts an asynchronous chain; each reporting path posts the caller's callback to the main
 * thread through runOnMainThread. The volatile fields make up the state of one room. enter resets
 * them together with the seat store, the pending seats and the joined users, so each join starts
 * from nothing and shutdownInner leaves nothing behind. Incoming KV updates, KV removals and
 * messages are queued onto the engine thread. There applyEntries, finishPK and onMessage compare
 * them with the kept state and fire events only for what really changed.
 */
package cn.rongcloud.voiceroom.engine;

import android.app.Application;
import android.text.TextUtils;

import cn.rongcloud.messager.IRCMessager;
import cn.rongcloud.messager.IResultBack;
import cn.rongcloud.messager.RCMessager;
import cn.rongcloud.messager.SendMessageCallback;
import cn.rongcloud.messager.VRKVStatusListener;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCOtherRoom;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.RCRTCRoomConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.AudioQuality;
import cn.rongcloud.voiceroom.model.AudioScenario;
import cn.rongcloud.voiceroom.model.PKResponse;
import cn.rongcloud.voiceroom.model.RCPKInfo;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceRoomNotificationMessage;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.VoiceRoomErrorCode;
import cn.rongcloud.voiceroom.utils.JsonUtils;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The voice room engine. The room is a chat room (messages, and KV entries holding the room info,
 * one entry per seat and the PK info) and an RTC room (audience listen, broadcasters on seats
 * publish). Each operation chains through the callback classes of this package; changes made by
 * others arrive as KV updates and notifications, are kept here and in VoiceSeatStore, and are
 * reported to the event listener. Reached through RCVoiceRoomEngine.getInstance(), whose proxy runs
 * the operations one after another on EngineHandlerThread; KV and message events are handled on
 * that thread too.
 */
public class EngineFactory extends RCVoiceRoomEngine implements IRCVoiceRoomEngine {

    private static final String TAG = "RCVoiceRoomEngineImpl";
    /**
     * Every member of the room reads and writes these same KV keys and notice names, so the
     * strings must match the other clients' exactly.
     */
    private static final String ROOM_INFO_KEY = "RCVoiceRoomInfoKey";
    /**
     * A seat's key is this prefix plus its zero-based index: seat 3 is RCVoiceRoomSeatInfoKey_3.
     * applyEntries parses the index back from the suffix.
     */
    private static final String SEAT_INFO_KEY_PREFIX = "RCVoiceRoomSeatInfoKey_";
    private static final String PK_INFO_KEY = "RCVoiceRoomPKInfoKey";
    private static final String AUDIENCE_JOIN = "RCAudienceJoinRoom";
    private static final String AUDIENCE_LEAVE = "RCAudienceLeaveRoom";
    private static final String PK_RESPONSE = "RCVoiceRoomPKResponse";

    /**
     * Set only after every registration in initWithAppKey is done.
     */
    volatile boolean isInit;
    /**
     * Taken from the IM connection by enter each time a room is entered, so the user must be
     * connected before createAndJoinRoom or joinRoom.
     */
    volatile String userId;
    volatile String roomId;
    /**
     * enter always sets this equal to roomId; KV writes and room messages use this field, while
     * RTC joins use roomId.
     */
    volatile String chatRoomId;
    /**
     * Null after each enter until set again; lockOtherSeats and muteOtherSeats fail while it is
     * null, and createSeatKv reads its seat count.
     */
    volatile RCVoiceRoomInfo roomInfo;
    /**
     * onMessage treats null as the join still going on and keeps audience join notices for
     * userSync until it is set.
     */
    volatile RCRTCRoom rtcRoom;
    /**
     * The other room joined for a PK; mutePKUser needs it, and finishPK and shutdownInner leave
     * it.
     */
    volatile RCRTCOtherRoom otherRoom;
    /**
     * The last PK info applied; applyEntries compares new PK entries against it, and finishPK does
     * nothing while it is null.
     */
    volatile RCPKInfo pkInfo;
    volatile RCRTCLiveInfo liveInfo;
    /**
     * Users who announced entering while this engine's own join was still going on; the join
     * reports them once done, then clears them.
     */
    final List<String> joinedUsers = Collections.synchronizedList(new ArrayList<>());
    /**
     * Seat entries that arrived before the room info gave the number of seats.
     */
    final Map<Integer, RCVoiceSeatInfo> pendingSeats = new ConcurrentHashMap<>();
    /**
     * Registered on each RTC room joined; the RTC room's own events need no handling here.
     */
    final IRCRTCRoomEventsListener roomListener = new IRCRTCRoomEventsListener() {
    };

    /**
     * Holds the wrapper made by EventListenerProxies, not the caller's listener object.
     */
    private volatile RCVoiceRoomEventListener eventListener;
    /**
     * The user's own microphone choice, kept apart from the seat's mute flag so that either one
     * can turn the microphone off.
     */
    private volatile boolean recordingDisabled;

    private final VRKVStatusListener kvListener = new VRKVStatusListener() {
        @Override
        public String getRoomId() {
            // Null while no room is entered, since enter(null) clears it.
            return chatRoomId;
        }

        @Override
        public void onChatRoomKVSync(String roomId) {
            // The ready event is posted on the engine thread too, so it stays in order with the
            // entry updates queued before it.
            onEngineThread(() -> {
                RCVoiceRoomEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onRoomKVReady();
                }
            });
        }

        @Override
        public void onChatRoomKVUpdate(String roomId, Map<String, String> entries) {
            // The entries are copied on the calling thread before queueing, so later changes to
            // the caller's map cannot reach applyEntries.
            Map<String, String> copy = new HashMap<>(entries);
            onEngineThread(() -> applyEntries(copy));
        }

        @Override
        public void onChatRoomKVRemove(String roomId, Map<String, String> entries) {
            // Only the removal of the PK entry is acted on; removed seat or room info entries
            // change nothing here.
            if (entries.containsKey(PK_INFO_KEY)) {
                onEngineThread(() -> finishPK());
            }
        }
    };

    private final IRongCoreListener.OnReceiveMessageListener messageListener = (message, left) -> {
        // A null message is dropped before anything is queued; every other message is handled
        // later, on the engine thread.
        if (message != null) {
            onEngineThread(() -> onMessage(message));
        }
        return false;
    };

    /**
     * Private: instances come only from createEngine.
     */
    private EngineFactory() {
    }

    public static RCVoiceRoomEngine createEngine() {
        return new EngineFactory();
    }

    // ---------------------------------------------------------------- operations

    @Override
    public void initWithAppKey(Application context, String appKey) {
        IRCMessager messager = RCMessager.getInstance();
        messager.initWithAppKey(context, appKey);
        // Every engine notice (audience join and leave, PK answers, other room notices) travels as
        // this type, so it is registered during init.
        messager.addMessageTypes(RCVoiceRoomNotificationMessage.class);
        messager.addKVStatusListener(kvListener);
        // Both listeners are added before isInit is set, so events can already arrive while isInit
        // is still false.
        messager.addOnReceiveMessageListener(messageListener);
        isInit = true;
    }

    @Override
    public void setVoiceRoomEventListener(RCVoiceRoomEventListener listener) {
        if (listener == null) {
            // The proxy is cleared before the reference is dropped, so no event can still be
            // delivered to the old listener afterwards.
            EventListenerProxies.clearProxy();
            eventListener = null;
        } else {
            eventListener = EventListenerProxies.wrap(listener);
        }
    }

    @Override
    public void createAndJoinRoom(String roomId, RCVoiceRoomInfo roomInfo, RCVoiceRoomCallback callback) {
        // enter resets the previous room's seats, PK and RTC rooms before the join starts, even if
        // the join then fails.
        enter(roomId);
        // A count of -1 makes the chat room join fetch no earlier messages; the rest of the
        // creation runs in CreateRoomCallback.
        RongChatRoomClient.getInstance().joinChatRoom(roomId, -1, new CreateRoomCallback(this, roomInfo, roomId, callback));
    }

    @Override
    public void joinRoom(String roomId, RCVoiceRoomCallback callback) {
        enter(roomId);
        RongChatRoomClient.getInstance().joinChatRoom(roomId, -1, new JoinChatRoomCallback(this, roomId, callback));
    }

    @Override
    public void leaveRoom(RCVoiceRoomCallback callback) {
        LeaveRoomCallback leave = new LeaveRoomCallback(this, callback);
        // An index of -1 means the user holds no seat and is only in the audience.
        int index = VoiceSeatStore.getInstance().getSeatIndexByUserId(userId);
        if (index >= 0) {
            // the own seat is freed for the others before the room is left
            RCVoiceSeatInfo seat = VoiceSeatStore.getInstance().getSeat(index);
            // The seat is marked empty before the KV write; LeaveRoomCallback receives the outcome
            // of that write.
            seat.setUserId(null);
            seat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
            updateKvSeatInfo(this, seat, index, leave);
        } else {
            // Only a member who holds no seat sends the audience-leave notice; a seat holder's
            // departure is announced by the seat entry instead.
            notifyVoiceRoom(AUDIENCE_LEAVE, roomId, leave);
        }
    }

    @Override
    public void enterSeat(int seatIndex, RCVoiceRoomCallback callback) {
        VoiceSeatStore store = VoiceSeatStore.getInstance();
        // The checks run in order, and the first one that fails is reported: a seatIndex of 9 with
        // 8 seats fails as out of range even when the user already holds a seat.
        if (!store.isValidIndex(seatIndex)) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomSeatIndexOutOfRange);
        } else if (store.containsUser(userId)) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomUserAlreadyOnSeat);
        } else {
            RCVoiceSeatInfo seat = store.getSeat(seatIndex);
            if (seat.getStatus() != RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {
                notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomSeatNotEmpty);
                return;
            }
            // The RTC room is joined again as broadcaster first; EnterSeatCallback receives the
            // seat to claim and goes on once that join returns.
            innerJoinRTCRoom(roomId, RCRTCLiveRole.BROADCASTER, new EnterSeatCallback(this, seat, seatIndex, callback));
        }
    }

    @Override
    public void leaveSeat(RCVoiceRoomCallback callback) {
        int index = VoiceSeatStore.getInstance().getSeatIndexByUserId(userId);
        if (index < 0) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomUserNotOnSeat);
            return;
        }
        RCVoiceSeatInfo seat = VoiceSeatStore.getInstance().getSeat(index);
        // The seat is emptied here, before the role switch; LeaveSeatCallback gets it with its
        // index to finish the change.
        seat.setUserId(null);
        seat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
        innerJoinRTCRoom(roomId, RCRTCLiveRole.AUDIENCE, new LeaveSeatCallback(this, seat, index, callback));
    }

    @Override
    public void switchSeatTo(int seatIndex, RCVoiceRoomCallback callback) {
        VoiceSeatStore store = VoiceSeatStore.getInstance();
        // Read before the checks; it is -1 when the user holds no seat, which fails as
        // UserNotOnSeat.
        int leaveIndex = store.getSeatIndexByUserId(userId);
        if (!store.isValidIndex(seatIndex)) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomSeatIndexOutOfRange);
        } else if (leaveIndex < 0) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomUserNotOnSeat);
        } else {
            RCVoiceSeatInfo newSeat = store.getSeat(seatIndex);
            if (newSeat.getStatus() != RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {
                notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomSeatNotEmpty);
                return;
            }
            // Example: a user moving from seat 1 to seat 4 first writes entry _1 as empty, then
            // SwitchRoleCallback takes over with seat 4 and both indexes.
            RCVoiceSeatInfo leaveSeat = store.getSeat(leaveIndex);
            leaveSeat.setUserId(null);
            leaveSeat.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
            // the old seat is given up first; the user stays a broadcaster
            updateKvSeatInfo(this, leaveSeat, leaveIndex,
                    new SwitchRoleCallback(this, newSeat, seatIndex, leaveIndex, leaveSeat, callback));
        }
    }

    @Override
    public void lockOtherSeats(boolean isLockAll, RCVoiceRoomCallback callback) {
        // Without room info there is no seat count to work on, so the operation fails at once.
        if (roomInfo == null) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomLockOtherFailed);
            return;
        }
        // locking closes the free seats, unlocking opens the locked ones; seats in use stay
        RCVoiceSeatInfo.RCSeatStatus from = isLockAll ? RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty
                : RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking;
        RCVoiceSeatInfo.RCSeatStatus to = isLockAll ? RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking
                : RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty;
        List<RCVoiceSeatInfo> originalSeats = VoiceSeatStore.getInstance().getAllSeats();
        List<RCVoiceSeatInfo> seatInfos = new ArrayList<>();
        // Example: with 8 seats, 2 in use and 6 empty, locking changes and writes the 6 empty
        // seats, and each write's callback is told the total is 6.
        for (RCVoiceSeatInfo seat : originalSeats) {
            if (seat.getStatus() == from) {
                seat.setStatus(to);
                seatInfos.add(seat);
            }
        }
        // Shared by every per-seat callback; each one records its own result there, keyed by seat.
        Map<String, Boolean> stateMap = new HashMap<>();
        if (seatInfos.isEmpty()) {
            // When no seat needs changing, the lock flag is written to the room info entry
            // instead; an index of -1 and a count of 0 mark this path.
            roomInfo.setLockAll(isLockAll);
            updateRoomKv(this, roomInfo, new LockOtherKvCallback(
                    new LockOtherSeatsCallback(this, stateMap, -1, 0, isLockAll, seatInfos, originalSeats, callback)));
            return;
        }
        for (RCVoiceSeatInfo seat : seatInfos) {
            int index = originalSeats.indexOf(seat);
            updateKvSeatInfo(this, seat, index, new LockOtherSeatsCallback(
                    this, stateMap, index, seatInfos.size(), isLockAll, seatInfos, originalSeats, callback));
        }
    }

    @Override
    public void muteOtherSeats(boolean isMuteAll, RCVoiceRoomCallback callback) {
        if (roomInfo == null) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomMuteOtherFailed);
            return;
        }
        List<RCVoiceSeatInfo> originalSeats = VoiceSeatStore.getInstance().getAllSeats();
        List<RCVoiceSeatInfo> seatInfos = new ArrayList<>();
        for (RCVoiceSeatInfo seat : originalSeats) {
            // The user's own seat and seats already in the wanted state are skipped; when userId
            // is null, no seat counts as the user's own.
            if (seat.isMute() != isMuteAll && (userId == null || !userId.equals(seat.getUserId()))) {
                seat.setMute(isMuteAll);
                seatInfos.add(seat);
            }
        }
        Map<String, Boolean> stateMap = new HashMap<>();
        if (seatInfos.isEmpty()) {
            // With no seat left to change, only the room's mute flag is written; an index of -1
            // and a count of 0 tell the callback which path this is.
            roomInfo.setMuteAll(isMuteAll);
            updateRoomKv(this, roomInfo, new MuteOtherKvCallback(
                    new MuteOtherSeatsCallback(this, stateMap, -1, 0, isMuteAll, seatInfos, originalSeats, callback)));
            return;
        }
        for (RCVoiceSeatInfo seat : seatInfos) {
            int index = originalSeats.indexOf(seat);
            updateKvSeatInfo(this, seat, index, new MuteOtherSeatsCallback(
                    this, stateMap, index, seatInfos.size(), isMuteAll, seatInfos, originalSeats, callback));
        }
    }

    @Override
    public void sendRoomMessage(MessageContent message, RCVoiceRoomCallback callback) {
        // Goes to the current chat room; the private sendMessage posts the result to the main
        // thread.
        sendMessage(Conversation.ConversationType.CHATROOM, chatRoomId, message, callback);
    }

    @Override
    public void disableAudioRecording(boolean isDisable) {
        recordingDisabled = isDisable;
        // Applied at once through refreshStreams, where it is combined with the own seat's mute
        // flag.
        refreshStreams();
    }

    @Override
    public void enableSpeaker(boolean isEnable) {
        RCRTCEngine.getInstance().enableSpeaker(isEnable);
    }

    @Override
    public void responsePKInvitation(String inviterRoomId, String inviterUserId, PKResponse response, RCVoiceRoomCallback callback) {
        // The invitation's sides are rebuilt: the inviter from the arguments, the invitee as this
        // user in this room.
        RCPKInfo info = new RCPKInfo();
        info.setInviterRoomId(inviterRoomId);
        info.setInviterId(inviterUserId);
        info.setInviteeRoomId(roomId);
        info.setInviteeId(userId);
        String content = JsonUtils.toJson(new PKAnswer(response, info));
        // The answer goes privately to the inviter, whose onMessage accepts it only when the
        // sender is the invitee named in it.
        sendMessage(Conversation.ConversationType.PRIVATE, inviterUserId,
                RCVoiceRoomNotificationMessage.obtain(PK_RESPONSE, content), new RCVoiceRoomCallback() {
                    @Override
                    public void onSuccess() {
                        // The inviter's room is joined only after the answer has been delivered; a
                        // reject or ignore just reports success.
                        if (response == PKResponse.accept) {
                            RCRTCEngine.getInstance().joinOtherRoom(inviterRoomId, new BeginPKCallback(EngineFactory.this, info, callback));
                        } else {
                            notifySuccess(callback);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The code comes from this engine's own sendMessage, which only reports
                        // RCVoiceRoomSendMessageFailed.
                        notifyFailure(EngineFactory.this, callback, VoiceRoomErrorCode.valueOf(code));
                    }
                });
    }

    @Override
    public void mutePKUser(boolean isMute, RCVoiceRoomCallback callback) {
        RCRTCOtherRoom other = otherRoom;
        RCRTCRoom room = rtcRoom;
        // Both rooms are needed: the streams come from the other room, and the local user of the
        // own room subscribes to them.
        if (other == null || room == null) {
            notifyFailure(this, callback, VoiceRoomErrorCode.RCVoiceRoomMutePKUserFailed);
            return;
        }
        List<RCRTCInputStream> streams = new ArrayList<>();
        // Collects the streams of every remote user in the other room.
        for (RCRTCRemoteUser user : other.getRemoteUsers()) {
            streams.addAll(user.getStreams());
        }
        // With no streams there is nothing to change, so success is reported without an RTC call.
        if (streams.isEmpty()) {
            notifySuccess(this, callback);
            return;
        }
        IRCRTCResultCallback done = new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                notifySuccess(EngineFactory.this, callback);
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                VMLog.e(TAG, "mutePKUser", errorCode);
                notifyFailure(EngineFactory.this, callback, VoiceRoomErrorCode.RCVoiceRoomMutePKUserFailed);
            }
        };
        // muting stops receiving the other room's audio, unmuting receives it again
        if (isMute) {
            room.getLocalUser().unsubscribeStreams(streams, done);
        } else {
            room.getLocalUser().subscribeStreams(streams, done);
        }
    }

    // ---------------------------------------------------------------- used by the callbacks

    static void notifySuccess(EngineFactory engine, RCVoiceRoomCallback callback) {
        engine.runOnMainThread(callback);
    }

    static void notifyFailure(EngineFactory engine, RCVoiceRoomCallback callback, VoiceRoomErrorCode code) {
        engine.runOnMainThread(callback, code);
    }

    /**
     * True only when every recorded result is TRUE; an empty map gives true, so callers check that
     * all results are in first.
     */
    static boolean isAllSucceeded(EngineFactory engine, Map stateMap) {
        for (Object state : stateMap.values()) {
            if (!Boolean.TRUE.equals(state)) {
                return false;
            }
        }
        return true;
    }

    static void updateRoomKv(EngineFactory engine, RCVoiceRoomInfo roomInfo, RCVoiceRoomCallback callback) {
        engine.updateKv(ROOM_INFO_KEY, roomInfo.toJson(), callback);
    }

    static void updateKvSeatInfo(EngineFactory engine, RCVoiceSeatInfo seatInfo, int seatIndex, RCVoiceRoomCallback callback) {
        engine.updateKv(SEAT_INFO_KEY_PREFIX + seatIndex, seatInfo.toJson(), callback);
    }

    /**
     * Writes every seat of the new room as a free seat, then joins its RTC room as audience.
     */
    static void createSeatKv(EngineFactory engine, String roomId, String userId, RCVoiceRoomCallback callback) {
        // roomInfo must already be set on the engine when this runs, since the seat count comes
        // from it.
        int count = engine.roomInfo.getSeatCount();
        // entries are written in the name of the connected user
        if (TextUtils.isEmpty(userId) || count <= 0) {
            VMLog.e(TAG, "createSeatKv: userId = " + userId + " seatCount = " + count);
            callback.onError(VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed.getCode(),
                    VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed.getMessage());
            return;
        }
        // Collects one result per seat index from the write callbacks; a failed write is recorded
        // as false rather than ending the wait.
        Map<String, Boolean> stateMap = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String index = String.valueOf(i);
            engine.updateKv(SEAT_INFO_KEY_PREFIX + i, new RCVoiceSeatInfo().toJson(), new RCVoiceRoomCallback() {
                @Override
                public void onSuccess() {
                    done(true);
                }

                @Override
                public void onError(int code, String message) {
                    done(false);
                }

                private void done(boolean succeeded) {
                    stateMap.put(index, succeeded);
                    // Waits until every seat has answered: with 8 seats, the first 7 results only
                    // record, and the 8th decides.
                    if (stateMap.size() < count) {
                        return;
                    }
                    // Any failed write fails the whole creation; the RTC room is joined only after
                    // all seats are written.
                    if (isAllSucceeded(engine, stateMap)) {
                        engine.innerJoinRTCRoom(roomId, RCRTCLiveRole.AUDIENCE, callback);
                    } else {
                        callback.onError(VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed.getCode(),
                                VoiceRoomErrorCode.RCVoiceRoomCreateRoomFailed.getMessage());
                    }
                }
            });
        }
    }

    RCVoiceRoomEventListener getEventListener() {
        return eventListener;
    }

    String getUserId() {
        return userId;
    }

    String getRoomId() {
        return roomId;
    }

    void runOnMainThread(RCVoiceRoomCallback callback) {
        if (callback != null) {
            // The callback is posted to the main thread through WeakListenerProxy; a null callback
            // is skipped.
            WeakListenerProxy.getInstance().postToMain(callback::onSuccess);
        }
    }

    void runOnMainThread(RCVoiceRoomCallback callback, VoiceRoomErrorCode code) {
        if (callback != null) {
            // The error is posted as the code and message of the given VoiceRoomErrorCode.
            WeakListenerProxy.getInstance().postToMain(() -> callback.onError(code.getCode(), code.getMessage()));
        }
    }

    void notifySuccess(RCVoiceRoomCallback callback) {
        runOnMainThread(callback);
    }

    /**
     * Sends one of the engine's notices to the room.
     */
    void notifyVoiceRoom(String name, String content, RCVoiceRoomCallback callback) {
        sendMessage(Conversation.ConversationType.CHATROOM, chatRoomId,
                RCVoiceRoomNotificationMessage.obtain(name, content), callback);
    }

    /**
     * Joins the RTC side of the room as audience, for a join the engine is still on (roomId is the
     * engine's current room), then reports the users who announced entering meanwhile.
     */
    void userSync(String roomId, String currentRoomId, RCVoiceRoomCallback callback) {
        // Example: if joinRoom("a") is still running when joinRoom("b") starts, currentRoomId is
        // "b" and the stale join of "a" fails here.
        if (!TextUtils.equals(roomId, currentRoomId)) {
            VMLog.e(TAG, "userSync: " + roomId + " replaced by " + currentRoomId);
            callback.onError(VoiceRoomErrorCode.RCVoiceRoomJoinRoomFailed.getCode(),
                    VoiceRoomErrorCode.RCVoiceRoomJoinRoomFailed.getMessage());
            return;
        }
        innerJoinRTCRoom(roomId, RCRTCLiveRole.AUDIENCE, new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                RCVoiceRoomEventListener listener = getEventListener();
                if (listener != null) {
                    // Iterating a synchronized list requires holding its lock, or a concurrent add
                    // from onMessage could break the loop.
                    synchronized (joinedUsers) {
                        for (String user : joinedUsers) {
                            listener.onAudienceEnter(user);
                        }
                    }
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Leaves the RTC rooms and forgets the room.
     */
    void shutdownInner(RCVoiceRoomCallback callback) {
        IRCRTCResultCallback logged = new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                VMLog.d(TAG, "shutdownInner: left RTC room");
            }

            @Override
            public void onFailed(RTCErrorCode errorCode) {
                VMLog.e(TAG, "shutdownInner", errorCode);
            }
        };
        // The other room is left before the main room; both results are only logged, and success
        // is reported whatever they are.
        if (otherRoom != null) {
            RCRTCEngine.getInstance().leaveOtherRoom(otherRoom.getRoomId(), logged);
        }
        if (rtcRoom != null) {
            RCRTCEngine.getInstance().leaveRoom(logged);
        }
        // enter(null) drops all room state and the seats, and reads the user id again.
        enter(null);
        notifySuccess(callback);
    }

    /**
     * The own seat changed: the microphone follows its mute flag.
     */
    void notifyStateChanged() {
        refreshStreams();
    }

    /**
     * The published microphone is off while recording is disabled or the own seat is muted.
     */
    void refreshStreams() {
        RCVoiceSeatInfo seat = VoiceSeatStore.getInstance().getSeatByUserId(userId);
        // Example: recording enabled but own seat muted gives true; when the user holds no seat,
        // only recordingDisabled counts.
        boolean disabled = recordingDisabled || (seat != null && seat.isMute());
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(disabled);
    }

    void setAudioQuality(AudioQuality quality, AudioScenario scenario) {
        // The enums are mapped by name, so a name the RTC enum lacks throws
        // IllegalArgumentException.
        RCRTCEngine.getInstance().getDefaultAudioStream().setAudioQuality(
                RCRTCParamsType.AudioQuality.valueOf(quality.name()),
                RCRTCParamsType.AudioScenario.valueOf(scenario.name()));
    }

    // ---------------------------------------------------------------- inside

    /**
     * Starts on a room (or none): the state of the room before is dropped.
     */
    private void enter(String roomId) {
        // Read again at each entry, so a change of the connected user is picked up on the next
        // join.
        userId = RongCoreClient.getInstance().getCurrentUserId();
        this.roomId = roomId;
        chatRoomId = roomId;
        roomInfo = null;
        rtcRoom = null;
        otherRoom = null;
        pkInfo = null;
        liveInfo = null;
        // The seat store is shared, so clearing it here also resets what the callbacks and
        // applyEntries see.
        VoiceSeatStore.getInstance().clearSeats();
        pendingSeats.clear();
        joinedUsers.clear();
    }

    private void innerJoinRTCRoom(String roomId, RCRTCLiveRole role, RCVoiceRoomCallback callback) {
        // The role decides whether the user publishes (broadcaster) or only listens (audience);
        // JoinRtcRoomCallback continues the chain.
        RCRTCRoomConfig config = RCRTCRoomConfig.Builder.create().setLiveRole(role).build();
        RCRTCEngine.getInstance().joinRoom(roomId, config, new JoinRtcRoomCallback(this, role, callback));
    }

    private void updateKv(String key, String value, RCVoiceRoomCallback callback) {
        // RCMessager hands these two on as forceSetChatRoomEntry's sendNotification and autoDelete:
        // the others hear of the entry, and it stays when this user leaves
        RCMessager.getInstance().updateKV(chatRoomId, key, value, true, false, new IResultBack<String>() {
            @Override
            public void onResult(int code, String message) {
                // Any code other than ok is passed to the callback with its message.
                if (code == IResultBack.ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, message);
                }
            }
        });
    }

    private void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, RCVoiceRoomCallback callback) {
        RCMessager.getInstance().sendMessage(type, targetId, content, new SendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, int code, String info) {
                VMLog.e(TAG, "sendMessage: " + code + " " + info);
                // The SDK code is replaced by RCVoiceRoomSendMessageFailed, and the original is
                // only logged.
                runOnMainThread(callback, VoiceRoomErrorCode.RCVoiceRoomSendMessageFailed);
            }

            @Override
            public void onSuccess(Message message) {
                runOnMainThread(callback);
            }
        });
    }

    private void onEngineThread(Runnable task) {
        // A delay of 0 queues the task behind any work already posted to the engine thread,
        // keeping events in order with operations.
        EngineHandlerThread.getInstance().postDelayed(task, 0);
    }

    private void applyEntries(Map<String, String> entries) {
        RCVoiceRoomEventListener listener = getEventListener();
        VoiceSeatStore store = VoiceSeatStore.getInstance();
        boolean seatsChanged = false;
        String infoJson = entries.get(ROOM_INFO_KEY);
        RCVoiceRoomInfo info = infoJson == null ? null : JsonUtils.fromJson(infoJson, RCVoiceRoomInfo.class);
        // Room info is applied only when its text differs from the kept info serialized again, so
        // an entry that repeats the kept info fires nothing.
        if (info != null && (roomInfo == null || !infoJson.equals(JsonUtils.toJson(roomInfo)))) {
            roomInfo = info;
            // The first room info creates the seats and then replays the seat entries that arrived
            // earlier.
            if (store.getSeatCount() == 0) {
                seatsChanged = store.initSeats(info.getSeatCount());
                for (Map.Entry<Integer, RCVoiceSeatInfo> pending : pendingSeats.entrySet()) {
                    applySeat(pending.getKey(), pending.getValue(), listener);
                }
                pendingSeats.clear();
            } else if (store.getSeatCount() != info.getSeatCount()) {
                store.resetSeats(info.getSeatCount());
                seatsChanged = true;
            }
            if (listener != null) {
                // The listener gets a clone, so it cannot change the kept room info.
                listener.onRoomInfoUpdate(info.clone());
            }
        }
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            if (!entry.getKey().startsWith(SEAT_INFO_KEY_PREFIX)) {
                continue;
            }
            RCVoiceSeatInfo seat = JsonUtils.fromJson(entry.getValue(), RCVoiceSeatInfo.class);
            int index;
            try {
                // A seat key whose suffix is not a number is skipped.
                index = Integer.parseInt(entry.getKey().substring(SEAT_INFO_KEY_PREFIX.length()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (seat == null) {
                continue;
            }
            // Before any seats exist, entries wait in pendingSeats by index; a later entry for the
            // same index replaces the earlier one.
            if (store.getSeatCount() == 0) {
                pendingSeats.put(index, seat);
            } else if (applySeat(index, seat, listener)) {
                seatsChanged = true;
            }
        }
        // The full seat list is reported once per batch, after every seat entry in it has been
        // applied.
        if (seatsChanged && listener != null) {
            listener.onSeatInfoUpdate(store.getAllSeats());
        }
        String pkJson = entries.get(PK_INFO_KEY);
        RCPKInfo pk = pkJson == null ? null : JsonUtils.fromJson(pkJson, RCPKInfo.class);
        // The same text comparison as for the room info keeps a repeated PK entry from firing
        // onPKGoing again.
        if (pk != null && (pkInfo == null || !pkJson.equals(JsonUtils.toJson(pkInfo)))) {
            pkInfo = pk;
            if (listener != null) {
                listener.onPKGoing(pk.clone());
            }
        }
    }

    /**
     * Keeps a seat entry and reports what changed on that seat; false when nothing did (an entry
     * this engine wrote itself has already been applied).
     */
    private boolean applySeat(int index, RCVoiceSeatInfo seat, RCVoiceRoomEventListener listener) {
        RCVoiceSeatInfo old = VoiceSeatStore.getInstance().getSeat(index);
        // Without a seat at that index in the store, the entry is ignored.
        if (old == null) {
            return false;
        }
        boolean wasUsing = old.getStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing;
        boolean isUsing = seat.getStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing;
        // Example: a seat going from in use by A to in use by B reports A leaving, then B
        // entering.
        boolean userChanged = wasUsing != isUsing || !TextUtils.equals(old.getUserId(), seat.getUserId());
        boolean muteChanged = old.isMute() != seat.isMute();
        boolean wasLocked = old.getStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking;
        boolean isLocked = seat.getStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking;
        // Only the user, the mute flag and the lock state are compared; a difference in anything
        // else leaves the kept seat unchanged.
        if (!userChanged && !muteChanged && wasLocked == isLocked) {
            return false;
        }
        VoiceSeatStore.getInstance().replaceSeat(index, seat);
        if (listener != null) {
            if (userChanged && wasUsing) {
                listener.onUserLeaveSeat(index, old.getUserId());
            }
            if (userChanged && isUsing) {
                listener.onUserEnterSeat(index, seat.getUserId());
            }
            if (muteChanged) {
                listener.onSeatMute(index, seat.isMute());
            }
            if (wasLocked != isLocked) {
                listener.onSeatLock(index, isLocked);
            }
        }
        // When the own seat's mute flag changes, the microphone is worked out again.
        if (muteChanged && userId != null && userId.equals(seat.getUserId())) {
            notifyStateChanged();
        }
        return true;
    }

    /**
     * The PK entry is gone: the other room is left.
     */
    private void finishPK() {
        // With no PK on, nothing happens, so a repeated removal of the PK entry fires no second
        // onPKFinish.
        if (pkInfo == null) {
            return;
        }
        if (otherRoom != null) {
            RCRTCEngine.getInstance().leaveOtherRoom(otherRoom.getRoomId(), new IRCRTCResultCallback() {
                @Override
                public void onSuccess() {
                    VMLog.d(TAG, "finishPK: left the other room");
                }

                @Override
                public void onFailed(RTCErrorCode errorCode) {
                    VMLog.e(TAG, "finishPK#leaveOtherRoom", errorCode);
                }
            });
        }
        // Cleared without waiting for the RTC leave, whose result is only logged.
        pkInfo = null;
        otherRoom = null;
        RCVoiceRoomEventListener listener = getEventListener();
        if (listener != null) {
            listener.onPKFinish();
        }
    }

    private void onMessage(Message message) {
        RCVoiceRoomEventListener listener = getEventListener();
        MessageContent content = message.getContent();
        // True only for chat room messages of the room currently entered.
        boolean ofRoom = Conversation.ConversationType.CHATROOM == message.getConversationType()
                && chatRoomId != null && chatRoomId.equals(message.getTargetId());
        // Ordinary messages reach the listener only when they belong to the current room.
        if (!(content instanceof RCVoiceRoomNotificationMessage)) {
            if (ofRoom && listener != null) {
                listener.onMessageReceived(message);
            }
            return;
        }
        RCVoiceRoomNotificationMessage notice = (RCVoiceRoomNotificationMessage) content;
        String sender = message.getSenderUserId();
        // PK answers arrive as private messages, so they are checked before the own-room test.
        if (PK_RESPONSE.equals(notice.getName())) {
            PKAnswer answer = JsonUtils.fromJson(notice.getContent(), PKAnswer.class);
            // only the invitee named in the answer may send it
            if (answer != null && answer.pkInfo != null && sender != null
                    && sender.equals(answer.pkInfo.getInviteeId())) {
                onPKAnswer(answer, listener);
            }
        } else if (!ofRoom) {
            VMLog.d(TAG, "onMessage: notice of another room " + message.getTargetId());
        } else if (AUDIENCE_JOIN.equals(notice.getName())) {
            // While the RTC join is still running, the sender is kept for userSync to report once
            // the join completes.
            if (rtcRoom == null) {
                joinedUsers.add(sender);
            } else if (listener != null) {
                listener.onAudienceEnter(sender);
            }
        } else if (AUDIENCE_LEAVE.equals(notice.getName())) {
            if (listener != null) {
                listener.onAudienceExit(sender);
            }
        } else if (listener != null) {
            listener.onRoomNotificationReceived(notice.getName(), notice.getContent());
        }
    }

    /**
     * The invitee answered an invitation from this room: on accept the PK begins here too.
     */
    private void onPKAnswer(PKAnswer answer, RCVoiceRoomEventListener listener) {
        // The answer must be complete, pass checked(), and name this room as the inviter's room.
        if (answer == null || answer.response == null || answer.pkInfo == null || !answer.pkInfo.checked()
                || !answer.pkInfo.getInviterRoomId().equals(roomId)) {
            return;
        }
        RCPKInfo info = answer.pkInfo;
        if (answer.response == PKResponse.accept) {
            // The inviter joins the invitee's room; no caller callback exists on this side.
            RCRTCEngine.getInstance().joinOtherRoom(info.getInviteeRoomId(), new BeginPKCallback(this, info, null));
        } else if (listener == null) {
            // Without a listener, a reject or ignore has nobody to tell.
            return;
        } else if (answer.response == PKResponse.reject) {
            listener.onPKInvitationRejected(info.getInviterRoomId(), info.getInviteeRoomId());
        } else {
            listener.onPKInvitationIgnored(info.getInviterRoomId(), info.getInviteeRoomId());
        }
    }

    /**
     * Content of a PK answer notice.
     */
    private static class PKAnswer {
        /**
         * Both fields are written to and read from the notice content by JsonUtils.
         */
        PKResponse response;
        RCPKInfo pkInfo;

        PKAnswer(PKResponse response, RCPKInfo pkInfo) {
            this.response = response;
            this.pkInfo = pkInfo;
        }
    }
}
