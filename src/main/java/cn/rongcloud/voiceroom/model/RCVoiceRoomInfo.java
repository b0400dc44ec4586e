/*
 * Holds a room's seat count and its mute-all and lock-all flags as Gson maps them; the stored keys
 * are isMuteAll and isLockAll, so the annotations, not the field names, must stay fixed to read
 * existing room entries.
 */
package cn.rongcloud.voiceroom.model;

import com.google.gson.annotations.SerializedName;

/**
 * 房间信息，作为 JSON 保存在聊天室的房间 KV 中
 */
public class RCVoiceRoomInfo extends BaseInfo implements Cloneable {
    /**
     * 麦位数量
     */
    @SerializedName("seatCount")
    private int seatCount;
    /**
     * 是否全麦静音
     */
    @SerializedName("isMuteAll")
    private boolean muteAll;
    /**
     * 是否全麦锁定
     */
    @SerializedName("isLockAll")
    private boolean lockAll;

    public int getSeatCount() {
        return seatCount;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public void setLockAll(boolean lockAll) {
        this.lockAll = lockAll;
    }

    /**
     * Copies through super.clone and returns null if that throws, so a caller gets null rather
     * than an exception.
     */
    @Override
    public RCVoiceRoomInfo clone() {
        try {
            return (RCVoiceRoomInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
