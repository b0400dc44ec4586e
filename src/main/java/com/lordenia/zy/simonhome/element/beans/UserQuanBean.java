/*
 * Defines a three-level nesting of types: UserQuanBean and its DataBean declare no fields, and
 * only the innermost ListBean holds state, together with its three nested item classes for
 * comments, images and zan entries. Values go in and out through plain accessor pairs; lists are
 * returned as the same references that were set, and unset fields read null or 0.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

/**
 * With no fields or accessors, an instance carries no data; ListBean is reached only as the type
 * UserQuanBean.DataBean.ListBean.
 */
public class UserQuanBean {

    public static class DataBean {

        /**
         * Every scalar field is a String except is_zan, an int defaulting to 0, and the three
         * lists each stay null until set.
         */
        public static class ListBean {
            private String add_time;
            private String area_name;
            private String comment;
            /**
             * Named comment_list here but commentlist in UserAllQuanBean.DataBean, with accessors
             * getComment_list against getCommentlist.
             */
            private List<CommentlistBean> comment_list;
            private String content;
            /**
             * Uses this class's ImagesBean, which has only the two URL strings and does not
             * implement ImageGridData, so these images have no width or height.
             */
            private List<ImagesBean> images;
            private int is_zan;
            private String quan_id;
            private String user_id;
            /**
             * zan is a String and is_zan an int; neither setter adjusts the other or the length of
             * zan_list.
             */
            private String zan;
            private List<ZanListBean> zan_list;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public List<CommentlistBean> getComment_list() {
                return comment_list;
            }

            public void setComment_list(List<CommentlistBean> comment_list) {
                this.comment_list = comment_list;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public int getIs_zan() {
                return is_zan;
            }

            public void setIs_zan(int is_zan) {
                this.is_zan = is_zan;
            }

            public String getQuan_id() {
                return quan_id;
            }

            public void setQuan_id(String quan_id) {
                this.quan_id = quan_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getZan() {
                return zan;
            }

            public void setZan(String zan) {
                this.zan = zan;
            }

            public List<ZanListBean> getZan_list() {
                return zan_list;
            }

            public void setZan_list(List<ZanListBean> zan_list) {
                this.zan_list = zan_list;
            }

            /**
             * Same four fields as UserAllQuanBean.DataBean.CommentlistBean, but a distinct class,
             * so instances are not interchangeable between the two list types.
             */
            public static class CommentlistBean {
                private String content;
                private String nick_name;
                private String to_user_id;
                private String to_user_nickname;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }

                public String getTo_user_id() {
                    return to_user_id;
                }

                public void setTo_user_id(String to_user_id) {
                    this.to_user_id = to_user_id;
                }

                public String getTo_user_nickname() {
                    return to_user_nickname;
                }

                public void setTo_user_nickname(String to_user_nickname) {
                    this.to_user_nickname = to_user_nickname;
                }
            }

            /**
             * Only compress_img and original_img; unlike the ImagesBean in UserAllQuanBean there
             * is no url() method, so callers choose which URL to read.
             */
            public static class ImagesBean {
                private String compress_img;
                private String original_img;

                public String getCompress_img() {
                    return compress_img;
                }

                public void setCompress_img(String compress_img) {
                    this.compress_img = compress_img;
                }

                public String getOriginal_img() {
                    return original_img;
                }

                public void setOriginal_img(String original_img) {
                    this.original_img = original_img;
                }
            }

            /**
             * Carries only avatar, with no user_id or nick_name, so an entry holds nothing about
             * its user beyond that string.
             */
            public static class ZanListBean {
                private String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
