/*
 * Holds a list of banner DataBean entries. DataBean declares no fields, so each entry carries no
 * readable data.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class StreamerBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
