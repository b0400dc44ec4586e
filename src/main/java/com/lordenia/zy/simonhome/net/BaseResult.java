package com.lordenia.zy.simonhome.net;

/**
 * Base of the Kotlin reply beans that declare their own data: the server's status.
 */
public class BaseResult {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
