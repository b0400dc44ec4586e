/*
 * Carries one user entry as four String fields and is Parcelable, so lists of it can be copied
 * through a Parcel by CircleManagerBean.DataBean.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleUserBean implements Parcelable {
    private String avatar;
    private String nick_name;
    private String type;
    private String user_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Kept beside the Parcel constructor so the class can still be created empty, with all four
     * fields null.
     */
    public CircleUserBean() {
    }

    /**
     * Reads avatar, nick_name, type and user_id in the order writeToParcel writes them; changing
     * one side alone swaps values between fields.
     */
    protected CircleUserBean(Parcel in) {
        avatar = in.readString();
        nick_name = in.readString();
        type = in.readString();
        user_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(nick_name);
        dest.writeString(type);
        dest.writeString(user_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name when a Parcel is read, including by createTypedArrayList in
     * CircleManagerBean.DataBean.
     */
    public static final Creator<CircleUserBean> CREATOR = new Creator<CircleUserBean>() {
        @Override
        public CircleUserBean createFromParcel(Parcel in) {
            return new CircleUserBean(in);
        }

        @Override
        public CircleUserBean[] newArray(int size) {
            return new CircleUserBean[size];
        }
    };
}
