/*
 * Holds a reply with a status, a message and a DataBean describing one user: avatar, nick name,
 * numeric userId and four zb_ values. Each accessor reads or writes exactly one field, with no
 * check or conversion, so whatever was stored comes back unchanged.
 */
package com.lordenia.zy.simonhome.element.beans;

public class AnchorDialogBean {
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

    /**
     * Every field here is a String except userId, which is an int and so reads 0, not null, when
     * unset.
     */
    public static class DataBean {
        private String avatar;
        private String nick_name;
        private int userId;
        /**
         * The two status values are strings, so callers compare them as text rather than as
         * numbers.
         */
        private String zb_line_status;
        /**
         * The prices are kept as text. A caller that does arithmetic must parse them and handle
         * null or non-numeric values itself.
         */
        private String zb_price;
        private String zb_video_line_status;
        private String zb_video_price;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getZb_line_status() {
            return zb_line_status;
        }

        public void setZb_line_status(String zb_line_status) {
            this.zb_line_status = zb_line_status;
        }

        public String getZb_price() {
            return zb_price;
        }

        public void setZb_price(String zb_price) {
            this.zb_price = zb_price;
        }

        public String getZb_video_line_status() {
            return zb_video_line_status;
        }

        public void setZb_video_line_status(String zb_video_line_status) {
            this.zb_video_line_status = zb_video_line_status;
        }

        public String getZb_video_price() {
            return zb_video_price;
        }

        public void setZb_video_price(String zb_video_price) {
            this.zb_video_price = zb_video_price;
        }
    }
}
