/*
 * Holds a list of DataBean users and an int vip value beside it, with plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class HotUser {
    private List<DataBean> data;
    /**
     * An int, so it is 0 when unset.
     */
    private int vip;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public static class DataBean {
        private String avatar;
        private String user_id;
        /**
         * An int here, while GiftItemBean and LoginBean.DataBean keep vip_level as a String;
         * moving a value between them needs conversion, e.g. Integer.parseInt, which throws on
         * null or non-numeric text.
         */
        private int vip_level;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }
    }
}
