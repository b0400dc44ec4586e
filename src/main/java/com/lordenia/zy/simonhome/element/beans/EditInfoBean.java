/*
 * Models a reply that wraps one user profile: an int status, a boolean success, a message, and a
 * nested DataBean holding the profile fields. The profile also carries a list of TagsBean entries
 * and a list of image strings. Every value is stored as given with no parsing, so numeric and
 * date-like fields stay strings, and three fields typed Object hold whatever was assigned. There
 * is no toString, equals or validation, so readers must check data and each field for null before
 * use.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

/**
 * status and success are separate fields, and nothing here ties one to the other, so a caller may
 * need to check both.
 */
public class EditInfoBean {

    /**
     * Primitive int, so a reply with no status reads 0, while success reads false.
     */
    private int status;
    private boolean success;
    /**
     * Null until set. getData returns this same object, so edits made through it change this bean.
     */
    private DataBean data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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
     * Flat profile record with no logic. Every field is a String, Object or List with no
     * primitives, so an absent value is always null, never 0 or false.
     */
    public static class DataBean {

        private String user_id;
        private String user_name;
        private String hx_password;
        private String resetPassword_time;
        /**
         * Kept alongside nick_name. The two are set separately and nothing here converts one into
         * the other, so they can disagree.
         */
        private String base64_nick_name;
        private String nick_name;
        private String sex;
        /**
         * Numeric-looking values such as age, user_weight and user_height are strings. A
         * comparison needs a parse first, and Integer.parseInt throws on null or non-numeric text.
         */
        private String age;
        private String email;
        /**
         * cellphone, cellphone_renzheng and renzhengcellphone are independent. Each setter touches
         * only its own field, so updating cellphone leaves the other two unchanged.
         */
        private String cellphone;
        private String cellphone_renzheng;
        private String renzhengcellphone;//认证手机号
        /**
         * Typed Object, so its runtime type is whatever was assigned. Check with instanceof before
         * casting to avoid a ClassCastException.
         */
        private Object cellphone_renzheng_time;
        private String area;
        /**
         * Held apart from want_tags_name_ids and want_tags_name_str. No method keeps these three
         * in step.
         */
        private String want_tags_id;
        private String sign_name;
        private String quan_age;
        private String user_type;
        private String user_birth;
        private String user_weight;
        private String user_height;
        private String avatar;
        private String signup_type;
        /**
         * A String, unlike the outer EditInfoBean status, which is an int. They share a name but
         * are read through different classes, so the two must not be confused.
         */
        private String status;
        private String vip_level;
        /**
         * The end date is plain text. Any check of whether it has passed must parse it first, and
         * nothing here defines the format.
         */
        private String vip_end_date;
        private String modify_time;
        private String last_login_time;
        private String signup_date;
        /**
         * Object-typed like cellphone_renzheng_time, so cast only after an instanceof check.
         */
        private Object invitation_code;
        private String openid;
        /**
         * Also typed Object, and null until set.
         */
        private Object deviceToken;
        private String photo_origin;
        private String photo_bg;
        private String photo;
        /**
         * jifen, fensi, follow and picwall_zan are kept as strings. Parse them before adding or
         * comparing, because as text "10" sorts before "9".
         */
        private String jifen;
        private String fensi;
        private String follow;
        private String picwall_zan;
        /**
         * Flag-like fields are strings, not booleans. Since an unset value is null, call equals on
         * the expected literal, not on the field, to avoid a NullPointerException.
         */
        private String is_hidden;
        private String is_renzheng;
        private String is_hot;
        /**
         * The three notice switches are separate fields. Setting notice_switch does not change the
         * ring or vibrate values.
         */
        private String notice_switch;
        private String notice_switch_ring;
        private String notice_switch_vibrate;
        /**
         * Coordinates kept as strings. Math needs Double.parseDouble, which throws
         * NullPointerException on null and NumberFormatException on malformed text.
         */
        private String longitude;
        private String latitude;
        private String activeTime;
        /**
         * The delete-related fields are independent. Setting is_delete does not fill deleteReason,
         * deleteUser or delete_time.
         */
        private String is_delete;
        private String deleteReason;
        private String deleteUser;
        private String delete_time;
        /**
         * Text forms of tag names and ids, held next to the tags list. Nothing derives one from
         * the other, so the strings and the list can disagree.
         */
        private String tags_name_str;
        private String tags_name_ids;
        private String want_tags_name_str;
        private String want_tags_name_ids;
        /**
         * getTags returns this same list, so changes through the returned list change the profile.
         */
        private List<TagsBean> tags;
        /**
         * getPicwall_image returns this same list, so adding to the returned list adds to this
         * bean's images. The list is null until set.
         */
        private List<String> picwall_image;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHx_password() {
            return hx_password;
        }

        public void setHx_password(String hx_password) {
            this.hx_password = hx_password;
        }

        public String getResetPassword_time() {
            return resetPassword_time;
        }

        public void setResetPassword_time(String resetPassword_time) {
            this.resetPassword_time = resetPassword_time;
        }

