/*
 * Holds the inviter and invitee room IDs and user IDs of a PK invitation. It turns into JSON
 * through BaseInfo, crosses Android parcels through writeToParcel and CREATOR, and copies itself
 * with clone. checked tells whether all four IDs are present.
 */
package cn.rongcloud.voiceroom.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * PK 信息
 */
public class RCPKInfo extends BaseInfo implements Parcelable, Cloneable {
    /**
     * 邀请者房间号
     */
    @SerializedName("inviterRoomId")
    private String inviterRoomId;
    /**
     * 邀请者 userID
     */
    @SerializedName("inviterId")
    private String inviterId;
    /**
     * 被邀请者房间号
     */
    @SerializedName("inviteeRoomId")
    private String inviteeRoomId;
    /**
     * 被邀请者 userID
     */
    @SerializedName("inviteeId")
    private String inviteeId;

    public RCPKInfo() {
    }

    /**
     * True only when all four fields are non-null and non-empty; for example, a null or empty
     * inviteeId makes it false.
     */
    public boolean checked() {
        return !TextUtils.isEmpty(inviterRoomId)
                && !TextUtils.isEmpty(inviterId)
                && !TextUtils.isEmpty(inviteeRoomId)
                && !TextUtils.isEmpty(inviteeId);
    }

    public String getInviteeId() {
        return inviteeId;
    }

    public String getInviteeRoomId() {
        return inviteeRoomId;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getInviterRoomId() {
        return inviterRoomId;
    }

    /**
     * Reads in the same order that writeToParcel writes and the parcel constructor reads; changing
     * one order without the others shifts values into the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        inviterRoomId = source.readString();
        inviterId = source.readString();
        inviteeRoomId = source.readString();
        inviteeId = source.readString();
    }

    public void setInviteeId(String inviteeId) {
        this.inviteeId = inviteeId;
    }

    public void setInviteeRoomId(String inviteeRoomId) {
        this.inviteeRoomId = inviteeRoomId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public void setInviterRoomId(String inviterRoomId) {
        this.inviterRoomId = inviterRoomId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inviterRoomId);
        dest.writeString(this.inviterId);
        dest.writeString(this.inviteeRoomId);
        dest.writeString(this.inviteeId);
    }

    protected RCPKInfo(Parcel in) {
        this.inviterRoomId = in.readString();
        this.inviterId = in.readString();
        this.inviteeRoomId = in.readString();
        this.inviteeId = in.readString();
    }

    /**
     * Lets Android rebuild instances from a parcel through the protected parcel constructor.
     */
    public static final Parcelable.Creator<RCPKInfo> CREATOR = new Parcelable.Creator<RCPKInfo>() {
        @Override
        public RCPKInfo createFromParcel(Parcel source) {
            return new RCPKInfo(source);
        }

        @Override
        public RCPKInfo[] newArray(int size) {
            return new RCPKInfo[size];
        }
    };

    /**
     * Object.clone copies the four String references. Because the class implements Cloneable,
     * CloneNotSupportedException is not thrown, so the null branch is not reached.
     */
    @Override
    public RCPKInfo clone() {
        try {
            return (RCPKInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
