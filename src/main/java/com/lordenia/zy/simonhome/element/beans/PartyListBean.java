/*
 * Nests ListBean two levels deep inside classes that hold no fields. PartyListBean and its
 * DataBean therefore only give ListBean a qualified name, PartyListBean.DataBean.ListBean.
 * ListBean itself has four String properties with plain accessors and no checks.
 */
package com.lordenia.zy.simonhome.element.beans;

public class PartyListBean {

    public static class DataBean {

        public static class ListBean {
            private String avatar;
            private String nick_name;
            /**
             * Kept as free text with no enforced set of values, so callers compare strings
             * themselves.
             */
            private String sex;
            private String user_type;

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