        public String getBase64_nick_name() {
            return base64_nick_name;
        }

        public void setBase64_nick_name(String base64_nick_name) {
            this.base64_nick_name = base64_nick_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getRenzhengcellphone() {
            return renzhengcellphone;
        }

        public void setRenzhengcellphone(String renzhengcellphone) {
            this.renzhengcellphone = renzhengcellphone;
        }

        public String getCellphone_renzheng() {
            return cellphone_renzheng;
        }

        public void setCellphone_renzheng(String cellphone_renzheng) {
            this.cellphone_renzheng = cellphone_renzheng;
        }

        public Object getCellphone_renzheng_time() {
            return cellphone_renzheng_time;
        }

        public void setCellphone_renzheng_time(Object cellphone_renzheng_time) {
            this.cellphone_renzheng_time = cellphone_renzheng_time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getWant_tags_id() {
            return want_tags_id;
        }

        public void setWant_tags_id(String want_tags_id) {
            this.want_tags_id = want_tags_id;
        }

        public String getSign_name() {
            return sign_name;
        }

        public void setSign_name(String sign_name) {
            this.sign_name = sign_name;
        }

        public String getQuan_age() {
            return quan_age;
        }

        public void setQuan_age(String quan_age) {
            this.quan_age = quan_age;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSignup_type() {
            return signup_type;
        }

        public void setSignup_type(String signup_type) {
            this.signup_type = signup_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getVip_end_date() {
            return vip_end_date;
        }

        public void setVip_end_date(String vip_end_date) {
            this.vip_end_date = vip_end_date;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public String getSignup_date() {
            return signup_date;
        }

        public void setSignup_date(String signup_date) {
            this.signup_date = signup_date;
        }

        public Object getInvitation_code() {
            return invitation_code;
        }

        public void setInvitation_code(Object invitation_code) {
            this.invitation_code = invitation_code;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public Object getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(Object deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getPhoto_origin() {
            return photo_origin;
        }

        public void setPhoto_origin(String photo_origin) {
            this.photo_origin = photo_origin;
        }

        public String getPhoto_bg() {
            return photo_bg;
        }

        public void setPhoto_bg(String photo_bg) {
            this.photo_bg = photo_bg;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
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

        public String getIs_hidden() {
            return is_hidden;
        }

        public void setIs_hidden(String is_hidden) {
            this.is_hidden = is_hidden;
        }

        public String getIs_renzheng() {
            return is_renzheng;
        }

        public void setIs_renzheng(String is_renzheng) {
            this.is_renzheng = is_renzheng;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getNotice_switch() {
            return notice_switch;
        }

        public void setNotice_switch(String notice_switch) {
            this.notice_switch = notice_switch;
        }

        public String getNotice_switch_ring() {
            return notice_switch_ring;
        }

        public void setNotice_switch_ring(String notice_switch_ring) {
            this.notice_switch_ring = notice_switch_ring;
        }

        public String getNotice_switch_vibrate() {
            return notice_switch_vibrate;
        }

        public void setNotice_switch_vibrate(String notice_switch_vibrate) {
            this.notice_switch_vibrate = notice_switch_vibrate;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getDeleteReason() {
            return deleteReason;
        }

        public void setDeleteReason(String deleteReason) {
            this.deleteReason = deleteReason;
        }

        public String getDeleteUser() {
            return deleteUser;
        }

        public void setDeleteUser(String deleteUser) {
            this.deleteUser = deleteUser;
        }

        public String getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getTags_name_str() {
            return tags_name_str;
        }

        public void setTags_name_str(String tags_name_str) {
            this.tags_name_str = tags_name_str;
        }

        public String getTags_name_ids() {
            return tags_name_ids;
        }

        public void setTags_name_ids(String tags_name_ids) {
            this.tags_name_ids = tags_name_ids;
        }

        public String getWant_tags_name_str() {
            return want_tags_name_str;
        }

        public void setWant_tags_name_str(String want_tags_name_str) {
            this.want_tags_name_str = want_tags_name_str;
        }

        public String getWant_tags_name_ids() {
            return want_tags_name_ids;
        }

        public void setWant_tags_name_ids(String want_tags_name_ids) {
            this.want_tags_name_ids = want_tags_name_ids;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public List<String> getPicwall_image() {
            return picwall_image;
        }

        public void setPicwall_image(List<String> picwall_image) {
            this.picwall_image = picwall_image;
        }

        /**
         * One tag entry. use_count is a string, so sorting by it needs a parse, or "10" would sort
         * before "9" as text.
         */
        public static class TagsBean {

            private String tags_id;
            private String tags_name;
            private String use_count;

            public String getTags_id() {
                return tags_id;
            }

            public void setTags_id(String tags_id) {
                this.tags_id = tags_id;
            }

            public String getTags_name() {
                return tags_name;
            }

            public void setTags_name(String tags_name) {
                this.tags_name = tags_name;
            }

            public String getUse_count() {
                return use_count;
            }

            public void setUse_count(String use_count) {
                this.use_count = use_count;
            }
        }
    }
}
