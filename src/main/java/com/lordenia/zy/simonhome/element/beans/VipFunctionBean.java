/*
 * Holds a status, a message and a DataBean that groups three parts: a ModalBean of display strings
 * and a promotion_id, a MonthBean with two ContentBean lists named svip and vip, and a year list
 * of ContentBean. ContentBean and MonthBean implement Serializable, while VipFunctionBean,
 * DataBean and ModalBean do not, so only the first two can go through Java serialization on their
 * own. Every field is filled through setters and read back unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipFunctionBean {
    private DataBean data;
    private String message;
    /**
     * Defaults to 0 when never set.
     */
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

    public static class DataBean {
        private ModalBean modal;
        private MonthBean month;
        /**
         * Declared as the concrete ArrayList rather than List, unlike svip and vip, so any value
         * set here must be an ArrayList. Passing a List of another type to setYear will not
         * compile.
         */
        private ArrayList<ContentBean> year;

        public ModalBean getModal() {
            return modal;
        }

        public void setModal(ModalBean modal) {
            this.modal = modal;
        }

        public MonthBean getMonth() {
            return month;
        }

        public void setMonth(MonthBean month) {
            this.month = month;
        }

        public ArrayList<ContentBean> getYear() {
            return year;
        }

        public void setYear(ArrayList<ContentBean> year) {
            this.year = year;
        }

        /**
         * Serializable with only String fields, so any ContentBean serializes as long as no field
         * type changes to one that is not serializable.
         */
        public static class ContentBean implements Serializable {
            private String img_path;
            private String short_desc;
            private String tag;
            private String title;
            private String url;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public void setShort_desc(String short_desc) {
                this.short_desc = short_desc;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Not Serializable, unlike ContentBean and MonthBean. If it became a field of either,
         * serializing them with a non-null value would throw NotSerializableException.
         */
        public static class ModalBean {
            private String button_img;
            private String button_title;
            private String desc;
            private String href;
            private String img_path;
            /**
             * Kept as a String rather than a boolean, so callers compare its text, and the class
             * does no conversion.
             */
            private String is_open;
            /**
             * Primitive int, so it reads 0 when never set.
             */
            private int promotion_id;
            private String sub_title;
            private String toast;

            public String getButton_img() {
                return button_img;
            }

            public void setButton_img(String button_img) {
                this.button_img = button_img;
            }

            public String getButton_title() {
                return button_title;
            }

            public void setButton_title(String button_title) {
                this.button_title = button_title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public int getPromotion_id() {
                return promotion_id;
            }

            public void setPromotion_id(int promotion_id) {
                this.promotion_id = promotion_id;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public String getToast() {
                return toast;
            }

            public void setToast(String toast) {
                this.toast = toast;
            }
        }

        /**
         * Serialization writes both list fields, so it succeeds only when each assigned List
         * implementation and its ContentBean items are serializable. A null list is written as
         * null.
         */
        public static class MonthBean implements Serializable {
            private List<ContentBean> svip;
            private List<ContentBean> vip;

            public List<ContentBean> getSvip() {
                return svip;
            }

            public void setSvip(List<ContentBean> svip) {
                this.svip = svip;
            }

            public List<ContentBean> getVip() {
                return vip;
            }

            public void setVip(List<ContentBean> vip) {
                this.vip = vip;
            }
        }
    }
}
