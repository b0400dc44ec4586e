/*
 * Holds a topic search result: a keyword, a list of topic entries and one single entry, search,
 * all of which reuse RecommendTopicBean.DataBean.ListBean. Because that entry type is Parcelable,
 * both the list items and search can be passed through a Parcel, unlike this class itself.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class TopicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String keyWord;
        private List<RecommendTopicBean.DataBean.ListBean> list;
        private RecommendTopicBean.DataBean.ListBean search;

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public List<RecommendTopicBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<RecommendTopicBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public RecommendTopicBean.DataBean.ListBean getSearch() {
            return search;
        }

        public void setSearch(RecommendTopicBean.DataBean.ListBean search) {
            this.search = search;
        }
    }
}
