/*
 * Holds one integer status, defaulting to 0, read and set through plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CheckAdminBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
