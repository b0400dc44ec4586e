/*
 * Holds host configuration as a DataBean whose menu list carries MenuBean entries, each with only
 * an integer order. SelectPriceBean pairs a title with an integer value and is a nested type that
 * can be used on its own.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class StreamerConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MenuBean> menu;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }

        public static class SelectPriceBean {
            private String title;
            private int value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class MenuBean {
            /**
             * The order is an int, so an entry whose order was never set reads as 0.
             */
            private int order;

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }
        }
    }
}
