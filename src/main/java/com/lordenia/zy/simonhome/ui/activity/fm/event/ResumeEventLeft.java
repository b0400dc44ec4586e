package com.lordenia.zy.simonhome.ui.activity.fm.event;

/**
 * The left panel page at position was shown again; it reloads.
 */
public class ResumeEventLeft {
    private final int position;

    public ResumeEventLeft(int position) {
        this.position = position;
    }
}
