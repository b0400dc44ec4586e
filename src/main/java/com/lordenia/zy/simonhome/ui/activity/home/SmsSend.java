package com.lordenia.zy.simonhome.ui.activity.home;

/**
 * Reply of the SMS send / check calls and of the password check: status and message.
 */
public class SmsSend {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
