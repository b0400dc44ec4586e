/*
 * Holds an int status and one DataBean with a list of ListBean rows, each carrying an avatar, id,
 * nickname, state, a reason string, a list of attachment strings, and a circle id and name.
 * ListBean implements Android's Parcelable, so a row can be passed through a Parcel and rebuilt on
 * the other side: writeToParcel flattens the fields and CREATOR calls the Parcel constructor to
 * read them back. The outer classes do not implement Parcelable.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class CheckCircleUserBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            private String avatar;
            private String id;
            /**
             * The row's only List field; it is written with writeStringList and read with
             * createStringArrayList, so it comes back as an ArrayList, and a null list comes back
             * null.
             */
            private List<String> join_annex;
            private String join_reason;
            private String nick_name;
            private String secret_circle_id;
            private String secret_circle_name;
            private String state;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<String> getJoin_annex() {
                return join_annex;
            }

            public void setJoin_annex(List<String> join_annex) {
                this.join_annex = join_annex;
            }

            public String getJoin_reason() {
                return join_reason;
            }

            public void setJoin_reason(String join_reason) {
                this.join_reason = join_reason;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getSecret_circle_id() {
                return secret_circle_id;
            }

            public void setSecret_circle_id(String secret_circle_id) {
                this.secret_circle_id = secret_circle_id;
            }

            public String getSecret_circle_name() {
                return secret_circle_name;
            }

            public void setSecret_circle_name(String secret_circle_name) {
                this.secret_circle_name = secret_circle_name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * A no-argument constructor for building rows directly; every field starts null.
             */
            public ListBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores
             * values by position, not by name; swapping two reads would put, say, the id into
             * avatar.
             */
            protected ListBean(Parcel in) {
                avatar = in.readString();
                id = in.readString();
                join_annex = in.createStringArrayList();
                join_reason = in.readString();
                nick_name = in.readString();
                secret_circle_id = in.readString();
                secret_circle_name = in.readString();
                state = in.readString();
            }

            /**
             * Any field added to the class must be written here and read at the same position in
             * the Parcel constructor, or every later field shifts by one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(avatar);
                dest.writeString(id);
                dest.writeStringList(join_annex);
                dest.writeString(join_reason);
                dest.writeString(nick_name);
                dest.writeString(secret_circle_id);
                dest.writeString(secret_circle_name);
                dest.writeString(state);
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild ListBean
             * objects, so it must keep that exact name and its modifiers.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
