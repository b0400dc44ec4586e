/*
 * Holds a reply whose data carries two lists: banners (id, type, type value, target url, image)
 * and talk entries (image, quan_num, title, id). Values are stored as strings, and the lists are
 * returned by reference, so edits through a getter change the bean. No accessor has any logic.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class BannerAndTopicBean {
    /**
     * Only data is kept; this reply has no status field to check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either list is null when unset, independently of the other.
         */
        private List<BannerListBean> banner_list;
        private List<TalkListBean> talk_list;

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public List<TalkListBean> getTalk_list() {
            return talk_list;
        }

        public void setTalk_list(List<TalkListBean> talk_list) {
            this.talk_list = talk_list;
        }

        public static class BannerListBean {
            private String banner_id;
            private String banner_type;
            private String target_url;
            private String banner_type_value;
            private String banner_image;
            /**
             * Has a getter but no setter. Nothing in the class assigns it, so getBaseProint()
             * returns false unless the field is written some other way.
             */
            private boolean baseProint;

            public boolean getBaseProint() {
                return baseProint;
            }

            public String getBanner_id() {
                return banner_id;
            }

            public void setBanner_id(String banner_id) {
                this.banner_id = banner_id;
            }

            public String getBanner_type() {
                return banner_type;
            }

            public void setBanner_type(String banner_type) {
                this.banner_type = banner_type;
            }

            public String getTarget_url() {
                return target_url;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            public String getBanner_type_value() {
                return banner_type_value;
            }

            public void setBanner_type_value(String banner_type_value) {
                this.banner_type_value = banner_type_value;
            }

            public String getBanner_image() {
                return banner_image;
            }

            public void setBanner_image(String banner_image) {
                this.banner_image = banner_image;
            }
        }

        public static class TalkListBean {
            private String image;
            /**
             * quan_num is text, so it must be parsed before any numeric comparison.
             */
            private String quan_num;
            private String title;
            private String id;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getQuan_num() {
                return quan_num;
            }

            public void setQuan_num(String quan_num) {
                this.quan_num = quan_num;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
