/*
 * Holds an int status, a String message and one DataBean whose only field is a String token, all
 * with plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class GetTokenBean {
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
         * Null until setToken runs, and getData() itself is null until setData runs, so both
         * levels need a null check.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
