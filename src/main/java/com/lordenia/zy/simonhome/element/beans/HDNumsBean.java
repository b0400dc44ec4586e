/*
 * Holds a status and a DataBean of three counters stored as Strings, read and written through
 * plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class HDNumsBean {
    private DataBean data;
    /**
     * Reads 0 until set.
     */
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

    /**
     * Each counter is a String that starts null, so a caller showing or summing them must handle
     * null and parse the text itself; nothing here converts.
     */
    public static class DataBean {
        private String followNum;
        private String interactNum;
        private String zanNum;

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getInteractNum() {
            return interactNum;
        }

        public void setInteractNum(String interactNum) {
            this.interactNum = interactNum;
        }

        public String getZanNum() {
            return zanNum;
        }

        public void setZanNum(String zanNum) {
            this.zanNum = zanNum;
        }
    }
}
