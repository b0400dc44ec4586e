package cn.rongcloud.voiceroom.api.callback;

import cn.rongcloud.voiceroom.model.RCPKInfo;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 语音聊天室的事件监听
 */
public interface RCVoiceRoomEventListener {
    /**
     * 聊天室信息更新回调
     *
     * @param roomInfo 房间信息
     */
    void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo);

    /**
     * 座位信息更新回调
     *
     * @param seatInfoList 座位信息
     */
    void onSeatInfoUpdate(List<RCVoiceSeatInfo> seatInfoList);

    /**
     * 有指定用户进入某个麦位
     *
     * @param index  麦位下标
     * @param userId 用户 id
     */
    void onUserEnterSeat(int index, String userId);

    /**
     * 某人离开麦位
     *
     * @param index  麦位下标
     * @param userId 用户 id
     */
    void onUserLeaveSeat(int index, String userId);

    /**
     * 接受邀请上麦
     */
    void onPickSeatReceivedFrom(String userId);

    /**
     * 申请上麦被拒绝
     */
    void onRequestSeatRejected();

    /**
     * 申请上麦被接受
     */
    void onRequestSeatAccepted();

    /**
     * 申请上麦列表发送变化
     */
    void onRequestSeatListChanged();

    /**
     * 被踢下麦位，用户收到的回调
     */
    void onKickSeatReceived(int index);

    /**
     * 某个麦位的禁麦状态发生变化
     *
     * @param index  麦位下标
     * @param isMute 是否禁麦
     */
    void onSeatMute(int index, boolean isMute);

    /**
     * 某个麦位的锁定状态发生变化
     *
     * @param index  麦位下标
     * @param isLock 是否锁定
     */
    void onSeatLock(int index, boolean isLock);

    /**
     * 麦位说话状态变化回调
     *
     * @param index         麦位下标
     * @param speakingState 是否正在说话
     */
    void onSpeakingStateChanged(int index, boolean speakingState);

    /**
     * 邀请上麦，被邀请用户接收回调
     *
     * @param inviterUid  邀请人Uid
     * @param inviteeUid  被邀请人Uid
     * @param extra 额外信息
     */
    void onInvitationReceived(String inviterUid, String inviteeUid, String extra);

    /**
     * 邀请上麦，邀请被取消回调
     */
    void onInvitationCancelled(String inviteeUid);

    /**
     * 邀请上麦，被邀请用户接受邀请回调
     */
    void onInvitationAccepted(String inviteeUid);

    /**
     * 邀请上麦，被邀请用户拒绝邀请回调
     */
    void onInvitationRejected(String inviteeUid);

    /**
     * 观众进入房间
     *
     * @param userId 用户 id
     */
    void onAudienceEnter(String userId);

    /**
     * 有观众离开房间
     *
     * @param userId 用户 id
     */
    void onAudienceExit(String userId);

    /**
     * 用户接收到消息的回调
     *
     * @param message 消息
     */
    void onMessageReceived(Message message);

    /**
     * 房间 K-V 就绪通知
     */
    void onRoomKVReady();

    /**
     * 房间通知回调
     *
     * @param key   key
     * @param value value
     */
    void onRoomNotificationReceived(String key, String value);

    /**
     * 网络状态发生变化
     *
     * @param rtt 往返时延（RTT）
     */
    void onNetworkStatus(int rtt);

    /**
     * 用户在房间内，收到被强制退出房间的回调
     * @param userId 用户id
     * @param reason 被踢原因
     */
    void onUserReceiveKickOutRoom(String userId, String reason);

    /**
     * PK is in progress; pkInfo carries both rooms and both users.
     */
    void onPKGoing(RCPKInfo pkInfo);

    /**
     * A PK invitation arrived; the ids are the sending room and the target room.
     */
    void onReveivePKInvitation(String senderRoomId, String targetRoomId);

    /**
     * The sending room withdrew a PK invitation sent to the target room.
     */
    void onPKInvitationCanceled(String senderRoomId, String targetRoomId);

    /**
     * A PK invitation from the sending room to the target room was ignored.
     */
    void onPKInvitationIgnored(String senderRoomId, String targetRoomId);

    /**
     * A PK invitation from the sending room to the target room was rejected.
     */
    void onPKInvitationRejected(String senderRoomId, String targetRoomId);

    /**
     * The current PK has ended.
     */
    void onPKFinish();
}
