/*
 * Holds a list of DataBean entries, each with four string fields for one user match. The outer
 * class only wraps the list and the nested class only stores strings, with no checks or derived
 * values.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class UserSearchBean {
    /**
     * Null until setData is called. setData keeps the caller's list object itself, so later
     * changes to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String firstChar;
        private String nick_name;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFirstChar() {
            return firstChar;
        }

        public void setFirstChar(String firstChar) {
            this.firstChar = firstChar;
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
