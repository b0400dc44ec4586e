package cn.rongcloud.voiceroom.api;

import android.app.Application;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.PKResponse;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;

import io.rong.imlib.model.MessageContent;

/**
 * 语音聊天室引擎。每个方法都在引擎线程上依次执行，回调在主线程。
 */
public interface IRCVoiceRoomEngine {

    /**
     * 初始化引擎；其他方法要等初始化之后才执行
     */
    void initWithAppKey(Application context, String appKey);

    /**
     * 设置房间事件监听（弱引用，回调在主线程）
     */
    void setVoiceRoomEventListener(RCVoiceRoomEventListener listener);

    /**
     * 创建并加入房间：写入房间信息和全部空麦位
     */
    void createAndJoinRoom(String roomId, RCVoiceRoomInfo roomInfo, RCVoiceRoomCallback callback);

    /**
     * 以观众身份加入房间
     */
    void joinRoom(String roomId, RCVoiceRoomCallback callback);

    /**
     * 离开房间；在麦位上时先让出麦位
     */
    void leaveRoom(RCVoiceRoomCallback callback);

    /**
     * 上麦：切换为主播并占用空麦位
     */
    void enterSeat(int seatIndex, RCVoiceRoomCallback callback);

    /**
     * 下麦：让出麦位并切换为观众
     */
    void leaveSeat(RCVoiceRoomCallback callback);

    /**
     * 从当前麦位换到另一个空麦位
     */
    void switchSeatTo(int seatIndex, RCVoiceRoomCallback callback);

    /**
     * 锁定（或解锁）所有空闲的麦位
     */
    void lockOtherSeats(boolean isLockAll, RCVoiceRoomCallback callback);

    /**
     * 静音（或取消静音）自己以外的所有麦位
     */
    void muteOtherSeats(boolean isMuteAll, RCVoiceRoomCallback callback);

    /**
     * 发送房间消息
     */
    void sendRoomMessage(MessageContent message, RCVoiceRoomCallback callback);

    /**
     * 关闭（或打开）自己的麦克风
     */
    void disableAudioRecording(boolean isDisable);

    /**
     * 扬声器（true）或听筒（false）
     */
    void enableSpeaker(boolean isEnable);

    /**
     * 回应 PK 邀请；接受后加入邀请方的房间开始 PK
     */
    void responsePKInvitation(String inviterRoomId, String inviterUserId, PKResponse response, RCVoiceRoomCallback callback);

    /**
     * 屏蔽（或恢复）PK 对方的声音
     */
    void mutePKUser(boolean isMute, RCVoiceRoomCallback callback);
}
