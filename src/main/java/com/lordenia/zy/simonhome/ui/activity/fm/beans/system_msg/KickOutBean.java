/*
 * Wraps one kickedUserId String inside an InfoBean under info; readers go through getInfo() first,
 * which returns null until setInfo runs.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class KickOutBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String kickedUserId;

        public String getKickedUserId() {
            return kickedUserId;
        }

        public void setKickedUserId(String kickedUserId) {
            this.kickedUserId = kickedUserId;
        }
    }
}
