/*
 * Holds a status and a List of DataBean entries directly as data, rather than a wrapper object
 * that holds the list.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class HotPostRecommendBean {
    /**
     * Null until set; getData returns null in that case, so callers must check before iterating.
     */
    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Four String fields, all null by default; postsNum stays text, so a caller needing a number
     * must parse it and handle failure.
     */
    public static class DataBean {
        private String coverUrl;
        private String id;
        private String postsNum;
        private String title;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostsNum() {
            return postsNum;
        }

        public void setPostsNum(String postsNum) {
            this.postsNum = postsNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
