/*
 * Holds a single group record. The outer object wraps one DataBean that carries group id and title
 * strings, the creating user's avatar, an add_time string, a list of GroupUsersBean avatars and
 * one QuanInfoBean with content and username. Every accessor only reads or writes its field, so
 * values pass through unchanged. Unlike several sibling classes, it keeps no status or message
 * field.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class MiQuanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String and never parsed here, so its format is whatever the setter received.
         */
        private String add_time;
        /**
         * Each GroupUsersBean keeps only an avatar string, so this list yields avatars in list
         * order and nothing else per member. It is null until setGroup_users runs.
         */
        private List<GroupUsersBean> group_users;
        private String quan_group_create_user_avatar;
        private String quan_group_id;
        private String quan_group_title;
        /**
         * A single nested object rather than a list. getQuan_info returns null until it is set, so
         * callers reading content or username must check it first.
         */
        private QuanInfoBean quan_info;
        private String user_id;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public List<GroupUsersBean> getGroup_users() {
            return group_users;
        }

        public void setGroup_users(List<GroupUsersBean> group_users) {
            this.group_users = group_users;
        }

        public String getQuan_group_create_user_avatar() {
            return quan_group_create_user_avatar;
        }

        public void setQuan_group_create_user_avatar(String quan_group_create_user_avatar) {
            this.quan_group_create_user_avatar = quan_group_create_user_avatar;
        }

        public String getQuan_group_id() {
            return quan_group_id;
        }

        public void setQuan_group_id(String quan_group_id) {
            this.quan_group_id = quan_group_id;
        }

        public String getQuan_group_title() {
            return quan_group_title;
        }

        public void setQuan_group_title(String quan_group_title) {
            this.quan_group_title = quan_group_title;
        }

        public QuanInfoBean getQuan_info() {
            return quan_info;
        }

        public void setQuan_info(QuanInfoBean quan_info) {
            this.quan_info = quan_info;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public static class GroupUsersBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class QuanInfoBean {
            private String content;
            private String username;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
