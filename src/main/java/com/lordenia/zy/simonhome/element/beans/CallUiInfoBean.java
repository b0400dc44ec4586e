/*
 * Holds one DataBean with a channel id, an RTC token, an avatar, a nickname and a price, all
 * Strings that stay null until set. Nothing here ties the token to the channel id; each is stored
 * as given and read back unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CallUiInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String agora_channel_id;
        private String agora_rtc_token;
        private String avatar;
        private String nick_name;
        /**
         * Price kept as text, so parse it before any arithmetic; a null here means the value was
         * never set, not zero.
         */
        private String ninmeng_price;

        public String getAgora_channel_id() {
            return agora_channel_id;
        }

        public void setAgora_channel_id(String agora_channel_id) {
            this.agora_channel_id = agora_channel_id;
        }

        public String getAgora_rtc_token() {
            return agora_rtc_token;
        }

        public void setAgora_rtc_token(String agora_rtc_token) {
            this.agora_rtc_token = agora_rtc_token;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getNinmeng_price() {
            return ninmeng_price;
        }

        public void setNinmeng_price(String ninmeng_price) {
            this.ninmeng_price = ninmeng_price;
        }
    }
}
