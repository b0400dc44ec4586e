/*
 * Minimal group summary: an int status beside avatar, id and title strings. data is null until
 * set, so callers check it before reading the title.
 */
package com.lordenia.zy.simonhome.element.beans;

public class QunEasyInfoBean {
    private DataBean data;
    /**
     * An int defaulting to 0, so a status that was never set reads as 0.
     */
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
        private String avatar;
        private String id;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
