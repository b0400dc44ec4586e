/*
 * Models a reply envelope: an int status, a message and one nested DataBean of settings, which in
 * turn holds a list of tags. Tag entries implement the picker library's IPickerViewData, so a tag
 * list can go straight to a picker view, which labels each tag by its tae_value. Nothing here
 * parses or checks values: price-like and seconds-like fields stay strings, and the int fields
 * read 0 when absent.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * status and message describe the reply and data holds the payload. data is null until set, so
 * calling getData().getX() needs a null check first.
 */
public class AnchorSettingInfoBean {

    /**
     * Primitive int, so a reply with no status reads 0 rather than null.
     */
    private int status;
    private DataBean data;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Mixes ints (isCharge, price) with numeric-looking strings (zb_price, zb_video_price). An
     * absent int reads 0 and an absent string reads null, so callers test each kind in its own
     * way.
     */
    public static class DataBean {

        private String userId;
        private int isCharge;
        private int price;
        private String zb_voice;
        /**
         * A count held as text. It must be parsed before any arithmetic, and Integer.parseInt
         * throws on null or non-numeric text.
         */
        private String zb_voice_seconds;
        private String zb_tag;
        private String zb_price;
        private String zb_video_price;
        private String zb_line_status;
        private String zb_video_line_status;
        private String agreement_url;
        private String rule;
        /**
         * getTag_list returns this same list object, so adding to or removing from the returned
         * list changes this bean.
         */
        private List<TagListBean> tag_list;

        @Override
        public String toString() {
            // tag_list is printed through the list's own toString, which calls each TagListBean
            // toString, giving for example tag_list=[TagListBean{tae_id='1', tae_value='a'}].
            return "DataBean{" +
                    "userId='" + userId + '\'' +
                    ", isCharge=" + isCharge +
                    ", price=" + price +
                    ", zb_voice='" + zb_voice + '\'' +
                    ", zb_voice_seconds='" + zb_voice_seconds + '\'' +
                    ", zb_tag='" + zb_tag + '\'' +
                    ", zb_price='" + zb_price + '\'' +
                    ", zb_video_price='" + zb_video_price + '\'' +
                    ", zb_line_status='" + zb_line_status + '\'' +
                    ", zb_video_line_status='" + zb_video_line_status + '\'' +
                    ", agreement_url='" + agreement_url + '\'' +
                    ", rule='" + rule + '\'' +
                    ", tag_list=" + tag_list +
                    '}';
        }

        public String getZb_voice_seconds() {
            return zb_voice_seconds;
        }

        public void setZb_voice_seconds(String zb_voice_seconds) {
            this.zb_voice_seconds = zb_voice_seconds;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(int isCharge) {
            this.isCharge = isCharge;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getZb_voice() {
            return zb_voice;
        }

        public void setZb_voice(String zb_voice) {
            this.zb_voice = zb_voice;
        }

        public String getZb_tag() {
            return zb_tag;
        }

        public void setZb_tag(String zb_tag) {
            this.zb_tag = zb_tag;
        }

        public String getZb_price() {
            return zb_price;
        }

        public void setZb_price(String zb_price) {
            this.zb_price = zb_price;
        }

        public String getZb_video_price() {
            return zb_video_price;
        }

        public void setZb_video_price(String zb_video_price) {
            this.zb_video_price = zb_video_price;
        }

        public String getZb_line_status() {
            return zb_line_status;
        }

        public void setZb_line_status(String zb_line_status) {
            this.zb_line_status = zb_line_status;
        }

        public String getZb_video_line_status() {
            return zb_video_line_status;
        }

        public void setZb_video_line_status(String zb_video_line_status) {
            this.zb_video_line_status = zb_video_line_status;
        }

        public String getAgreement_url() {
            return agreement_url;
        }

        public void setAgreement_url(String agreement_url) {
            this.agreement_url = agreement_url;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        /**
         * One selectable tag. Because it implements IPickerViewData, a picker can take a list of
         * these directly and ask each one for its label.
         */
        public static class TagListBean implements IPickerViewData {

            private String tae_id;
            private String tae_value;

            @Override
            public String toString() {
                return "TagListBean{" +
                        "tae_id='" + tae_id + '\'' +
                        ", tae_value='" + tae_value + '\'' +
                        '}';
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

            @Override
            public String getPickerViewText() {
                // The picker shows only tae_value. Code that needs the tag's tae_id reads it from
                // the chosen TagListBean itself.
                return getTae_value();
            }
        }
    }
}
