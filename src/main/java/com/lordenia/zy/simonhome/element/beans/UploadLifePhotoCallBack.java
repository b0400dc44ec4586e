/*
 * Holds one list of strings; the getter returns the very list the setter stored.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class UploadLifePhotoCallBack {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
