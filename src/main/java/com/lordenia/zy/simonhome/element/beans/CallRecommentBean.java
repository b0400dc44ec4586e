/*
 * Carries a list of ListBean entries, each with nine String fields, inside one DataBean. Several
 * fields carry a zb_ prefix and sit beside unprefixed ones such as age and avatar; both sets are
 * stored and returned unchanged. Age is a String, so any numeric filter must parse it first and
 * handle null or non-numeric text.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class CallRecommentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String age;
            private String area;
            private String avatar;
            private String nick_name;
            /**
             * user_type is text as well; a value that was never set is null, not an empty string.
             */
            private String user_type;
            private String zb_sex;
            /**
             * zb_user_id and zb_id are separate fields, and setting one does not touch the other,
             * so callers must pick the one their lookup expects.
             */
            private String zb_user_id;
            /**
             * A String status rather than an int, so compare it by value with equals; == on
             * Strings compares references.
             */
            private String zb_video_line_status;
            private String zb_id;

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

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getZb_sex() {
                return zb_sex;
            }

            public void setZb_sex(String zb_sex) {
                this.zb_sex = zb_sex;
            }

            public String getZb_user_id() {
                return zb_user_id;
            }

            public void setZb_user_id(String zb_user_id) {
                this.zb_user_id = zb_user_id;
            }

            public String getZb_video_line_status() {
                return zb_video_line_status;
            }

            public void setZb_video_line_status(String zb_video_line_status) {
                this.zb_video_line_status = zb_video_line_status;
            }

            public String getZb_id() {
                return zb_id;
            }

            public void setZb_id(String zb_id) {
                this.zb_id = zb_id;
            }
        }
    }
}
