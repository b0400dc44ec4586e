/*
 * Holds one topic's page: a status, a message, and a DataBean with the topic's info and a list of
 * QuanInfoBean entries. InfoBean carries the topic's title, description, image, owner id and
 * nickname, two count strings and a follow marker. Each member only stores or returns a field.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class TopicListBean {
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
        private InfoBean info;
        /**
         * getList returns the stored list reference itself, so edits made through it change this
         * DataBean's contents.
         */
        private List<QuanInfoBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<QuanInfoBean> getList() {
            return list;
        }

        public void setList(List<QuanInfoBean> list) {
            this.list = list;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            private String desc;
            private String title;
            private String user_id;
            private String image;
            /**
             * The follow and quan counts are Strings, so changing one by a number, for example "5"
             * to "6", means parsing, adding and formatting back.
             */
            private String follow_num;
            private String quan_num;
            private String nick_name;
            /**
             * is_follow is the only int in InfoBean and reads 0 when unset, so an unset value
             * cannot be told apart from a real 0.
             */
            private int is_follow;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getFollow_num() {
                return follow_num;
            }

            public void setFollow_num(String follow_num) {
                this.follow_num = follow_num;
            }

            public String getQuan_num() {
                return quan_num;
            }

            public void setQuan_num(String quan_num) {
                this.quan_num = quan_num;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }
        }
    }
}
