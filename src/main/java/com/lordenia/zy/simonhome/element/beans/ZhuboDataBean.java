/*
 * Carries a status, a message and a DataBean of sixteen fields. Four of them are ints (sex,
 * video_status, voice_status and is_blacklist) and twelve are Strings, including video_price,
 * voice_price, age, quan_age and voice_seconds. The int fields read 0 when never set, which a
 * caller cannot tell apart from an explicit 0, while the String fields read null. Nothing is
 * parsed or computed in this class, so any arithmetic on the String values needs parsing by the
 * caller.
 */
package com.lordenia.zy.simonhome.element.beans;

public class ZhuboDataBean {
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an unset status reads 0.
     */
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
        /**
         * A String, not a number, so any numeric use needs parsing, which fails on null or
         * non-numeric text.
         */
        private String voice_seconds;
        private String zb_id;
        private String avatar;
        private String nick_name;
        /**
         * Typed int here, while VipUserBean, VisiteDetailBean and VisitorListBean keep sex as a
         * String. Values from those beans need conversion before they can be compared with this
         * one.
         */
        private int sex;
        private String user_type;
        private String quan_age;
        /**
         * Both status fields are ints that default to 0, and the class gives no meaning to any
         * particular value.
         */
        private int video_status;
        private int voice_status;
        /**
         * Both prices are Strings, so comparing them as text gives string ordering. For example,
         * "10" sorts before "9".
         */
        private String video_price;
        private String voice_price;
        private String age;
        /**
         * An int, not a boolean, and the class does not restrict it to 0 or 1.
         */
        private int is_blacklist;
        private String video;
        private String cover;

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

        public String getZb_id() {
            return zb_id;
        }

        public void setZb_id(String zb_id) {
            this.zb_id = zb_id;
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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getQuan_age() {
            return quan_age;
        }

        public void setQuan_age(String quan_age) {
            this.quan_age = quan_age;
        }

        public int getVideo_status() {
            return video_status;
        }

        public void setVideo_status(int video_status) {
            this.video_status = video_status;
        }

        public int getVoice_status() {
            return voice_status;
        }

        public void setVoice_status(int voice_status) {
            this.voice_status = voice_status;
        }

        public String getVideo_price() {
            return video_price;
        }

        public void setVideo_price(String video_price) {
            this.video_price = video_price;
        }

        public String getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(String voice_price) {
            this.voice_price = voice_price;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getIs_blacklist() {
            return is_blacklist;
        }

        public void setIs_blacklist(int is_blacklist) {
            this.is_blacklist = is_blacklist;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
