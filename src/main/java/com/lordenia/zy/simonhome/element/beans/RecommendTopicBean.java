package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class RecommendTopicBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private boolean isChoose;
            private boolean isCreate;
            private String quan_num;
            private String tag;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isChoose() {
                return isChoose;
            }

            public void setChoose(boolean isChoose) {
                this.isChoose = isChoose;
            }

            public boolean isCreate() {
                return isCreate;
            }

            public void setCreate(boolean isCreate) {
                this.isCreate = isCreate;
            }

            public String getQuan_num() {
                return quan_num;
            }

            public void setQuan_num(String quan_num) {
                this.quan_num = quan_num;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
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
