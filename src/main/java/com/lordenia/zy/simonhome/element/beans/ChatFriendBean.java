/*
 * Holds one page of user rows: the outer object carries an int status and one DataBean, which
 * pairs a currentPage number with the ListBean rows for that page. Each row holds profile fields
 * such as age, sex, online state and user type, all as Strings. Nothing here checks that
 * currentPage matches the rows it sits beside.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class ChatFriendBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int that defaults to 0 when never set, so a stored 0 cannot be told apart from an
         * unset page number.
         */
        private int currentPage;
        private List<ListBean> list;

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

        public static class ListBean {
            private String age;
            private String avatar;
            /**
             * A String rather than a boolean, so test it by value and handle null when it was
             * never set.
             */
            private String isOnline;
            private String nickName;
            /**
             * sex is a String here while CallInfoBean keeps sex as an int, so values passed
             * between the two need converting.
             */
            private String sex;
            private String userType;
            private String userId;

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

            public String getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(String isOnline) {
                this.isOnline = isOnline;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
