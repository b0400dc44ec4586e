/*
 * Holds a top-level status and message plus one DataBean with a token, an avatar, a nickname, a
 * user id, a price, a record id and a type code. Two values, record_id and type, are ints that
 * default to 0 when never set; the other five are Strings that default to null.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CallIndexBean {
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
        /**
         * Holds the token string exactly as given; nothing in this class checks, expires or
         * refreshes it.
         */
        private String agora_rtm_token;
        private String avatar;
        private String nick_name;
        /**
         * Price is text, not a number, so parse it before any calculation and handle null when it
         * was never set.
         */
        private String price;
        /**
         * An int record id, so a value above 2147483647 cannot be held here.
         */
        private int record_id;
        private String user_id;
        private int type;

        public String getAgora_rtm_token() {
            return agora_rtm_token;
        }

        public void setAgora_rtm_token(String agora_rtm_token) {
            this.agora_rtm_token = agora_rtm_token;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
