/*
 * Holds a three-part result: a status code, a message string, and a nested DataBean with six text
 * fields. Every member is a plain getter/setter pair with no validation, so a getter returns
 * exactly what was set. Unset fields read as null, or as 0 for status. Callers reach the nested
 * values through getData(), which may be null.
 */
package com.lordenia.zy.simonhome.element.beans;

public class PartyInfoBean2 {
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an unset status reads as 0 rather than null, and that cannot be told apart
     * from an explicit 0.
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
         * Stored as a String, not a boolean, so any truth test of it is left to callers.
         */
        private String isQuan;
        private String notice;
        private String roomCoverUrl;
        private String roomId;
        private String tagsTitle;
        private String title;

        public String getIsQuan() {
            return isQuan;
        }

        public void setIsQuan(String isQuan) {
            this.isQuan = isQuan;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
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
    }
}
