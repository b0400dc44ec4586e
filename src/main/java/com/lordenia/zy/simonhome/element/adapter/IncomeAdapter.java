/*
 * Lists bill entries, filling each row's avatar, nick name, title, creation time and amount
 * directly from the bean's getters.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BillDetailBean;

public class IncomeAdapter extends BaseQuickAdapter<BillDetailBean.DataBean.ListBean, BaseViewHolder> {
    public IncomeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailBean.DataBean.ListBean item) {
        // The default image covers loading, a null avatar URL through fallback, and a failed load.
        // These options are rebuilt for every row.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)
                .error(R.mipmap.img_default);

        Glide.with(mContext).load(item.getAvatar()).apply(requestOptions).into((ImageView) helper.getView(R.id.ivHead));
        helper.setText(R.id.tvName, item.getNick_name());
        helper.setText(R.id.tvType, item.getTitle());
        helper.setText(R.id.tvTime, item.getCreate_at());
        helper.setText(R.id.tvDetail, item.getConsumption_amount());
    }
}
