/*
 * Adapter for the menu items. Each row, built from the given layout, shows only the item's title
 * in the item_text view.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;

public class RongItemAdapter extends BaseQuickAdapter<ClickItem,BaseViewHolder> {

    public RongItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClickItem item) {
        helper.setText(R.id.item_text, item.getTitle());
    }
}
