/*
 * Holds a status and a DataBean with coverUrl, postsNum, title and updatedAt, all Strings with
 * plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class HPCollectionDetail {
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

    /**
     * Shares coverUrl, postsNum and title with HotPostListBean.ListBean and
     * HotPostRecommendBean.DataBean but has updatedAt instead of id, so copying between them must
     * map fields by hand.
     */
    public static class DataBean {
        private String coverUrl;
        private String postsNum;
        private String title;
        private String updatedAt;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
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

        /**
         * Returned as the raw String; no date parsing or format check is done here.
         */
        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
