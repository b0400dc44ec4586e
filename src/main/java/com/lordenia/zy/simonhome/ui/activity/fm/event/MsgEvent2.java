package com.lordenia.zy.simonhome.ui.activity.fm.event;

/**
 * Room mode change for the room screen: type 0 PK started, 1 PK ended; msg names the mode.
 */
public class MsgEvent2 {
    private final int type;
    private final String msg;

    public MsgEvent2(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }
}
