/*
 * Wraps a status and a DataBean holding one String named value. The class name starts lower case
 * and must be written exactly as giftWallConfigBean.
 */
package com.lordenia.zy.simonhome.element.beans;

public class giftWallConfigBean {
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
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
