package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class voiceTagBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A call's evaluate/report tag: the same item the evaluation dialog shows. */
    public static class DataBean extends BaseTagBean.DataBean.EvaluateTagBean {
    }
}
