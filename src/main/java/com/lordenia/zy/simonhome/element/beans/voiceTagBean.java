package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class voiceTagBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean check;
        private String tae_id;
        private String tae_value;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getTae_id() {
            return tae_id;
        }

        public void setTae_id(String tae_id) {
            this.tae_id = tae_id;
        }

        public String getTae_value() {
            return tae_value;
        }

        public void setTae_value(String tae_value) {
            this.tae_value = tae_value;
        }
    }
}
