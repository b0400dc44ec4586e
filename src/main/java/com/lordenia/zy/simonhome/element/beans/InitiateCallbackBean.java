/*
 * Wraps a status, a message and a DataBean holding roomId and token. Only DataBean implements
 * Parcelable, so it alone can be written to an Android Parcel, for example inside an Intent or
 * Bundle; the outer class cannot.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class InitiateCallbackBean {
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The constructor reading a Parcel, writeToParcel and CREATOR together define the parcel form
     * of the roomId and token pair, so they must stay in step.
     */
    public static class DataBean implements Parcelable {
        private String roomId;
        private String token;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * No-argument constructor for building an empty instance and filling it with setters.
         */
        public DataBean() {
        }

        /**
         * Reads roomId then token, the same order writeToParcel writes them; swapping either side
         * would put each value into the other field.
         */
        protected DataBean(Parcel in) {
            roomId = in.readString();
            token = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roomId);
            dest.writeString(token);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android uses this static field to rebuild DataBean from a Parcel; createFromParcel
         * delegates to the protected constructor, and newArray supplies typed arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
