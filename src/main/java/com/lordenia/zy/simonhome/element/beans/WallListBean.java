/*
 * Wraps one list of WallItemBean entries, a type from the same package, behind a plain getter and
 * setter.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class WallListBean {
    private List<WallItemBean> list;

    public List<WallItemBean> getList() {
        return list;
    }

    public void setList(List<WallItemBean> list) {
        this.list = list;
    }
}
