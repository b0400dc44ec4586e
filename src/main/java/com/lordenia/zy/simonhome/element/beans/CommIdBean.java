/*
 * Holds a single comment_id inside a nested DataBean; there is no status or message field, so
 * getData() is the only content.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CommIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String comment_id;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }
    }
}
