/*
 * Holds a reply whose payload is a single string in data, plus a message text and an integer
 * status. There is no logic; the fields are null or 0 until set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class AliPayBean {
    private String data;
    private String message;
    private int status;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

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
