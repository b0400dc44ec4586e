/*
 * Declares an outer class with no fields or methods of its own, which serves only as the enclosing
 * name for the nested static DataBean.
 */
package com.lordenia.zy.simonhome.element.beans;

public class FriReqBean {

    public static class DataBean {
        private String avatar;
        private String nick_name;
        /**
         * request_status and updated_at are held as raw Strings; nothing here parses a status
         * value or a time.
         */
        private String request_status;
        private String updated_at;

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

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
