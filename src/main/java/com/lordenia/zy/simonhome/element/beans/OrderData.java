/*
 * Holds a list of DataBean records, each with avatar, create_at, price and title Strings.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class OrderData {
    /**
     * Unlike most sibling classes, data here is a list rather than one object, and it is null
     * until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        /**
         * create_at and price stay as text; this class neither parses nor orders them.
         */
        private String create_at;
        private String price;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
