/*
 * Holds an int status, a String message and a DataBean whose list field carries the user entries,
 * so reaching them takes getData().getList(). Each ListBean has the same fields as
 * FollowBean.DataBean except area and user_type, and is_sub is again its only int. Accessors are
 * plain and nothing is initialised.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class Follow_Fans_Info {
    /**
     * Null until setData runs; check it, and then getList(), for null before iterating.
     */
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
         * Stores the reference passed to setList rather than a copy, so the list's owner can still
         * change it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String age;
            private String avatar;
            /**
             * Defaults to 0 when the field is never set, so an absent value reads the same as an
             * explicit 0.
             */
            private int is_sub;
            private String nick_name;
            private String sex;
            private String user_id;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIs_sub() {
                return is_sub;
            }

            public void setIs_sub(int is_sub) {
                this.is_sub = is_sub;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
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
