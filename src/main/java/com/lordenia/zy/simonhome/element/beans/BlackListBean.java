/*
 * Models a list of user entries alongside a status code and a message at the top level. Each
 * DataBean entry holds an avatar, a nickname and a user id, all Strings. Nothing here interprets
 * status; it is a plain int that defaults to 0 when never set.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class BlackListBean {
    /**
     * Null until set, so an empty list and a missing list are different states that callers may
     * need to tell apart.
     */
    private List<DataBean> data;
    private String message;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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

    public static class DataBean {
        private String avatar;
        private String nick_name;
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
