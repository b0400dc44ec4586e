/*
 * Holds a room member list reply: status and message at the top, and in DataBean a total and a
 * users list of UsersBean entries. Each UsersBean carries text fields plus one boolean,
 * isSelected, which is public and also has accessors, so a list screen can mark entries by either
 * route. Nothing here validates; object fields start null, numbers 0 and isSelected false.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

public class RoomMemberBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total is stored apart from users and nothing keeps it equal to users.size(), so a total
         * of 30 beside a list of 20 entries can be held here.
         */
        private int total;
        private List<UsersBean> users;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class UsersBean {
            private String avatar;
            private String id;
            private String isMicSeat;
            /**
             * The only public field: writing it directly and calling setSelected change the same
             * value, and it starts false in each new UsersBean.
             */
            public boolean isSelected;
            private String nickName;
            private String role;
            private String sex;
            private String userId;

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

            public String getIsMicSeat() {
                return isMicSeat;
            }

            public void setIsMicSeat(String isMicSeat) {
                this.isMicSeat = isMicSeat;
            }

            /**
             * Named isSelected() rather than getSelected(), the JavaBeans form for a boolean; it
             * reads the public field above.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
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
