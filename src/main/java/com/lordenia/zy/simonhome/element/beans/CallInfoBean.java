/*
 * Holds an int status, a message and one DataBean describing a user's profile and call details.
 * Almost every DataBean field is a String, including age, call length and price; only sex is an
 * int. DataBean also has its own status field as a String, so the outer and inner status are read
 * through different getters that return different types.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CallInfoBean {
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private String age;
        private String avatar;
        /**
         * Call length is kept as text, so durations must be parsed before they are added or
         * compared.
         */
        private String callLong;
        private String nickName;
        private String price;
        /**
         * The only int in DataBean; it defaults to 0 when never set, so a 0 here can also mean
         * unset.
         */
        private int sex;
        private String speedNm;
        /**
         * Not the same field as the outer int status: this one is a String on DataBean, reached as
         * getData().getStatus().
         */
        private String status;
        private String type;
        /**
         * camelCase userId here, unlike the snake_case user_id in other beans of this package, so
         * code copying values between them must map the names by hand.
         */
        private String userId;
        private String userType;

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCallLong() {
            return callLong;
        }

        public void setCallLong(String callLong) {
            this.callLong = callLong;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSpeedNm() {
            return speedNm;
        }

        public void setSpeedNm(String speedNm) {
            this.speedNm = speedNm;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
