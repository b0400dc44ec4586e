package com.lordenia.zy.simonhome.ui.activity.fm.event;

/**
 * A count for the room's side panel: type 1 online members, 2 seat requests; msg is the count.
 */
public class MsgEvent {
    private final int type;
    private final String msg;

    public MsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
