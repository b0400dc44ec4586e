/*
 * Wraps a status, a message and a DataBean that pairs a page of CommentItemBean entries with
 * currentPage, which is stored as a String rather than a number.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class CommentBeanForVideo {
    private DataBean data;
    private String message;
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
        /**
         * Because currentPage is text, any arithmetic on it needs a parse first, and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String currentPage;
        private List<CommentItemBean> list;

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public List<CommentItemBean> getList() {
            return list;
        }

        public void setList(List<CommentItemBean> list) {
            this.list = list;
        }
    }
}
