/*
 * Holds a status, a message and a DataBean with four Strings: rongyun_token, user_id, user_token
 * and vip_level. All are plain fields with getters and setters; nothing checks, converts or copies
 * them.
 */
package com.lordenia.zy.simonhome.element.beans;

public class LoginBean {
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
     * All four fields start null, so a DataBean built without calling setters returns null from
     * every getter.
     */
    public static class DataBean {
        private String rongyun_token;
        private String user_id;
        private String user_token;
        /**
         * A String here but an int in HotUser.DataBean, so code moving the value between the two
         * must parse it.
         */
        private String vip_level;

        public String getRongyun_token() {
            return rongyun_token;
        }

        public void setRongyun_token(String rongyun_token) {
            this.rongyun_token = rongyun_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_token() {
            return user_token;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }
    }
}
