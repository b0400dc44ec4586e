/*
 * Holds a status code, a message string and a data object typed as the DataBean nested in
 * CommentBean, so it shares that shape instead of declaring its own.
 */
package com.lordenia.zy.simonhome.element.beans;

public class NewReplayBean {
    private int status;
    private String message;
    private CommentBean.DataBean data;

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

    public CommentBean.DataBean getData() {
        return data;
    }

    public void setData(CommentBean.DataBean data) {
        this.data = data;
    }
}
