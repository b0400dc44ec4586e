/*
 * Holds a reply with an integer status and a data object carrying one email string. The getters
 * and setters do no checks; data stays null and status stays 0 until set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class AboutUsEmailBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
