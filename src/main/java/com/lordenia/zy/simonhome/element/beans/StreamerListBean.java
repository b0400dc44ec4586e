/*
 * Describes host list entries: the outer object holds a status and a DataBean, and the nested
 * ListBean carries one host's profile, area, tags, line status, sex and voice clip. DataBean
 * declares no fields of its own, so ListBean is reached by its nested name rather than through
 * DataBean. Every ListBean field is a String, even those that read like numbers, and each member
 * only stores or returns its value.
 */
package com.lordenia.zy.simonhome.element.beans;

public class StreamerListBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        public static class ListBean {
            /**
             * Age is a String, so comparing or sorting by age needs parsing; as text, "9" sorts
             * after "25".
             */
            private String age;
            private String area;
            private String avatar;
            private String nick_name;
            private String recmment_tag;
            private String user_type;
            /**
             * zb_id and zb_user_id are two separate identifiers, and setting one never changes the
             * other.
             */
            private String zb_id;
            /**
             * The line status is text, so checks against it compare strings rather than numbers or
             * booleans.
             */
            private String zb_line_status;
            /**
             * Sex is a String here, while SecretChatBean2.DataBean.ListBean keeps sex as an int,
             * so moving values between the two needs a conversion.
             */
            private String zb_sex;
            private String zb_tag;
            private String zb_user_id;
            private String zb_voice;
            /**
             * The voice length in seconds is a String and must be parsed, for example "30" to 30,
             * before any arithmetic.
             */
            private String zb_voice_seconds;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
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

            public String getRecmment_tag() {
                return recmment_tag;
            }

            public void setRecmment_tag(String recmment_tag) {
                this.recmment_tag = recmment_tag;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getZb_id() {
                return zb_id;
            }

            public void setZb_id(String zb_id) {
                this.zb_id = zb_id;
            }

            public String getZb_line_status() {
                return zb_line_status;
            }

            public void setZb_line_status(String zb_line_status) {
                this.zb_line_status = zb_line_status;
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

            public String getZb_user_id() {
                return zb_user_id;
            }

            public void setZb_user_id(String zb_user_id) {
                this.zb_user_id = zb_user_id;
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
        }
    }
}
