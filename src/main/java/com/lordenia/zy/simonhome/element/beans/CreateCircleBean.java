/*
 * Carries only a status int and a message String with no data payload, so callers read the outcome
 * from those two alone.
 */
package com.lordenia.zy.simonhome.element.beans;

public class CreateCircleBean {
    private String message;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
