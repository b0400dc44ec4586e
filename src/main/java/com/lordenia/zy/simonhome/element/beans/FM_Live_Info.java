/*
 * Wraps an int status and one DataBean whose only content is a list of TagsListBean pairs of two
 * Strings; all accessors are plain, with no logic.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class FM_Live_Info {
    /**
     * Not initialised, so getData() returns null until setData is called.
     */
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

    public static class DataBean {
        /**
         * Also not initialised, so code reading getData().getTagsList() must check both levels for
         * null.
         */
        private List<TagsListBean> tagsList;

        public List<TagsListBean> getTagsList() {
            return tagsList;
        }

        public void setTagsList(List<TagsListBean> tagsList) {
            this.tagsList = tagsList;
        }

        public static class TagsListBean {
            /**
             * Both values stay as raw Strings.
             */
            private String tae_id;
            private String tae_value;

            public String getTae_id() {
                return tae_id;
            }

            public void setTae_id(String tae_id) {
                this.tae_id = tae_id;
            }

            public String getTae_value() {
                return tae_value;
            }

            public void setTae_value(String tae_value) {
                this.tae_value = tae_value;
            }
        }
    }
}
