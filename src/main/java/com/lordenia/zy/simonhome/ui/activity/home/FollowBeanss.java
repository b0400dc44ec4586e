package com.lordenia.zy.simonhome.ui.activity.home;

/**
 * EventBus event posted when a followed user has news; flag tells the listeners what to refresh.
 */
public class FollowBeanss {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
