/*
 * The outer class has no fields or methods and only namespaces DataBean, which holds one comment
 * row: author fields, target-user fields, content, an image and counters, plus a nested tell_list.
 * DataBean implements MultiItemEntity from the BaseRecyclerViewAdapterHelper library. Its
 * multi-type adapters call getItemType to choose a layout for each item.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class CommentBean {

    /**
     * Every field is set and read only through its accessor pair, and none is validated, so
     * Strings may be null and ints stay 0 until set.
     */
    public static class DataBean implements MultiItemEntity {
        private String image_path;
        /**
         * image_ratio is an int field, not a float, so a value with a fraction cannot be held here
         * without conversion by the caller.
         */
        private int image_ratio;
        /**
         * is_active, is_zan and is_quan_create_by are ints, while zan, user_type and sex are
         * Strings, so callers must compare each with the matching type.
         */
        private int is_active;
        private int is_zan;
        private String nick_name;
        private String quan_comment_id;
        /**
         * tell_list stays null until setTell_list is called, so readers check for null before
         * iterating.
         */
        private List<TellListBean> tell_list;
        private String user_id;
        private String zan;
        private String user_type;
        private String sex;
        /**
         * vip_level is an int here, while CommentItemBean.UserBean and DetailBeanNew's TieInfoBean
         * keep vip_level as a String.
         */
        private int vip_level;
        private String avatar;
        /**
         * to_user_nickname, to_user_nickname_desc and to_user_id form a second set of user fields
         * next to nick_name and user_id, and each may be null independently.
         */
        private String to_user_nickname;
        private String to_user_nickname_desc;
        private String to_user_id;
        private String content;
        private String add_time;
        private int is_quan_create_by;

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public int getImage_ratio() {
            return image_ratio;
        }

        public void setImage_ratio(int image_ratio) {
            this.image_ratio = image_ratio;
        }

        public int getIs_active() {
            return is_active;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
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

        public String getQuan_comment_id() {
            return quan_comment_id;
        }

        public void setQuan_comment_id(String quan_comment_id) {
            this.quan_comment_id = quan_comment_id;
        }

        public List<TellListBean> getTell_list() {
            return tell_list;
        }

        public void setTell_list(List<TellListBean> tell_list) {
            this.tell_list = tell_list;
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

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTo_user_nickname() {
            return to_user_nickname;
        }

        public void setTo_user_nickname(String to_user_nickname) {
            this.to_user_nickname = to_user_nickname;
        }

        public String getTo_user_nickname_desc() {
            return to_user_nickname_desc;
        }

        public void setTo_user_nickname_desc(String to_user_nickname_desc) {
            this.to_user_nickname_desc = to_user_nickname_desc;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getIs_quan_create_by() {
            return is_quan_create_by;
        }

        public void setIs_quan_create_by(int is_quan_create_by) {
            this.is_quan_create_by = is_quan_create_by;
        }

        /**
         * Always returns 0, so a multi-type adapter maps every DataBean to the one layout
         * registered for type 0; rows cannot switch type through this object.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Three Strings prefixed qct_, each with a plain accessor pair; nothing ties an entry to
         * its parent beyond membership in tell_list.
         */
        public static class TellListBean {
            private String qct_nickname;
            private String qct_type;
            private String qct_user_id;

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

            public String getQct_user_id() {
                return qct_user_id;
            }

            public void setQct_user_id(String qct_user_id) {
                this.qct_user_id = qct_user_id;
            }
        }
    }
}
