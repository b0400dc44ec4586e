/*
 * Declares an outer class with no members of its own that encloses a static DataBean of three
 * Strings with plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class FriendsNew {

    public static class DataBean {
        private String avatar;
        /**
         * Named nickname, without the underscore that nick_name has in the other beans.
         */
        private String nickname;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
