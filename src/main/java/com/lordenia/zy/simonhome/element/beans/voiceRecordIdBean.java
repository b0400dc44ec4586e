/*
 * Holds a status code, a message and a nested object that carries one clr_id string, all set and
 * read through plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class voiceRecordIdBean {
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
         * Null until set, and the enclosing data is also null until setData is called, so reading
         * this id takes two null checks.
         */
        private String clr_id;

        public String getClr_id() {
            return clr_id;
        }

        public void setClr_id(String clr_id) {
            this.clr_id = clr_id;
        }
    }
}
