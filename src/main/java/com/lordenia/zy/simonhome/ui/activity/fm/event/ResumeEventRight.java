package com.lordenia.zy.simonhome.ui.activity.fm.event;

/**
 * The right panel page at position was shown again; it reloads.
 */
public class ResumeEventRight {
    private final int position;

    public ResumeEventRight(int position) {
        this.position = position;
    }
}
