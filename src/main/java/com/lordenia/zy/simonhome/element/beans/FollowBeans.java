/*
 * Holds a single int flag, which is 0 until set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class FollowBeans {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
