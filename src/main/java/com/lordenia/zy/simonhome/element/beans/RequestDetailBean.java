/*
 * Wraps one request's detail: a status code, a message, and a DataBean with the requesting user's
 * id, nickname, avatar, add description and request status. Every value is a plain field set and
 * read through accessors with no checks, so an unset object field stays null and an unset status
 * stays 0.
 */
package com.lordenia.zy.simonhome.element.beans;

public class RequestDetailBean {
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

    public static class DataBean {
        private String add_desc;
        private String avatar;
        private String nick_name;
        /**
         * The request status is held as a String, not a number, so checks against it must compare
         * text.
         */
        private String request_status;
        private String user_id;

        public String getAdd_desc() {
            return add_desc;
        }

        public void setAdd_desc(String add_desc) {
            this.add_desc = add_desc;
        }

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

        public String getRequest_status() {
            return request_status;
        }

        public void setRequest_status(String request_status) {
            this.request_status = request_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
