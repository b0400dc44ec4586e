/*
 * Holds one user's details in a room as plain data: an integer status and message at the top, and
 * in DataBean the avatar, nickName, sex and userId plus isFollow, isOpenMic, isPkOpenMic,
 * isSilenced, seatId and pkSeatId. Every DataBean field is a String and none is parsed or checked
 * here, so callers compare text themselves. Fields start null and status starts 0 until set.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans;

public class RoomUserInfoBean {
    private int status;
    private String message;
    /**
     * Null until setData runs, so getData() needs a null check before its fields are read.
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
        private String avatar;
        /**
         * The four is-prefixed values are Strings, not booleans, so there are no isX() accessors;
         * they are read with getIsFollow and the like.
         */
        private String isFollow;
        private String isOpenMic;
        private String isPkOpenMic;
        private String isSilenced;
        private String nickName;
        /**
         * pkSeatId and seatId are separate fields; setting one leaves the other as it was, so both
         * can hold values at once.
         */
        private String pkSeatId;
        private String seatId;
        private String sex;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getIsOpenMic() {
            return isOpenMic;
        }

        public void setIsOpenMic(String isOpenMic) {
            this.isOpenMic = isOpenMic;
        }

        public String getIsPkOpenMic() {
            return isPkOpenMic;
        }

        public void setIsPkOpenMic(String isPkOpenMic) {
            this.isPkOpenMic = isPkOpenMic;
        }

        public String getIsSilenced() {
            return isSilenced;
        }

        public void setIsSilenced(String isSilenced) {
            this.isSilenced = isSilenced;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPkSeatId() {
            return pkSeatId;
        }

        public void setPkSeatId(String pkSeatId) {
            this.pkSeatId = pkSeatId;
        }

        public String getSeatId() {
            return seatId;
        }

        public void setSeatId(String seatId) {
            this.seatId = seatId;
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
