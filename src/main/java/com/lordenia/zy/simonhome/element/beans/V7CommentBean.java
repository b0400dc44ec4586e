/*
 * Wraps a status code, a message and a DataBean. The DataBean holds a list whose element type is
 * CommentBean.DataBean, plus order and current_page ints, and the class only stores what it is
 * given.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class V7CommentBean {
    private DataBean data;
    /**
     * Defaults to 0 when never set, so a status of 0 cannot be told apart from a missing one.
     */
    private int status;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * The element type is the nested DataBean of CommentBean, so changes to that class change
         * what this list holds.
         */
        private List<CommentBean.DataBean> list;
        private int order;
        private int current_page;

        public List<CommentBean.DataBean> getList() {
            return list;
        }

        public void setList(List<CommentBean.DataBean> list) {
            this.list = list;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }
    }
}
