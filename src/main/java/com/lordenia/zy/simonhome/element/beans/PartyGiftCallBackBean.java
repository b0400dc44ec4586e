/*
 * Holds a message, a status code and a DataBean with media and surplus_ningmeng Strings.
 */
package com.lordenia.zy.simonhome.element.beans;

public class PartyGiftCallBackBean {
    private String message;
    /**
     * 0 until setStatus runs; nothing here ties its value to message or data.
     */
    private int status;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String media;
        /**
         * Stored as a String, so numeric use needs parsing, and it reads null when never set.
         */
        private String surplus_ningmeng;

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getSurplus_ningmeng() {
            return surplus_ningmeng;
        }

        public void setSurplus_ningmeng(String surplus_ningmeng) {
            this.surplus_ningmeng = surplus_ningmeng;
        }
    }
}
