/*
 * Holds a message and a DataBean of six strings: appid, mch_id, nonce_str, prepay_id, second_sign
 * and time_stamp. Unlike most of the other beans here it has no status field. The class stores
 * each value unchanged and neither builds nor checks second_sign against the other fields.
 */
package com.lordenia.zy.simonhome.element.beans;

public class WeiPay {
    private DataBean data;
    private String message;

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

    public static class DataBean {
        private String appid;
        private String mch_id;
        private String nonce_str;
        /**
         * Null until setPrepay_id is called, and the bean does not require any field to be set
         * before use.
         */
        private String prepay_id;
        private String second_sign;
        /**
         * Kept as a String, so no numeric conversion or range check happens here, and whatever
         * text was set is returned as is.
         */
        private String time_stamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getSecond_sign() {
            return second_sign;
        }

        public void setSecond_sign(String second_sign) {
            this.second_sign = second_sign;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }
    }
}
