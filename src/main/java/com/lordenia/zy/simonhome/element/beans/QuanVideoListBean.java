/*
 * Serializable holder for a list of QuanVideoBean; Java serialization of an instance works only if
 * the list and each of its elements are serializable too.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.io.Serializable;
import java.util.List;

public class QuanVideoListBean implements Serializable {
    private List<QuanVideoBean> list;

    public List<QuanVideoBean> getList() {
        return list;
    }

    public void setList(List<QuanVideoBean> list) {
        this.list = list;
    }
}
