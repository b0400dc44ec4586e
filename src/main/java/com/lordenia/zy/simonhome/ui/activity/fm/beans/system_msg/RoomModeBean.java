/*
 * Wraps a single mode String in an InfoBean under info; it has the same type as the mode field of
 * RoomInfoBean.DataBean.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class RoomModeBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String mode;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
