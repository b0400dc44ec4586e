/*
 * Event carrying an integer action code and an untyped payload. Both are set in the constructor
 * and can be replaced later, and receivers cast the payload according to the action.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.event;

public class SystemMsgEvent {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    private Object roomModeBean;


    /**
     * The second argument becomes the payload returned by getRoomModeBean.
     */
    public SystemMsgEvent(int action, Object list) {
        this.action = action;
        this.roomModeBean = list;
    }


    public Object getRoomModeBean() {
        return roomModeBean;
    }

    public void setRoomModeBean(Object roomModeBean) {
        this.roomModeBean = roomModeBean;
    }
}
