package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One picture of a user's photo wall (ZhuYePhotoAdapter's IMAGE item).
 */
public class ImageUrlBean implements MultiItemEntity {
    private String url;

    public ImageUrlBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
