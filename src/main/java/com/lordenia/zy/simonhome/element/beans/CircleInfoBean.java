/*
 * Holds a status, a message and one DataBean describing a circle. Only the nested DataBean is
 * Parcelable, so it alone can be put in an Intent or Bundle; the outer wrapper cannot. DataBean
 * writes its thirteen fields to a Parcel in a fixed order, and its Parcel constructor reads them
 * back in that same order, which is the whole contract of the format.
 */
package com.lordenia.zy.simonhome.element.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleInfoBean {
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

    public static class DataBean implements Parcelable {
        private String auth;
        private String cover;
        private String describe;
        private String id;
        private String name;
        private String user_id;
        private String url;
        /**
         * joinStatus and secret_circle_owner are the only ints; every other field is a String, so
         * a Parcel read must call readInt at exactly these two positions.
         */
        private int joinStatus;
        private String state;
        private int secret_circle_owner;
        private String posts;
        private String users;
        private String nick_name;

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getSecret_circle_owner() {
            return secret_circle_owner;
        }

        public void setSecret_circle_owner(int secret_circle_owner) {
            this.secret_circle_owner = secret_circle_owner;
        }

        public String getPosts() {
            return posts;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * Leaves every String null and both ints 0. It is needed because declaring the Parcel
         * constructor removes Java's implicit default constructor.
         */
        public DataBean() {
        }

        /**
         * Reads seven Strings, an int, a String, an int, then three Strings, mirroring
         * writeToParcel. Adding, removing or reordering a field on one side only shifts every
         * later read, so values land in the wrong fields or an int is read where a String was
         * written.
         */
        protected DataBean(Parcel in) {
            auth = in.readString();
            cover = in.readString();
            describe = in.readString();
            id = in.readString();
            name = in.readString();
            user_id = in.readString();
            url = in.readString();
            joinStatus = in.readInt();
            state = in.readString();
            secret_circle_owner = in.readInt();
            posts = in.readString();
            users = in.readString();
            nick_name = in.readString();
        }

        /**
         * Nulls are allowed here: writeString records a null String and readString returns null
         * for it, so unset fields survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(auth);
            dest.writeString(cover);
            dest.writeString(describe);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(user_id);
            dest.writeString(url);
            dest.writeInt(joinStatus);
            dest.writeString(state);
            dest.writeInt(secret_circle_owner);
            dest.writeString(posts);
            dest.writeString(users);
            dest.writeString(nick_name);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A Parcelable class must expose a public static field named CREATOR, and the framework
         * finds it by that name to rebuild DataBean instances, so renaming it breaks unparcelling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            // Returns an array of the requested size whose slots are all null, for the framework
            // to fill.
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
