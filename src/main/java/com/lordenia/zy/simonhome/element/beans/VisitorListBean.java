/*
 * Holds a paged result: a status and a message, then a DataBean with currentPage and totalPage
 * ints, a list of ListBean rows and a TopNav of four display fields. Each ListBean row keeps
 * eleven string fields, three of them ids (user_id, id and visitor_id), so ids compare as text,
 * not numbers. Field names mix camelCase (currentPage, topNav) with underscores (nick_name,
 * updated_at), and each getter and setter copies its field's spelling exactly. The class computes
 * nothing from these values.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class VisitorListBean {
    private DataBean data;
    private String message;
    /**
     * Defaults to 0 when never set.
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
         * Both page ints default to 0, so a DataBean that was never filled reports page 0 of 0.
         */
        private int currentPage;
        /**
         * Stored by reference, so changes the caller makes to this list after setList are visible
         * through getList.
         */
        private List<ListBean> list;
        /**
         * Null unless setTopNav is called, so getTopNav().getOpen() on an unset value throws
         * NullPointerException.
         */
        private TopNav topNav;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public TopNav getTopNav() {
            return topNav;
        }

        public void setTopNav(TopNav topNav) {
            this.topNav = topNav;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Every field is a String, including count, so arithmetic on count needs parsing first,
         * which fails on null or non-numeric text.
         */
        public static class ListBean {
            private String avatar;
            private String count;
            private String nick_name;
            private String relationship;
            private String sex;
            /**
             * Kept as unparsed text, so sorting rows by it orders them character by character
             * rather than by time.
             */
            private String updated_at;
            private String user_type;
            private String vip_level;
            /**
             * user_id, id and visitor_id are three separate fields, and the class neither relates
             * nor checks them against each other.
             */
            private String user_id;
            private String id;
            private String visitor_id;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getRelationship() {
                return relationship;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getVip_level() {
                return vip_level;
            }

            public void setVip_level(String vip_level) {
                this.vip_level = vip_level;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVisitor_id() {
                return visitor_id;
            }

            public void setVisitor_id(String visitor_id) {
                this.visitor_id = visitor_id;
            }
        }

        /**
         * Holds three string fields and one int. open is the only primitive, so it reads 0 when
         * unset while the strings read null.
         */
        public static class TopNav {
            private String icon;
            private String left;
            private int open;
            private String right;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }
        }
    }
}
