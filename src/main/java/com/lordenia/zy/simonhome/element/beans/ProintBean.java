/*
 * Wraps a single BaseProintBean under data, with a plain getter and setter.
 */
package com.lordenia.zy.simonhome.element.beans;

public class ProintBean {
    private BaseProintBean data;

    public BaseProintBean getData() {
        return data;
    }

    public void setData(BaseProintBean data) {
        this.data = data;
    }
}
