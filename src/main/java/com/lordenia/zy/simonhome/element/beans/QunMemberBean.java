/*
 * Holds a group member list: status beside a DataBean whose list gives, for each member, two ids,
 * a nickname, a remark, an admin marker and a check flag. Every entry field is a string except
 * ischeck.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QunMemberBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String avatar;
            /**
             * id and user_id are separate strings, and this class does not relate one to the
             * other.
             */
            private String id;
            /**
             * Kept as text, so testing it is a string comparison with equals rather than a boolean
             * check.
             */
            private String isAdmin;
            /**
             * The only boolean in a member entry: it starts false, is written by setIscheck and
             * read by isIscheck. Nothing here resets it, so a value set on one entry stays until
             * that same object is changed.
             */
            private boolean ischeck;
            private String nick_name;
            /**
             * A remark string next to nick_name; this class keeps both and does not choose which
             * one is shown.
             */
            private String remark;
            private String user_id;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsAdmin() {
                return isAdmin;
            }

            public void setIsAdmin(String isAdmin) {
                this.isAdmin = isAdmin;
            }

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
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
