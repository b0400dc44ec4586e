/*
 * Gson-mapped model of a response carrying an int status, a message and a data object, made
 * Serializable so the whole tree can be put in an Intent or Bundle. DataBean holds rule text, two
 * URLs, a tag list and one InfoBean. Each tag doubles as a picker entry by returning its value as
 * the picker text. Every nested type is static and Serializable, and apart from the one annotated
 * field, field names are the JSON keys, so renaming them breaks parsing.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StreamerBean implements Serializable {

    private int status;
    /**
     * Null when the response has no data object; callers must check before calling getInfo or
     * getTag_list.
     */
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
     * Static so instances carry no outer-object reference into serialization.
     */
    public static class DataBean implements Serializable {

        private InfoBean info;
        private String rule;
        private String agreement_url;
        private String android_setting_url;
        /**
         * Null, not empty, when the key is missing from the response, so iterating it needs a null
         * check.
         */
        private List<TagListBean> tag_list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getAndroid_setting_url() {
            return android_setting_url;
        }

        public void setAndroid_setting_url(String android_setting_url) {
            this.android_setting_url = android_setting_url;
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
         * Implements IPickerViewData so a list of these can be handed straight to a picker view,
         * which asks each entry for its display text.
         */
        public static class TagListBean implements IPickerViewData, Serializable {

            /**
             * Defaults to 0 when absent, which cannot be told apart from a real id of 0.
             */
            private int tae_id;
            private String tae_value;

            public int getTae_id() {
                return tae_id;
            }

            public void setTae_id(int tae_id) {
                this.tae_id = tae_id;
            }

            public String getTae_value() {
                return tae_value;
            }

            public void setTae_value(String tae_value) {
                this.tae_value = tae_value;
            }

            /**
             * The picker shows tae_value as is, so a tag whose value is null or empty appears as
             * such; tae_id is not used for display.
             */
            @Override
            public String getPickerViewText() {
                return tae_value;
            }
        }

        /**
         * Most fields are Strings even where they hold numbers or durations; Gson's String
         * handling accepts a JSON number as well as a quoted value, and callers parse them as
         * needed.
         */
        public static class InfoBean implements Serializable {

            private String zb_id;
            private String zb_type;
            private String zb_user_id;
            private String zb_sex;
            private String zb_tag;
            private String zb_video;
            private String zb_line_status;
            private String zb_video_line_status;
            private String zb_status;
            private String avatar;
            private String zb_class;
            private String zb_call_long;
            private String zb_video_call_long;
            private String zb_price;
            private String zb_video_price;
            private String zb_reason;
            /**
             * "class" is a Java keyword and cannot be a field name, so the annotation maps that
             * JSON key onto classX. Serializing an InfoBean with a non-null classX also requires
             * ClassBean to be Serializable, or writeObject throws NotSerializableException.
             */
            @SerializedName("class")
            private ClassBean classX;
            /**
             * These three ints read 0 when their keys are absent, unlike the String fields, which
             * stay null.
             */
            private int avatar_status;
            private int voice_status;
            private int video_status;

            /**
             * Declared apart from the other zb_ fields, but Gson matches by name, so field order
             * has no effect on parsing.
             */
            private String zb_voice;
            private String zb_voice_seconds;

            public String getZb_id() {
                return zb_id;
            }

            public void setZb_id(String zb_id) {
                this.zb_id = zb_id;
            }

            public String getZb_type() {
                return zb_type;
            }

            public void setZb_type(String zb_type) {
                this.zb_type = zb_type;
            }

            public String getZb_user_id() {
                return zb_user_id;
            }

            public void setZb_user_id(String zb_user_id) {
                this.zb_user_id = zb_user_id;
            }

            public String getZb_sex() {
                return zb_sex;
            }

            public void setZb_sex(String zb_sex) {
                this.zb_sex = zb_sex;
            }

            public String getZb_tag() {
                return zb_tag;
            }

            public void setZb_tag(String zb_tag) {
                this.zb_tag = zb_tag;
            }

            public String getZb_voice() {
                return zb_voice;
            }

            public void setZb_voice(String zb_voice) {
                this.zb_voice = zb_voice;
            }

            public String getZb_voice_seconds() {
                return zb_voice_seconds;
            }

            public void setZb_voice_seconds(String zb_voice_seconds) {
                this.zb_voice_seconds = zb_voice_seconds;
            }

            public String getZb_video() {
                return zb_video;
            }

            public void setZb_video(String zb_video) {
                this.zb_video = zb_video;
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

            public String getZb_status() {
                return zb_status;
            }

            public void setZb_status(String zb_status) {
                this.zb_status = zb_status;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getZb_class() {
                return zb_class;
            }

            public void setZb_class(String zb_class) {
                this.zb_class = zb_class;
            }

            public String getZb_call_long() {
                return zb_call_long;
            }

            public void setZb_call_long(String zb_call_long) {
                this.zb_call_long = zb_call_long;
            }

            public String getZb_video_call_long() {
                return zb_video_call_long;
            }

            public void setZb_video_call_long(String zb_video_call_long) {
                this.zb_video_call_long = zb_video_call_long;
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

            public String getZb_reason() {
                return zb_reason;
            }

            public void setZb_reason(String zb_reason) {
                this.zb_reason = zb_reason;
            }

            public ClassBean getClassX() {
                return classX;
            }

            public void setClassX(ClassBean classX) {
                this.classX = classX;
            }

            public int getAvatar_status() {
                return avatar_status;
            }

            public void setAvatar_status(int avatar_status) {
                this.avatar_status = avatar_status;
            }

            public int getVoice_status() {
                return voice_status;
            }

            public void setVoice_status(int voice_status) {
                this.voice_status = voice_status;
            }

            public int getVideo_status() {
                return video_status;
            }

            public void setVideo_status(int video_status) {
                this.video_status = video_status;
            }

        }
    }
}
