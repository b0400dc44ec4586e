package com.lordenia.zy.simonhome.element.beans;

public class ZhuboDataBean {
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
        private String voice;
        private String voice_seconds;

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getVoice_seconds() {
            return voice_seconds;
        }

        public void setVoice_seconds(String voice_seconds) {
            this.voice_seconds = voice_seconds;
        }
    }
}
