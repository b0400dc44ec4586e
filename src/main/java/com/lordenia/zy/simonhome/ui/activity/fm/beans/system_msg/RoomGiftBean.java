/*
 * Carries giftUserId, icon, media and content as Strings inside an InfoBean under info. Nothing
 * here loads icon or media or checks their form; they are plain text. getInfo() returns null until
 * setInfo runs, so readers check it before reading fields.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class RoomGiftBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String giftUserId;
        private String icon;
        private String media;
        private String content;

        public String getGiftUserId() {
            return giftUserId;
        }

        public void setGiftUserId(String giftUserId) {
            this.giftUserId = giftUserId;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
