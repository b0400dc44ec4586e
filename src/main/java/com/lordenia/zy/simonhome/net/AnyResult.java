package com.lordenia.zy.simonhome.net;

/**
 * Reply of the calls that carry no payload: the server's status and message. anyData and type are
 * not sent by the server; callers put the request's own values there (a list position, an id)
 * before handing the result on, so that an observer knows which row or user it belongs to.
 */
public class AnyResult {
    private int status;
    private String message;
    /**
     * Public as well as reachable through its accessors: Kotlin callers assign it as a property
     * and also call the generic setter with a type argument.
     */
    public Object anyData;
    private int type;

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

    public Object getAnyData() {
        return anyData;
    }

    public <T> void setAnyData(T anyData) {
        this.anyData = anyData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
