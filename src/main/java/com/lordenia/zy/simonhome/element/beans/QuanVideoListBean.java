package com.lordenia.zy.simonhome.element.beans;

public class QuanVideoListBean {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
