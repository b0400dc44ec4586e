/*
 * Wraps a gift list as a status, a message and a DataBean that holds a List of GiftItemBean.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class GiftTopBean {
    private DataBean data;
    private String message;
    /**
     * Reads 0 when never set, which cannot be told apart from an explicit 0.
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
        private List<GiftItemBean> list;

        public List<GiftItemBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list by reference, not a copy, so later edits to that list show
         * through getList.
         */
        public void setList(List<GiftItemBean> list) {
            this.list = list;
        }
    }
}
