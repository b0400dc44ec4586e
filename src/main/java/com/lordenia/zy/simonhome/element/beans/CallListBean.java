/*
 * Wraps rows of records: the outer object holds one DataBean, which holds a list of ListBean rows.
 * Every row field is a String, including createdAt and isThrough, so times and flags are compared
 * as text unless parsed first. The class does no validation and no copying; the list passed to
 * setList is the one getList returns.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class CallListBean {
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
            private String avatar;
            /**
             * Stored as text, so sorting rows by this string only orders them by time if every
             * value shares one fixed-width format.
             */
            private String createdAt;
            private String desc;
            private String iconUrl;
            /**
             * A String, not a boolean, so test it by value with equals against the expected
             * literal, and handle null before calling methods on it.
             */
            private String isThrough;
            private String nickName;
            private String userId;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getIsThrough() {
                return isThrough;
            }

            public void setIsThrough(String isThrough) {
                this.isThrough = isThrough;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
