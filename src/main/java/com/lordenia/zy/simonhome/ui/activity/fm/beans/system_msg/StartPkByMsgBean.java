/*
 * Wraps a single pkId String in an InfoBean under info, the same type as pkId in
 * RoomInfoBean.DataBean; getInfo() is null until set.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class StartPkByMsgBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String pkId;

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }
    }
}
