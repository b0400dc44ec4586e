/*
 * Holds one integer flag, read and written through its accessors.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

public class RefreshBeans {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
