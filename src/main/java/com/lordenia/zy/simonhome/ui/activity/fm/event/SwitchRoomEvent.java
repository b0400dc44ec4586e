package com.lordenia.zy.simonhome.ui.activity.fm.event;

/**
 * A call is being answered while in a room: 0 voice call, 1 video call.
 */
public class SwitchRoomEvent {
    private final int action;

    public SwitchRoomEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
