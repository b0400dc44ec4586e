/*
 * Holds a status, a message and a DataBean wrapping a list of ListBean entries, each with content
 * and quan_id Strings.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class ItemTopMomentBean {
    private DataBean data;
    private String message;
    /**
     * Reads 0 when never set.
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
        /**
         * Null until set; callers iterating it must check for null first.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list reference itself, not a copy.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Two String fields only, both null by default.
         */
        public static class ListBean {
            private String content;
            private String quan_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getQuan_id() {
                return quan_id;
            }

            public void setQuan_id(String quan_id) {
                this.quan_id = quan_id;
            }
        }
    }
}
