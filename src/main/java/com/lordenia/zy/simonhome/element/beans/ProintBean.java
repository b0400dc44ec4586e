package com.lordenia.zy.simonhome.element.beans;

public class ProintBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
