/*
 * Defines ListBean under two wrapper classes that have no fields. A ListBean entry combines a
 * TieziInfoBean, a list of CommentlistBean and a list of ZanListBean. TieziInfoBean carries an
 * entry's text fields, two int flags and a list of ImagesBean. ImagesBean implements
 * ImageGridData, so the same objects can be passed to code that takes that interface. Every other
 * member is a plain accessor, so data enters through setters and leaves through getters or the
 * three interface methods unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.lordenia.zy.simonhome.element.bounds.ImageGridData;
import java.util.List;

public class QuanBean {

    /**
     * Holds no fields and only scopes ListBean's name.
     */
    public static class DataBean {

        /**
         * Each of the three parts is independent and may be null. Nothing ties the sizes of
         * commentlist or zan_list to the comment or zan Strings in TieziInfoBean.
         */
        public static class ListBean {
            /**
             * The list reference is stored as passed, so later changes by the caller show through
             * getCommentlist().
             */
            private List<CommentlistBean> commentlist;
            private TieziInfoBean tiezi_info;
            private List<ZanListBean> zan_list;

            public List<CommentlistBean> getCommentlist() {
                return commentlist;
            }

            public void setCommentlist(List<CommentlistBean> commentlist) {
                this.commentlist = commentlist;
            }

            public TieziInfoBean getTiezi_info() {
                return tiezi_info;
            }

            public void setTiezi_info(TieziInfoBean tiezi_info) {
                this.tiezi_info = tiezi_info;
            }

            public List<ZanListBean> getZan_list() {
                return zan_list;
            }

            public void setZan_list(List<ZanListBean> zan_list) {
                this.zan_list = zan_list;
            }

            /**
             * One comment entry: a nick_name, the text content, and the to_user_id and
             * to_user_nickname pair, which read as null when never set.
             */
            public static class CommentlistBean {
                private String content;
                private String nick_name;
                /**
                 * to_user_id and to_user_nickname are set separately, and no code keeps them
                 * consistent with each other.
                 */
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
             * Fifteen properties. Most are Strings, while is_sub and is_zan are ints and images is
             * a list.
             */
            public static class TieziInfoBean {
                /**
                 * Kept as raw text with no time format parsed here, so any ordering on it is a
                 * string ordering unless the caller parses it.
                 */
                private String add_time;
                private String area_name;
                private String avatar;
                /**
                 * comment and zan are Strings even though is_sub and is_zan beside them are ints,
                 * so numeric use needs parsing and a null check.
                 */
                private String comment;
                private String content;
                /**
                 * May be null or empty, and each element also serves as an ImageGridData.
                 */
                private List<ImagesBean> images;
                /**
                 * Int flags, so an unset value reads as 0. Code that changes is_zan through
                 * setIs_zan must also update zan itself, since nothing here recomputes it.
                 */
                private int is_sub;
                private int is_zan;
                private String nick_name;
                private String quan_id;
                private String sex;
                private String user_id;
                private String user_type;
                /**
                 * A String here, unlike the int vip_level in ProductVipBean.
                 */
                private String vip_level;
                private String zan;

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

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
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

                public int getIs_sub() {
                    return is_sub;
                }

                public void setIs_sub(int is_sub) {
                    this.is_sub = is_sub;
                }

                public int getIs_zan() {
                    return is_zan;
                }

                public void setIs_zan(int is_zan) {
                    this.is_zan = is_zan;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }

                public String getQuan_id() {
                    return quan_id;
                }

                public void setQuan_id(String quan_id) {
                    this.quan_id = quan_id;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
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

                public String getVip_level() {
                    return vip_level;
                }

                public void setVip_level(String vip_level) {
                    this.vip_level = vip_level;
                }

                public String getZan() {
                    return zan;
                }

                public void setZan(String zan) {
                    this.zan = zan;
                }

                /**
                 * Adapts one image to ImageGridData. url() returns original_img, so compress_img
                 * is reachable only through getCompress_img(). For example, with original_img
                 * "a.jpg" and compress_img "a_s.jpg", url() gives "a.jpg".
                 */
                public static class ImagesBean implements ImageGridData {
                    private String compress_img;
                    /**
                     * width and height are ints that default to 0 when unset, and the interface
                     * methods return those raw values. A consumer that divides by them must guard
                     * against 0.
                     */
                    private int height;
                    private String original_img;
                    private int width;

                    public String getCompress_img() {
                        return compress_img;
                    }

                    public void setCompress_img(String compress_img) {
                        this.compress_img = compress_img;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public String getOriginal_img() {
                        return original_img;
                    }

                    public void setOriginal_img(String original_img) {
                        this.original_img = original_img;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    /**
                     * Returns the full-size original_img, not compress_img, so changing which
                     * image the grid loads means changing this method.
                     */
                    @Override
                    public String url() {
                        return original_img;
                    }
                    
                    /**
                     * Same value as getWidth(), so setWidth changes both.
                     */
                    @Override
                    public int width() {
                        return width;
                    }
                    
                    /**
                     * Same value as getHeight(), so setHeight changes both.
                     */
                    @Override
                    public int height() {
                        return height;
                    }
                }
            }

            /**
             * Holds only an avatar per entry, with no user id or name.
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
