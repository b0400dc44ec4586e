/*
 * Nests a user entry with avatar, nickname and user id two levels deep. The outer class and
 * DataBean hold no fields, so UsersBean is used on its own through the name
 * SeachBean.DataBean.UsersBean.
 */
package com.lordenia.zy.simonhome.element.beans;

public class SeachBean {

    public static class DataBean {

        public static class UsersBean {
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
}
