/*
 * Holds a single roomHot String inside an InfoBean under info, the same type as hotNum in
 * RoomInfoBean, with nothing parsed here.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class RoomHotBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String roomHot;

        public String getRoomHot() {
            return roomHot;
        }

        public void setRoomHot(String roomHot) {
            this.roomHot = roomHot;
        }
    }
}
