/*
 * Holds a list of id and name pairs along with an integer status and a message text. All three are
 * set and read through plain accessors that do no checking.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class tagBean {
    /**
     * Stays null until setData is called, so a caller that iterates it must check for null first.
     */
    private List<DataBean> data;
    private String message;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
