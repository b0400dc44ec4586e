/*
 * Holds a page of post entries: a DataBean with the current page number and a list of ListBean
 * items, each with id, coverUrl, postsNum and title as Strings. Unlike GuiDeBean or HdListBean,
 * the outer class has no status field.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class HotPostListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 until set; nothing here advances it or ties it to the size of
         * list.
         */
        private int currentPage;
        private List<ListBean> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list itself, not a copy.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Same four fields as HotPostRecommendBean.DataBean, but the two are separate types, so
         * one cannot be assigned to the other.
         */
        public static class ListBean {
            private String id;
            private String coverUrl;
            private String postsNum;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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
        }
    }
}
