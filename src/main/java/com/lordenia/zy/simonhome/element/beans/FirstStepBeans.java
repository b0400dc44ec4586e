/*
 * Holds an envelope of an int status, a String message and one DataBean carrying is_delete and
 * user_id, both as Strings; all accessors are plain.
 */
package com.lordenia.zy.simonhome.element.beans;

public class FirstStepBeans {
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
         * Kept as a String, so any true or false reading of it is left to the caller; it is null
         * when never set.
         */
        private String is_delete;
        private String user_id;

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
