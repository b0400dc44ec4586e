/*
 * Holds a status code, a message and a list of NingmengBean entries, the same element type that
 * MyWalletBean uses for goods_list.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class NingMengProductBean {
    /**
     * The stored list is returned as is and is null until set.
     */
    private List<NingmengBean> data;
    private String message;
    private int status;

    public List<NingmengBean> getData() {
        return data;
    }

    public void setData(List<NingmengBean> data) {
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
