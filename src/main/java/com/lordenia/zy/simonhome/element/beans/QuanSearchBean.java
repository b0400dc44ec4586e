/*
 * Holds search results as a flat list of DataBean items, each a minimal post summary with author
 * fields and quan_id, all stored as strings.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QuanSearchBean {
    /**
     * No status or message sits beside the list, so a null or empty list is the only sign of no
     * results this object can give.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text; sorting by add_time as a string matches time order only if every value
         * uses the same fixed-width format. For example, "9:05" sorts after "10:05".
         */
        private String add_time;
        private String avatar;
        private String content;
        private String nick_name;
        private String quan_id;
        private String user_id;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getQuan_id() {
            return quan_id;
        }

        public void setQuan_id(String quan_id) {
            this.quan_id = quan_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
