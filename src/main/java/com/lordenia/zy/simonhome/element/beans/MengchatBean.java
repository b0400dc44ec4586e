/*
 * Holds a status code and a data object whose only content is a list of the package's top-level
 * MenuBean entries; each getter returns the stored field as is.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class MengchatBean {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Null until setMenu is called; getMenu hands back this same list, so changes made through
         * either reference show in both.
         */
        private List<MenuBean> menu;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }
    }
}
