package com.lordenia.zy.simonhome.ui.activity.fm.event;

/**
 * Asks the room to show a page of its side panel ("PAGE_ONLINE": the online members).
 */
public class DestinationEvent {
    private final String pageName;

    public DestinationEvent(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
