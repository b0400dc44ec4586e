/*
 * Holds only a list of untyped Objects, so callers must check or cast each element.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class NoticeBean {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
