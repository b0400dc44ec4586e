/*
 * Holds a status, a message and one DataBean with three String values: a password flag, a price
 * and a time length.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CheckJoinRoomBean {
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
        /**
         * A String flag, not a boolean, so compare it by value, since == tests references, and
         * handle null when it was never set.
         */
        private String isPassword;
        private String price;
        /**
         * Duration stored as text, so parse it before any arithmetic; this class does not say what
         * unit it is in.
         */
        private String timeLong;

        public String getIsPassword() {
            return isPassword;
        }

        public void setIsPassword(String isPassword) {
            this.isPassword = isPassword;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(String timeLong) {
            this.timeLong = timeLong;
        }
    }
}
