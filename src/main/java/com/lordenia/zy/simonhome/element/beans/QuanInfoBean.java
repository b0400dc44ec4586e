/*
 * Describes one post entry and what is shown with it: the post body in TieziInfoBean, its
 * comments, likes, tell entries, talk topics and an optional room, plus two local flags. The types
 * hold private fields behind getter and setter pairs and do no work beyond storing or returning a
 * value. The exceptions are getItemType and the three ImageGridData methods on ImagesBean. Setters
 * keep the reference they are given and getters return it, so a caller that changes a returned
 * list changes the bean's own state. Unset fields keep Java defaults: null for objects and
 * strings, 0 for ints and false for booleans.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lordenia.zy.simonhome.element.bounds.ImageGridData;
import java.util.List;

/**
 * Implements MultiItemEntity so that a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library can ask each entry for its view type; here that type is
 * fixed, as getItemType shows.
 */
public class QuanInfoBean implements MultiItemEntity {
    /**
     * Read through two accessors, isBaseProint and getBaseProint, which both return this field; it
     * is false until set.
     */
    private boolean baseProint;
    private List<CommentlistBean> commentlist;
    /**
     * Starts false; the accessors are isHide() and setHide(), so the property name the accessors
     * expose is hide rather than isHide.
     */
    private boolean isHide;
    /**
     * Null unless set, so code reading roomChannel or price needs a null check on room first.
     */
    private RoomBean room;
    private List<TalklistBean> talklist;
    private List<TellListBean> tellList;
    private TieziInfoBean tiezi_info;
    private List<ZanListBean> zan_list;

    public boolean isBaseProint() {
        return baseProint;
    }

    public void setBaseProint(boolean baseProint) {
        this.baseProint = baseProint;
    }

    public List<CommentlistBean> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<CommentlistBean> commentlist) {
        this.commentlist = commentlist;
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * The parameter has the same name as the field, so the assignment must go through this;
     * without it the parameter would be assigned to itself and the field would never change.
     */
    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public List<TalklistBean> getTalklist() {
        return talklist;
    }

    public void setTalklist(List<TalklistBean> talklist) {
        this.talklist = talklist;
    }

    public List<TellListBean> getTellList() {
        return tellList;
    }

    public void setTellList(List<TellListBean> tellList) {
        this.tellList = tellList;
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
     * Returns the same baseProint field as isBaseProint, so callers using either name always see
     * the same value.
     */
    public boolean getBaseProint() {
        return baseProint;
    }

    /**
     * Always returns 0, so every entry reports the same view type whatever it holds; for example,
     * a post with three images and a post with none both give 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One comment row of four strings: the text, the writer's nickname, and an id and nickname of
     * a target user; any of them may be null.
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
     * All four values, price and isCharge included, are kept as strings; a caller needing a number
     * or a flag has to parse it and must allow for null when the value was never set.
     */
    public static class RoomBean {
        private String roomChannel;
        private String startTime;
        private String price;
        private String isCharge;

        public String getRoomChannel() {
            return roomChannel;
        }

        public void setRoomChannel(String roomChannel) {
            this.roomChannel = roomChannel;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }
    }

    /**
     * Mixes types: gift_num, is_sub and is_zan are ints, while zan, is_ding, quan_ding,
     * secret_circle_ding and vip_level are strings. For example, is_zan can be tested with ==, but
     * zan needs Integer.parseInt before 1 can be added, and that call throws on null or
     * non-numeric text.
     */
    public static class TieziInfoBean {
        private String add_time;
        private String area_name;
        private String auth_level;
        private String avatar;
        private String comment;
        private String content;
        private int gift_num;
        /**
         * May be null or empty; each element can also be handed out as ImageGridData.
         */
        private List<ImagesBean> images;
        private String is_ding;
        private int is_sub;
        private int is_zan;
        private String nick_name;
        private String quan_ding;
        private String quan_id;
        private String secret_circle_ding;
        /**
         * Nested object, null unless set; secret_circle_id is a separate string field, and this
         * class does not keep the two in step.
         */
        private SecretCircleInfoBean secret_circle_info;
        private String sex;
        private String user_id;
        private String user_type;
        private String vip_level;
        private String zan;
        private String secret_circle_id;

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

        public int getGift_num() {
            return gift_num;
        }

        public void setGift_num(int gift_num) {
            this.gift_num = gift_num;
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

        public String getSecret_circle_ding() {
            return secret_circle_ding;
        }

        public void setSecret_circle_ding(String secret_circle_ding) {
            this.secret_circle_ding = secret_circle_ding;
        }

        public SecretCircleInfoBean getSecret_circle_info() {
            return secret_circle_info;
        }

        public void setSecret_circle_info(SecretCircleInfoBean secret_circle_info) {
            this.secret_circle_info = secret_circle_info;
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

        public String getSecret_circle_id() {
            return secret_circle_id;
        }

        public void setSecret_circle_id(String secret_circle_id) {
            this.secret_circle_id = secret_circle_id;
        }

        /**
         * Holds two addresses for one picture plus its pixel size, and exposes them both through
         * the plain getters and through the ImageGridData interface.
         */
        public static class ImagesBean implements ImageGridData {
            private String compress_img;
            private String original_img;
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
             * Returns original_img, not compress_img, so anything using the ImageGridData view
             * gets the full image address; the result is null if original_img was never set.
             */
            @Override
            public String url() {
                return original_img;
            }
            
            /**
             * Returns the same value as getWidth(). It is 0 when unset, so code that divides by
             * width or height for an aspect ratio has to guard against 0.
             */
            @Override
            public int width() {
                return width;
            }
            
            /**
             * Returns the same value as getHeight(); for example, a 1080 by 1920 image gives
             * width() 1080 and height() 1920, a ratio of 0.5625.
             */
            @Override
            public int height() {
                return height;
            }
        }

        /**
         * Four string fields with no checks; any of them may be null.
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
    }

    /**
     * One liker entry made of avatar, nickname and user id, all kept as strings.
     */
    public static class ZanListBean {
        private String avatar;
        private String nick_name;
        private String user_id;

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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * The fields carry a qct_ prefix and the getters keep it; qct_type is a string rather than an
     * enum, so callers compare its text.
     */
    public static class TellListBean {
        private String qct_type;
        private String qct_user_id;
        private String qct_nickname;

        public String getQct_user_id() {
            return qct_user_id;
        }

        public void setQct_user_id(String qct_user_id) {
            this.qct_user_id = qct_user_id;
        }

        public String getQct_nickname() {
            return qct_nickname;
        }

        public void setQct_nickname(String qct_nickname) {
            this.qct_nickname = qct_nickname;
        }

        public String getQct_type() {
            return qct_type;
        }

        public void setQct_type(String qct_type) {
            this.qct_type = qct_type;
        }
    }

    /**
     * An id and title pair; because id is a string, ordering by id compares text, so "10" sorts
     * before "9".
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
}
