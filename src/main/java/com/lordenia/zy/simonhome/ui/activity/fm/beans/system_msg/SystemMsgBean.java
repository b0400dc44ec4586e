/*
 * Holds only an integer action and a roomId String; action starts 0 and roomId null until their
 * setters run.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

public class SystemMsgBean {
    private int action;
    private String roomId;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
