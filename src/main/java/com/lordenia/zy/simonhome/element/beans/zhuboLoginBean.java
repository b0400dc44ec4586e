/*
 * Wraps one nested object that holds an RTM token string and an integer count of missed calls,
 * both set and read through plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class zhuboLoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String agora_rtm_token;
        /**
         * An int, so it reads 0 when it was never set, which cannot be told apart from a real
         * count of zero.
         */
        private int missed_call_num;

        public String getAgora_rtm_token() {
            return agora_rtm_token;
        }

        public void setAgora_rtm_token(String agora_rtm_token) {
            this.agora_rtm_token = agora_rtm_token;
        }

        public int getMissed_call_num() {
            return missed_call_num;
        }

        public void setMissed_call_num(int missed_call_num) {
            this.missed_call_num = missed_call_num;
        }
    }
}
