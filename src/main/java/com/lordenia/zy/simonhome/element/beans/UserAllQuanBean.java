/*
 * Models a nested tree of records: the outer object holds a list of DataBean entries, and each
 * entry groups one TieziInfoBean with the CommentlistBean, TalklistBean, ZanListBean and
 * PingTellBean lists that go with it. Every class only stores and returns references through
 * getter and setter pairs, with no checks, copying or derived values, so a list read from a getter
 * is the same object later getters return and any change to it is seen by every holder. Unset
 * references stay null and unset int fields stay 0, so readers must check for null before
 * iterating.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.lordenia.zy.simonhome.element.bounds.ImageGridData;
import com.lordenia.zy.simonhome.element.PingTellBean;
import java.util.List;

public class UserAllQuanBean {
    /**
     * Null until setData is called; the list is handed out as-is, so callers that add or remove
     * entries change this bean's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per list element; its five fields are independent, so a TieziInfoBean may be
     * present while any of the lists is null or empty.
     */
    public static class DataBean {
        private List<CommentlistBean> commentlist;
        private List<TalklistBean> talklist;
        /**
         * Unlike the other lists, its element type PingTellBean is not nested in this class but
         * imported from the element package.
         */
        private List<PingTellBean> tell_list;
        /**
         * A single object rather than a list; it holds its own images list and secret circle
         * details.
         */
        private TieziInfoBean tiezi_info;
        private List<ZanListBean> zan_list;

        /**
         * This and the other list getters return the stored list or null; none substitutes an
         * empty list.
         */
        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(List<CommentlistBean> commentlist) {
            this.commentlist = commentlist;
        }

        public List<TalklistBean> getTalklist() {
            return talklist;
        }

        public void setTalklist(List<TalklistBean> talklist) {
            this.talklist = talklist;
        }

        public List<PingTellBean> getTell_list() {
            return tell_list;
        }

        public void setTell_list(List<PingTellBean> tell_list) {
            this.tell_list = tell_list;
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
         * Two-string item with an id and a title; neither is parsed or checked, so both come back
         * exactly as stored.
         */
        public static class TalklistBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Holds user_id, nick_name and avatar as three independent strings; nothing ties them to
         * the TieziInfoBean user_id in the same entry.
         */
        public static class ZanListBean {
            private String avatar;
            private String nick_name;
            private String user_id;

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * Holds content, nick_name and the to_user_id and to_user_nickname pair;
         * UserQuanBean.DataBean.ListBean.CommentlistBean declares the same four fields, but the
         * two are separate types, so a list of one cannot be assigned where the other is expected.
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
         * Flat record of scalar fields plus two nested objects; fields such as zan, comment and
         * vip_level are Strings, so any arithmetic or numeric comparison on them needs parsing by
         * the caller, and every String field stays null until its setter runs.
         */
        public static class TieziInfoBean {
            private String add_time;
            private String area_name;
            private String auth_level;
            private String avatar;
            private String comment;
            private String content;
            /**
             * Element type is the nested ImagesBean, which implements ImageGridData, so items of
             * this list can be passed wherever that interface is expected.
             */
            private List<ImagesBean> images;
            /**
             * is_ding and is_hide are Strings while is_sub and is_zan below are ints, so flag
             * checks differ by field: text comparison for the first pair, int comparison for the
             * second, which reads 0 when never set.
             */
            private String is_ding;
            private String is_hide;
            private int is_sub;
            private int is_zan;
            private String nick_name;
            private String quan_ding;
            private String quan_id;
            /**
             * secret_circle_info and secret_circle_id are set through separate setters and nothing
             * keeps secret_circle_id equal to secret_circle_info.id, so either can be null or
             * differ from the other.
             */
            private SecretCircleInfoBean secret_circle_info;
            private String secret_circle_id;
            private String sex;
            private String user_id;
            private String user_type;
            private String vip_level;
            /**
             * zan is kept as a String and is_zan as an int; the class does not relate them, so
             * changing one through its setter leaves the other untouched.
             */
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

            public String getAuth_level() {
                return auth_level;
            }

            public void setAuth_level(String auth_level) {
                this.auth_level = auth_level;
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

            public String getIs_ding() {
                return is_ding;
            }

            public void setIs_ding(String is_ding) {
                this.is_ding = is_ding;
            }

            public String getIs_hide() {
                return is_hide;
            }

            public void setIs_hide(String is_hide) {
                this.is_hide = is_hide;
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

            public String getQuan_ding() {
                return quan_ding;
            }

            public void setQuan_ding(String quan_ding) {
                this.quan_ding = quan_ding;
            }

            public String getQuan_id() {
                return quan_id;
            }

            public void setQuan_id(String quan_id) {
                this.quan_id = quan_id;
            }

            public SecretCircleInfoBean getSecret_circle_info() {
                return secret_circle_info;
            }

            public void setSecret_circle_info(SecretCircleInfoBean secret_circle_info) {
                this.secret_circle_info = secret_circle_info;
            }

            public String getSecret_circle_id() {
                return secret_circle_id;
            }

            public void setSecret_circle_id(String secret_circle_id) {
                this.secret_circle_id = secret_circle_id;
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
             * Four independent strings for one secret circle; all default to null.
             */
            public static class SecretCircleInfoBean {
                private String id;
                private String cover;
                private String name;
                private String describe;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }
            }

            /**
             * Besides the four accessor pairs, it answers the ImageGridData methods from the same
             * fields, so those methods and the getters always agree on width and height.
             */
            public static class ImagesBean implements ImageGridData {
                private String compress_img;
                private String original_img;
                /**
                 * width and height are ints, so an image whose size was never set reports 0
                 * through both getWidth and width().
                 */
                private int width;
                private int height;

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

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                /**
                 * Returns original_img, never compress_img; if only the compressed URL was set
                 * this returns null.
                 */
                @Override
                public String url() {
                    return original_img;
                }
                
                /**
                 * Same value as getWidth, with no scaling.
                 */
                @Override
                public int width() {
                    return width;
                }
                
                /**
                 * Same value as getHeight; 0 if setHeight was never called.
                 */
                @Override
                public int height() {
                    return height;
                }
            }
        }
    }
}
