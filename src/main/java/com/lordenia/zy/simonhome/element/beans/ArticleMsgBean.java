/*
 * Holds a status and a data object that wraps a list of articles. Each article has a cover url, a
 * publish date, a target url and a title, all strings.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class ArticleMsgBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so an unset list and an empty one are told apart here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String coverUrl;
            /**
             * Kept as the received text; nothing here parses or formats the date.
             */
            private String publishDate;
            /**
             * Plain strings, not URI objects; nothing here checks that they are well formed.
             */
            private String targetUrl;
            private String title;

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public String getTargetUrl() {
                return targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
