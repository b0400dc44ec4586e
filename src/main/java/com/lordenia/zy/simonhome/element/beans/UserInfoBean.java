/*
 * Holds one response: a status int, a message string and a DataBean with a wide set of user fields
 * plus two tag lists. All classes store and return values through plain getter and setter pairs
 * with no checks, copies or derived values, so list getters hand out the stored list itself and
 * unset references read as null. Int fields default to 0 when never set, which a caller cannot
 * tell apart from an explicit 0.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class UserInfoBean {
    /**
     * Null until setData is called, so calling getData().getNick_name() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;
    /**
     * message and status are independent of data: no setter here clears or fills data, so data can
     * be non-null whatever status holds.
     */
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

    /**
     * Ten fields are ints (isFansDisplay, isFollowDisplay, is_blacklist, is_care, is_friend,
     * is_zhubo, picwall_is_zan, vip_level, is_sub, app_is_auth); the other scalars, including
     * is_care_online_remind, is_care_post_remind, fensi, follow, visitNum and picwall_zan, are
     * Strings, so numeric use of those needs parsing by the caller.
     */
    public static class DataBean {
        private String area;
        private String auth_level;
        private String avatar;
        private String bdsmUrl;
        private String fensi;
        private String follow;
        /**
         * camelCase here, snake_case for most other fields; accessor names copy each field's
         * spelling, for example getIsFansDisplay against getIs_blacklist.
         */
        private int isFansDisplay;
        private int isFollowDisplay;
        private int is_blacklist;
        private int is_care;
        /**
         * These two remind fields are Strings, unlike the int is_care beside them, so they are
         * compared as text and stay null when never set, where is_care reads 0.
         */
        private String is_care_online_remind;
        private String is_care_post_remind;
        private int is_friend;
        private int is_zhubo;
        private String jifen_level;
        private String nick_name;
        private String ningmeng;
        /**
         * picwall_image holds plain strings rather than an image bean, so its entries carry no
         * width or height and cannot be handed to code expecting ImageGridData.
         */
        private List<String> picwall_image;
        /**
         * picwall_is_zan is an int and picwall_zan a String; setting one does not update the
         * other.
         */
        private int picwall_is_zan;
        private String picwall_zan;
        private String remark;
        private String request_frend_id;
        private String sex;
        private String sign_name;
        /**
         * tags_id and want_tags_id hold lists of two separate nested classes with identical id and
         * name fields; because the types differ, a List<TagsIdBean> cannot be passed to
         * setWant_tags_id.
         */
        private List<TagsIdBean> tags_id;
        private String userGrade;
        private String user_birth;
        private String user_height;
        private String user_id;
        private String user_type;
        private String user_weight;
        private String vip_end_date;
        /**
         * vip_level is an int here, while the TieziInfoBean in UserAllQuanBean holds vip_level as
         * a String, so values moved between the two need conversion.
         */
        private int vip_level;
        /**
         * visitNum is camelCase like bdsmUrl and userGrade; the class keeps both userGrade and
         * grade as independent Strings with no link between them.
         */
        private String visitNum;
        private List<WantTagsIdBean> want_tags_id;
        /**
         * zhubo_id sits alongside the int is_zhubo; nothing here keeps them consistent, so a
         * non-zero is_zhubo can coexist with a null zhubo_id.
         */
        private String zhubo_id;
        private String zhubo_voice;
        private String distance;
        /**
         * zhubo_voice_seconds is a String, so a duration computation must parse it and handle null
         * or non-numeric text first.
         */
        private String zhubo_voice_seconds;
        /**
         * age and quan_age are separate Strings, and neither is derived from user_birth; each
         * holds only what its setter was given.
         */
        private String quan_age;
        private String age;
        private String user_ding_tips;
        private int is_sub;
        private String grade;
        private String join_day;
        /**
         * app_is_auth is an int while auth_level is a String; the two are stored independently.
         */
        private int app_is_auth;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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

        public String getBdsmUrl() {
            return bdsmUrl;
        }

        public void setBdsmUrl(String bdsmUrl) {
            this.bdsmUrl = bdsmUrl;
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

        public int getIsFansDisplay() {
            return isFansDisplay;
        }

        public void setIsFansDisplay(int isFansDisplay) {
            this.isFansDisplay = isFansDisplay;
        }

        public int getIsFollowDisplay() {
            return isFollowDisplay;
        }

        public void setIsFollowDisplay(int isFollowDisplay) {
            this.isFollowDisplay = isFollowDisplay;
        }

        public int getIs_blacklist() {
            return is_blacklist;
        }

        public void setIs_blacklist(int is_blacklist) {
            this.is_blacklist = is_blacklist;
        }

        public int getIs_care() {
            return is_care;
        }

        public void setIs_care(int is_care) {
            this.is_care = is_care;
        }

        public String getIs_care_online_remind() {
            return is_care_online_remind;
        }

        public void setIs_care_online_remind(String is_care_online_remind) {
            this.is_care_online_remind = is_care_online_remind;
        }

        public String getIs_care_post_remind() {
            return is_care_post_remind;
        }

        public void setIs_care_post_remind(String is_care_post_remind) {
            this.is_care_post_remind = is_care_post_remind;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public int getIs_zhubo() {
            return is_zhubo;
        }

        public void setIs_zhubo(int is_zhubo) {
            this.is_zhubo = is_zhubo;
        }

        public String getJifen_level() {
            return jifen_level;
        }

        public void setJifen_level(String jifen_level) {
            this.jifen_level = jifen_level;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getNingmeng() {
            return ningmeng;
        }

        public void setNingmeng(String ningmeng) {
            this.ningmeng = ningmeng;
        }

        /**
         * Returns the stored list itself, so adding to the result changes this bean; it is null,
         * not empty, when never set.
         */
        public List<String> getPicwall_image() {
            return picwall_image;
        }

        public void setPicwall_image(List<String> picwall_image) {
            this.picwall_image = picwall_image;
        }

        public int getPicwall_is_zan() {
            return picwall_is_zan;
        }

        public void setPicwall_is_zan(int picwall_is_zan) {
            this.picwall_is_zan = picwall_is_zan;
        }

        public String getPicwall_zan() {
            return picwall_zan;
        }

        public void setPicwall_zan(String picwall_zan) {
            this.picwall_zan = picwall_zan;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRequest_frend_id() {
            return request_frend_id;
        }

        public void setRequest_frend_id(String request_frend_id) {
            this.request_frend_id = request_frend_id;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSign_name() {
            return sign_name;
        }

        public void setSign_name(String sign_name) {
            this.sign_name = sign_name;
        }

        /**
         * Same reference behaviour as getPicwall_image: null when unset, and edits to the returned
         * list are visible to every later reader.
         */
        public List<TagsIdBean> getTags_id() {
            return tags_id;
        }

        public void setTags_id(List<TagsIdBean> tags_id) {
            this.tags_id = tags_id;
        }

        public String getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(String userGrade) {
            this.userGrade = userGrade;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getUser_height() {
            return user_height;
        }

        public void setUser_height(String user_height) {
            this.user_height = user_height;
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

        public String getUser_weight() {
            return user_weight;
        }

        public void setUser_weight(String user_weight) {
            this.user_weight = user_weight;
        }

        /**
         * vip_end_date is kept as a String with no date parsing, so format and null checks fall to
         * the caller.
         */
        public String getVip_end_date() {
            return vip_end_date;
        }

        public void setVip_end_date(String vip_end_date) {
            this.vip_end_date = vip_end_date;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public void setVisitNum(String visitNum) {
            this.visitNum = visitNum;
        }

        public List<WantTagsIdBean> getWant_tags_id() {
            return want_tags_id;
        }

        public void setWant_tags_id(List<WantTagsIdBean> want_tags_id) {
            this.want_tags_id = want_tags_id;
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

        /**
         * distance is a String; nothing here computes it from area or any other field.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getZhubo_voice_seconds() {
            return zhubo_voice_seconds;
        }

        public void setZhubo_voice_seconds(String zhubo_voice_seconds) {
            this.zhubo_voice_seconds = zhubo_voice_seconds;
        }

        public String getQuan_age() {
            return quan_age;
        }

        public void setQuan_age(String quan_age) {
            this.quan_age = quan_age;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getUser_ding_tips() {
            return user_ding_tips;
        }

        public void setUser_ding_tips(String user_ding_tips) {
            this.user_ding_tips = user_ding_tips;
        }

        public int getIs_sub() {
            return is_sub;
        }

        public void setIs_sub(int is_sub) {
            this.is_sub = is_sub;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getJoin_day() {
            return join_day;
        }

        public void setJoin_day(String join_day) {
            this.join_day = join_day;
        }

        public int getApp_is_auth() {
            return app_is_auth;
        }

        public void setApp_is_auth(int app_is_auth) {
            this.app_is_auth = app_is_auth;
        }

        /**
         * Pair of id and name Strings used as the element type of tags_id.
         */
        public static class TagsIdBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same two fields as TagsIdBean but a separate class, used only for want_tags_id.
         */
        public static class WantTagsIdBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
