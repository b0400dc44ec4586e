/*
 * Adapter list entry with no data whose item type is always 0.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MinePhotoBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
