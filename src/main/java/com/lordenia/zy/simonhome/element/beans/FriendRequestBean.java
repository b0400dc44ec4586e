/*
 * Holds an int status, a String message and one DataBean that mixes single-item fields (id,
 * request_status, user_id) with a paged list of ListBean entries marked by currentPage. All
 * accessors are plain: setters store the given value or list reference and getters return it
 * unchanged. Nothing is initialised, so data, list and every String start as null and the ints
 * start as 0.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class FriendRequestBean {
    private DataBean data;
    private String message;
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
         * Defaults to 0 when unset, so a page number of 0 cannot be told apart from a missing one.
         */
        private int currentPage;
        private String id;
        private List<ListBean> list;
        /**
         * A String here, while ListBean.requestStatus is an int; comparing the two needs an
         * explicit parse, and a null or non-numeric String would not convert.
         */
        private String request_status;
        private String user_id;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getRequest_status() {
            return request_status;
        }

        public void setRequest_status(String request_status) {
            this.request_status = request_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Uses camelCase names (nickName, userId, requestStatus) while the enclosing DataBean uses
         * snake_case; the two sets are separate fields with no mapping between them.
         */
        public static class ListBean {
            /**
             * addDesc is kept as a plain String with no length or null checks.
             */
            private String addDesc;
            private String avatar;
            private String id;
            private String nickName;
            /**
             * Defaults to 0 when unset, as currentPage does.
             */
            private int requestStatus;
            private String userId;

            public String getAddDesc() {
                return addDesc;
            }

            public void setAddDesc(String addDesc) {
                this.addDesc = addDesc;
            }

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

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getRequestStatus() {
                return requestStatus;
            }

            public void setRequestStatus(int requestStatus) {
                this.requestStatus = requestStatus;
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
