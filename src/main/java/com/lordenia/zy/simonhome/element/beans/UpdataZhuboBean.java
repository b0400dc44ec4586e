/*
 * Holds a response made of a status int, a message string and a nested DataBean, each stored and
 * returned unchanged by plain getter and setter pairs.
 */
package com.lordenia.zy.simonhome.element.beans;

public class UpdataZhuboBean {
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

    /**
     * Nested payload carrying only price_desc; getData returns null until setData is called.
     */
    public static class DataBean {
        private String price_desc;

        public String getPrice_desc() {
            return price_desc;
        }

        public void setPrice_desc(String price_desc) {
            this.price_desc = price_desc;
        }
    }
}
