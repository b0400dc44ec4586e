/*
 * Holds one seat's status, mute flag and occupant id as Gson maps them. A seat built in code
 * starts empty and unmuted with no user, and each setter changes only its own field, so status and
 * userId are kept consistent only by the callers.
 */
package cn.rongcloud.voiceroom.model;

import com.google.gson.annotations.SerializedName;

/**
 * 麦位信息，作为 JSON 保存在聊天室的麦位 KV 中。equals is identity: a seat list is searched for
 * the very objects taken from it.
 */
public class RCVoiceSeatInfo extends BaseInfo implements Cloneable {

    /**
     * Gson writes these by constant name, so renaming one changes the stored JSON, and stored
     * entries with the old name no longer map.
     */
    public enum RCSeatStatus {
        /**
         * 空麦位
         */
        RCSeatStatusEmpty,
        /**
         * 有人在麦位上
         */
        RCSeatStatusUsing,
        /**
         * 麦位已锁定
         */
        RCSeatStatusLocking
    }

    @SerializedName("status")
    private RCSeatStatus status = RCSeatStatus.RCSeatStatusEmpty;
    /**
     * 麦位是否被静音
     */
    @SerializedName("mute")
    private boolean mute;
    /**
     * 麦位上的用户 id，空麦位为 null
     */
    @SerializedName("userId")
    private String userId;

    public RCSeatStatus getStatus() {
        return status;
    }

    public void setStatus(RCSeatStatus status) {
        this.status = status;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public RCVoiceSeatInfo clone() {
        try {
            return (RCVoiceSeatInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
