/*
 * Holds a room settings reply as plain data: an integer status and a message at the top, with the
 * settings themselves in the nested DataBean, whose adminList carries one AdminListBean per entry.
 * The classes only store values, and no method checks, copies or converts what it is given, so a
 * caller reads getData() and then its fields. Until a setter runs, object and String fields are
 * null and status is 0.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

import java.util.List;

public class PartySettingInfoBean {
    private int status;
    private String message;
    /**
     * data stays null when never set, so a caller reading getData().getTitle() must check
     * getData() for null first.
     */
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
         * Stored by reference, so changes made to the list returned by getAdminList() are seen by
         * this bean.
         */
        private List<AdminListBean> adminList;
        /**
         * isPassword is kept as a String beside password; nothing here ties the two together or
         * parses either one.
         */
        private String isPassword;
        private String notice;
        private String password;
        private String roomCoverUrl;
        private String roomId;
        private String title;

        public List<AdminListBean> getAdminList() {
            return adminList;
        }

        public void setAdminList(List<AdminListBean> adminList) {
            this.adminList = adminList;
        }

        public String getIsPassword() {
            return isPassword;
        }

        public void setIsPassword(String isPassword) {
            this.isPassword = isPassword;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getRoomCoverUrl() {
            return roomCoverUrl;
        }

        public void setRoomCoverUrl(String roomCoverUrl) {
            this.roomCoverUrl = roomCoverUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class AdminListBean {
            private String avatar;
            /**
             * nick_name and user_id keep their underscores, and their accessors follow them as
             * getNick_name and getUser_id; renaming a field means renaming those accessors and
             * every caller.
             */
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
    }
}
