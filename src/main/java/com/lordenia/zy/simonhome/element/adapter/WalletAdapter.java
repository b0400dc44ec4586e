/*
 * Renders purchasable packages: a title, a description and a price go into three text views. A tag
 * image is loaded from the is_tag value and hidden when that value is empty.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.NingmengBean;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class WalletAdapter extends BaseQuickAdapter<NingmengBean, BaseViewHolder> {
    /**
     * The layout passed in must contain tvLemonNum, tvPrice, tvRMB and ivCutOff.
     */
    public WalletAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NingmengBean item) {
        helper.setText(R.id.tvLemonNum, item.getTitle());
        helper.setText(R.id.tvPrice, item.getDesc());
        helper.setText(R.id.tvRMB, item.getPrice());
        ImageView ivCutOff = helper.getView(R.id.ivCutOff);
        if (StringUtils.isEmpty(item.getIs_tag())) {
            // Visibility is set in both branches because rows are recycled, so a reused row never
            // keeps the previous item's tag.
            ivCutOff.setVisibility(View.GONE);
        } else {
            ivCutOff.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getIs_tag()).into(ivCutOff);
        }

    }

}
