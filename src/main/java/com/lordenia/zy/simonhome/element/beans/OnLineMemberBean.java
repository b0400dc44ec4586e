/*
 * Holds a DataBean whose only content is a list of ListBean members. Each member stores userId,
 * nick_name, avatar, sex, user_type, isAdmin and isSetAdmin as Strings. No status or message field
 * is declared, and every accessor reads or writes its field directly.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class OnLineMemberBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setList runs. An empty list and a null one both give no ListBean entries, but
         * only the null case throws when iterated.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Camel-case userId sits beside snake_case fields, and each accessor repeats its own
             * field's spelling exactly.
             */
            private String userId;
            private String nick_name;
            private String avatar;
            private String sex;
            private String user_type;
            /**
             * isAdmin and isSetAdmin are Strings read through getIsAdmin and getIsSetAdmin, not
             * boolean properties, and each is null when never set.
             */
            private String isAdmin;
            private String isSetAdmin;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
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

            public String getIsAdmin() {
                return isAdmin;
            }

            public void setIsAdmin(String isAdmin) {
                this.isAdmin = isAdmin;
            }

            public String getIsSetAdmin() {
                return isSetAdmin;
            }

            public void setIsSetAdmin(String isSetAdmin) {
                this.isSetAdmin = isSetAdmin;
            }
        }
    }
}
