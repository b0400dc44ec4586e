/*
 * Wraps a list of DataBean records, each holding nine string fields and a tags_list of
 * TagsListBean items that carry a single name string. Every scalar field, including age, distance
 * and vip_level, is a String, so any arithmetic on them needs parsing first, which fails on null
 * or non-numeric text. The class itself stores and returns values unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class VipUserBean {
    /**
     * Null until setData is called, and the list passed in is stored as is, not copied.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String age;
        private String area;
        private String avatar;
        private String distance;
        private String nick_name;
        private String sex;
        /**
         * A list nested inside each list entry. It is null when never set, so iterating it without
         * a check throws NullPointerException.
         */
        private List<TagsListBean> tags_list;
        private String user_id;
        private String user_type;
        private String vip_level;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public List<TagsListBean> getTags_list() {
            return tags_list;
        }

        public void setTags_list(List<TagsListBean> tags_list) {
            this.tags_list = tags_list;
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

        /**
         * A static nested class, so items can be made with new VipUserBean.DataBean.TagsListBean()
         * without any outer instance.
         */
        public static class TagsListBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
