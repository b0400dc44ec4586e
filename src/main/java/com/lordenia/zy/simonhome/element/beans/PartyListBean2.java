/*
 * Wraps a status code, a message and a DataBean whose single property is a list of Object
 * elements. ListBean, nested in DataBean, describes one entry with eleven String properties. These
 * include numeric-looking ones such as price and hot, which are never parsed here. All members are
 * plain accessors with no validation, so data goes in through setters and comes out through
 * getters unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class PartyListBean2 {
    private DataBean data;
    private String message;
    /**
     * An unset status reads as 0.
     */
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
         * Elements are typed Object, so a caller that wants ListBean fields must check and cast or
         * convert each element. The list reference is stored as given, so later changes to it show
         * through getList().
         */
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Numeric-looking values such as hot and price stay Strings, so a caller doing
             * arithmetic must parse them and handle null or non-numeric text.
             */
            private String hot;
            /**
             * Flag-like fields such as isCharge and isPassword are Strings, so callers, not this
             * class, define what counts as true.
             */
            private String isCharge;
            private String isPassword;
            private String nick_name;
            private String price;
            private String roomCoverUrl;
            private String roomId;
            private String sex;
            private String tagsTitle;
            private String title;
            /**
             * userId and roomId are Strings, so ids must be compared with equals, not ==.
             */
            private String userId;

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getIsCharge() {
                return isCharge;
            }

            public void setIsCharge(String isCharge) {
                this.isCharge = isCharge;
            }

            public String getIsPassword() {
                return isPassword;
            }

            public void setIsPassword(String isPassword) {
                this.isPassword = isPassword;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRoomCoverUrl() {
                return roomCoverUrl;
            }

            public void setRoomCoverUrl(String roomCoverUrl) {
                this.roomCoverUrl = roomCoverUrl;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getTagsTitle() {
                return tagsTitle;
            }

            public void setTagsTitle(String tagsTitle) {
                this.tagsTitle = tagsTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
