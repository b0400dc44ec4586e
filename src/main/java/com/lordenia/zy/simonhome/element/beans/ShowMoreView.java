/*
 * Adapter list entry with no data whose item type is always 1, the same as TopRecommendView.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShowMoreView implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
