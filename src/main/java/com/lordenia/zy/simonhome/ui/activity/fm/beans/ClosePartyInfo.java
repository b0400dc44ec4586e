/*
 * Reply carrying a status, a message and one DataBean of user details: avatar, isSubUser,
 * nickName, timeLong and userId. Values are stored and returned as given, with no checking.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

public class ClosePartyInfo {
    /**
     * An int, so a reply without it reads as 0.
     */
    private int status;
    private String message;
    /**
     * Null until setData is called.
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

    /**
     * Every field here is a String, including isSubUser and timeLong, so callers parse them if
     * they need a flag or a number; each reads null when unset.
     */
    public static class DataBean {
        private String avatar;
        private String isSubUser;
        private String nickName;
        private String timeLong;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIsSubUser() {
            return isSubUser;
        }

        public void setIsSubUser(String isSubUser) {
            this.isSubUser = isSubUser;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(String timeLong) {
            this.timeLong = timeLong;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
