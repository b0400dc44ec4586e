/*
 * Holds one page of a user listing: an outer status and message pair, a DataBean with page
 * counters and a list of UserList entries, and for each entry its profile values plus a list of
 * PicwallBean string pairs. Every class is a plain mutable holder with a no-argument constructor
 * and one getter/setter pair per field. No method validates, copies or derives anything, so
 * whatever fills an instance decides what the values mean. Callers walk it downward (getData(),
 * then getList(), then each entry's getters) and must expect null at each step, because object and
 * list fields start null.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import com.lordenia.zy.simonhome.element.beans.UserInfoBean;

import java.util.List;

public class UserListBean {

    /**
     * Unset int fields read as 0, so a status of 0 cannot be told apart from one that was never
     * assigned.
     */
    private int status;
    /**
     * Null until setData is called; callers reach the page and its entries only through this one
     * reference.
     */
    private DataBean data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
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
     * One page of results: two counters and the entries. Nothing here checks that currentPage lies
     * within totalPage or that the list is non-empty.
     */
    public static class DataBean {

        /**
         * Both counters are plain ints that default to 0, so a page never filled reports
         * currentPage 0 and totalPage 0.
         */
        private int totalPage;
        private int currentPage;
        /**
         * Starts null, not empty, so code that iterates must test for null first; entries keep the
         * order of the list passed to setList.
         */
        private List<UserList> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * Gives back the same list object, so adding to or removing from it edits this page's
         * contents directly.
         */
        public List<UserList> getList() {
            return list;
        }

        public void setList(List<UserList> list) {
            this.list = list;
        }

        /**
         * One listed user. Field types are mixed: flags and counters such as vip_level, is_friend
         * or age are ints that fall back to 0, while the rest are Strings or Lists that fall back
         * to null. Getters and setters follow the field names one to one, including camelCase
         * activeTime among the snake_case names, so a rename has to be made in all three places.
         */
        public static class UserList{

            /**
             * Null unless set; each element holds the two strings of one PicwallBean.
             */
            private List<PicwallBean> picwall_image;
            private String user_id;
            private String nick_name;
            private String avatar;
            private String area_id;
            private String sex;
            private String quan_age;
            private String sign_name;
            private String user_weight;
            private String user_height;
            private String user_type;
            private String user_birth;
            private String fensi;
            private String follow;
            private String picwall_zan;
            /**
             * vip_level is an int while vip_end_date is a String; the two are stored independently
             * and nothing here keeps them consistent.
             */
            private int vip_level;
            private String vip_end_date;
            /**
             * The only field with an initializer: it reads "0" rather than null until
             * setAuth_level replaces it, and passing null to the setter brings null back.
             */
            private String auth_level = "0";
            private String jifen;
            private String user_ding_tips;
            private String distance;
            private String activeTime;
            /**
             * This run of int flags defaults to 0 and accepts any int; nothing here limits them to
             * 0 and 1.
             */
            private int is_sub;
            private int is_friend;
            private int request_frend_id;
            private int is_blacklist;
            private String zhubo_id;
            private String zhubo_voice;
            private String zhubo_voice_seconds;
            private String jifen_level;
            private String ningmeng;
            private int is_zhubo;
            private int is_care;
            private int is_care_online_remind;
            private int is_care_post_remind;
            private int zb_line_status;
            private int zb_video_line_status;
            /**
             * age is an int beside the String quan_age; both are stored as given, and neither is
             * computed from the other or from user_birth.
             */
            private int age;
            private String area;
            private int picwall_is_zan;
            private int picwall_more_count;
            private int is_new;
            /**
             * Both tag lists reuse element types nested in UserInfoBean, so a change to those
             * classes changes what these lists hold.
             */
            private List<UserInfoBean.DataBean.TagsIdBean> tags_id;
            private List<UserInfoBean.DataBean.WantTagsIdBean> want_tags_id;

            /**
             * Returns the stored list reference rather than a copy, so a caller that edits it
             * edits this entry; null when never set.
             */
            public List<PicwallBean> getPicwall_image() {
                return picwall_image;
            }

            public void setPicwall_image(List<PicwallBean> picwall_image) {
                this.picwall_image = picwall_image;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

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

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getQuan_age() {
                return quan_age;
            }

            public void setQuan_age(String quan_age) {
                this.quan_age = quan_age;
            }

            public String getSign_name() {
                return sign_name;
            }

            public void setSign_name(String sign_name) {
                this.sign_name = sign_name;
            }

            public String getUser_weight() {
                return user_weight;
            }

            public void setUser_weight(String user_weight) {
                this.user_weight = user_weight;
            }

            public String getUser_height() {
                return user_height;
            }

            public void setUser_height(String user_height) {
                this.user_height = user_height;
            }

            public String getUser_type() {
                return user_type;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public void setUser_birth(String user_birth) {
                this.user_birth = user_birth;
            }

            public String getFensi() {
                return fensi;
            }

            public void setFensi(String fensi) {
                this.fensi = fensi;
            }

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getPicwall_zan() {
                return picwall_zan;
            }

            public void setPicwall_zan(String picwall_zan) {
                this.picwall_zan = picwall_zan;
            }

            /**
             * Reads 0 both for an entry never given a level and for one explicitly set to 0.
             */
            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }

            public String getAuth_level() {
                return auth_level;
            }

            public void setAuth_level(String auth_level) {
                this.auth_level = auth_level;
            }

            public String getVip_end_date() {
                return vip_end_date;
            }

            public void setVip_end_date(String vip_end_date) {
                this.vip_end_date = vip_end_date;
            }

            public String getJifen() {
                return jifen;
            }

            public void setJifen(String jifen) {
                this.jifen = jifen;
            }

            public String getUser_ding_tips() {
                return user_ding_tips;
            }

            public void setUser_ding_tips(String user_ding_tips) {
                this.user_ding_tips = user_ding_tips;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getPicwall_is_zan() {
                return picwall_is_zan;
            }

            public void setPicwall_is_zan(int picwall_is_zan) {
                this.picwall_is_zan = picwall_is_zan;
            }

            public int getIs_sub() {
                return is_sub;
            }

            public void setIs_sub(int is_sub) {
                this.is_sub = is_sub;
            }

            public int getIs_friend() {
                return is_friend;
            }

            public void setIs_friend(int is_friend) {
                this.is_friend = is_friend;
            }

            public int getRequest_frend_id() {
                return request_frend_id;
            }

            public void setRequest_frend_id(int request_frend_id) {
                this.request_frend_id = request_frend_id;
            }

            public int getIs_blacklist() {
                return is_blacklist;
            }

            public void setIs_blacklist(int is_blacklist) {
                this.is_blacklist = is_blacklist;
            }

            public String getZhubo_id() {
                return zhubo_id;
            }

            public void setZhubo_id(String zhubo_id) {
                this.zhubo_id = zhubo_id;
            }

            public String getZhubo_voice() {
                return zhubo_voice;
            }

            public void setZhubo_voice(String zhubo_voice) {
                this.zhubo_voice = zhubo_voice;
            }

            public String getZhubo_voice_seconds() {
                return zhubo_voice_seconds;
            }

            public void setZhubo_voice_seconds(String zhubo_voice_seconds) {
                this.zhubo_voice_seconds = zhubo_voice_seconds;
            }

            public String getJifen_level() {
                return jifen_level;
            }

            public void setJifen_level(String jifen_level) {
                this.jifen_level = jifen_level;
            }

            public String getNingmeng() {
                return ningmeng;
            }

            public void setNingmeng(String ningmeng) {
                this.ningmeng = ningmeng;
            }

            public int getIs_zhubo() {
                return is_zhubo;
            }

            public void setIs_zhubo(int is_zhubo) {
                this.is_zhubo = is_zhubo;
            }

            public int getIs_care() {
                return is_care;
            }

            public void setIs_care(int is_care) {
                this.is_care = is_care;
            }

            public int getIs_care_online_remind() {
                return is_care_online_remind;
            }

            public void setIs_care_online_remind(int is_care_online_remind) {
                this.is_care_online_remind = is_care_online_remind;
            }

            public int getIs_care_post_remind() {
                return is_care_post_remind;
            }

            public void setIs_care_post_remind(int is_care_post_remind) {
                this.is_care_post_remind = is_care_post_remind;
            }

            public int getZb_line_status() {
                return zb_line_status;
            }

            public void setZb_line_status(int zb_line_status) {
                this.zb_line_status = zb_line_status;
            }

            public int getZb_video_line_status() {
                return zb_video_line_status;
            }

            public void setZb_video_line_status(int zb_video_line_status) {
                this.zb_video_line_status = zb_video_line_status;
            }

            /**
             * Same list object as stored by setTags_id, or null if it was never set.
             */
            public List<UserInfoBean.DataBean.TagsIdBean> getTags_id() {
                return tags_id;
            }

            public void setTags_id(List<UserInfoBean.DataBean.TagsIdBean> tags_id) {
                this.tags_id = tags_id;
            }

            public List<UserInfoBean.DataBean.WantTagsIdBean> getWant_tags_id() {
                return want_tags_id;
            }

            public void setWant_tags_id(List<UserInfoBean.DataBean.WantTagsIdBean> want_tags_id) {
                this.want_tags_id = want_tags_id;
            }

            public String getActiveTime() {
                return activeTime;
            }

            public void setActiveTime(String activeTime) {
                this.activeTime = activeTime;
            }

            public int getPicwall_more_count() {
                return picwall_more_count;
            }

            public void setPicwall_more_count(int picwall_more_count) {
                this.picwall_more_count = picwall_more_count;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            /**
             * A pair of strings for one element of picwall_image; both start null and are set
             * independently of each other.
             */
            public static class PicwallBean {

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

        }
    }
}
