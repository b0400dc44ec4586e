package com.lordenia.zy.simonhome.ui.fragment.quanzi;

/**
 * Reply of the circle configuration call (/v11/quan/config): the tabs are built on status 200.
 */
public class QuanConfig {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
