/*
 * Lists who manages a group: status beside a DataBean with one creator and a list of admins.
 * AdminBean carries a user_id but CreatorBean does not. The creator can therefore be shown only by
 * avatar and nickname, and cannot be matched to an id from this object.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class QunGLBean {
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
        /**
         * Holds whatever list was set, possibly null or empty, so iterating needs a null check
         * first.
         */
        private List<AdminBean> admin;
        private CreatorBean creator;

        public List<AdminBean> getAdmin() {
            return admin;
        }

        public void setAdmin(List<AdminBean> admin) {
            this.admin = admin;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        /**
         * Three strings per admin; user_id is the only field here that can identify an admin apart
         * from the display values.
         */
        public static class AdminBean {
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

        /**
         * Only two fields, so the creator can be compared with an admin entry only by nickname or
         * avatar text, for example by equal nick_name values, and two users who share a nickname
         * cannot be told apart.
         */
        public static class CreatorBean {
            private String avatar;
            private String nick_name;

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
        }
    }
}
