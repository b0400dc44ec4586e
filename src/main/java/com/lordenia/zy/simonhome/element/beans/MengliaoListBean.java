/*
 * Holds one page of ListBean records together with a message and a status code. The outer object
 * owns one DataBean, which carries the list plus current_page and total_page counters. Each
 * ListBean stores its values as Strings, including sex and user_type, and nothing here converts
 * them. No getter validates or copies: getData().getList() returns the same list object that
 * setList stored. Unset references stay null and the int fields start at 0.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class MengliaoListBean {
    private DataBean data;
    private String message;
    /**
     * Starts at 0 and keeps whatever setStatus last stored; nothing in this class interprets the
     * value.
     */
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
         * Both page counters are plain ints defaulting to 0, and nothing here checks that
         * current_page stays at or below total_page. A caller comparing them does the arithmetic
         * itself: current_page 2 with total_page 3 leaves one page.
         */
        private int current_page;
        private List<ListBean> list;
        private int total_page;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Every field is a String, so identifiers and flags such as clg_is_invite or user_type
         * arrive and leave as text. A caller that needs numbers or booleans must parse them and
         * must handle null for any field never set.
         */
        public static class ListBean {
            private String anchorUserId;
            private String avatar;
            private String clg_created_at;
            private String clg_desc;
            private String clg_id;
            private String clg_is_invite;
            private String clg_type;
            private String clg_user_id;
            private String nick_name;
            private String sex;
            private String user_type;

            public String getAnchorUserId() {
                return anchorUserId;
            }

            public void setAnchorUserId(String anchorUserId) {
                this.anchorUserId = anchorUserId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getClg_created_at() {
                return clg_created_at;
            }

            public void setClg_created_at(String clg_created_at) {
                this.clg_created_at = clg_created_at;
            }

            public String getClg_desc() {
                return clg_desc;
            }

            public void setClg_desc(String clg_desc) {
                this.clg_desc = clg_desc;
            }

            public String getClg_id() {
                return clg_id;
            }

            public void setClg_id(String clg_id) {
                this.clg_id = clg_id;
            }

            public String getClg_is_invite() {
                return clg_is_invite;
            }

            public void setClg_is_invite(String clg_is_invite) {
                this.clg_is_invite = clg_is_invite;
            }

            public String getClg_type() {
                return clg_type;
            }

            public void setClg_type(String clg_type) {
                this.clg_type = clg_type;
            }

            public String getClg_user_id() {
                return clg_user_id;
            }

            public void setClg_user_id(String clg_user_id) {
                this.clg_user_id = clg_user_id;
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

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }
        }
    }
}
