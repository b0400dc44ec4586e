/*
 * Wraps one DataBean holding a single string, ard_id, behind plain getters and setters with no
 * checks.
 */
package com.lordenia.zy.simonhome.element.beans;

public class VideoAuthInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String ard_id;

        public String getArd_id() {
            return ard_id;
        }

        public void setArd_id(String ard_id) {
            this.ard_id = ard_id;
        }
    }
}
