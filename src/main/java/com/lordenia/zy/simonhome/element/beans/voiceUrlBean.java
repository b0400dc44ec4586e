/*
 * Holds a status code, a message and a nested object that carries one voice_url string, all set
 * and read through plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class voiceUrlBean {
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
         * Null until set, and data itself is null until setData is called, so a caller reaches the
         * URL only through two null checks.
         */
        private String voice_url;

        public String getVoice_url() {
            return voice_url;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }
    }
}
