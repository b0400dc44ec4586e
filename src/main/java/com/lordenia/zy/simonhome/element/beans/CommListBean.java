/*
 * Pairs a status with a list of DetailBeanNew.DataBean.CommentlistBean, reusing that nested type,
 * so changing its fields changes this list's items too.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class CommListBean {
    private List<DetailBeanNew.DataBean.CommentlistBean> data;
    private int status;

    public List<DetailBeanNew.DataBean.CommentlistBean> getData() {
        return data;
    }

    public void setData(List<DetailBeanNew.DataBean.CommentlistBean> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
