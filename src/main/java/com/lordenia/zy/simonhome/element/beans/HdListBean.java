/*
 * Holds a status and a DataBean wrapping a list of ListBean records, each a flat set of nineteen
 * fields with accessors. ListBean mixes types: is_care and is_delete are int while is_read and
 * is_thanks are String, and video_data is a nested QuanVideoBean object. No method validates,
 * converts or copies anything, so callers see exactly what was set, including null.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class HdListBean {
    private DataBean data;
    /**
     * The int status reads 0 if never set.
     */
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
        /**
         * Null until setList is called, and getList returns that null, so iterating callers must
         * check first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list by reference; changes made to it afterwards are visible through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * id, comment_id, quan_id and user_id are separate Strings with no link enforced between
         * them and no check that they are set.
         */
        public static class ListBean {
            private String avatar;
            private String comment_id;
            private String content;
            private String created_at;
            private String id;
            /**
             * is_care and is_delete are int and default to 0, so an unset value reads the same as
             * an explicit 0.
             */
            private int is_care;
            private int is_delete;
            /**
             * Unlike is_care and is_delete, is_read and is_thanks are Strings that default to
             * null; testing them needs string equality and a null check, not numeric comparison.
             */
            private String is_read;
            private String is_thanks;
            private String nick_name;
            private String quan_content;
            private String quan_id;
            private String quan_img;
            private String sex;
            private String title_desc;
            /**
             * type is a free String; no set of allowed values is enforced here.
             */
            private String type;
            private String user_id;
            private String user_type;
            /**
             * Nested QuanVideoBean object held by reference; null unless set.
             */
            private QuanVideoBean video_data;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIs_care() {
                return is_care;
            }

            public void setIs_care(int is_care) {
                this.is_care = is_care;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public String getIs_read() {
                return is_read;
            }

            public void setIs_read(String is_read) {
                this.is_read = is_read;
            }

            public String getIs_thanks() {
                return is_thanks;
            }

            public void setIs_thanks(String is_thanks) {
                this.is_thanks = is_thanks;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getQuan_content() {
                return quan_content;
            }

            public void setQuan_content(String quan_content) {
                this.quan_content = quan_content;
            }

            public String getQuan_id() {
                return quan_id;
            }

            public void setQuan_id(String quan_id) {
                this.quan_id = quan_id;
            }

            public String getQuan_img() {
                return quan_img;
            }

            public void setQuan_img(String quan_img) {
                this.quan_img = quan_img;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getTitle_desc() {
                return title_desc;
            }

            public void setTitle_desc(String title_desc) {
                this.title_desc = title_desc;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            /**
             * Returns the stored reference, so changes made through it alter the object this
             * record holds.
             */
            public QuanVideoBean getVideo_data() {
                return video_data;
            }

            public void setVideo_data(QuanVideoBean video_data) {
                this.video_data = video_data;
            }
        }
    }
}
