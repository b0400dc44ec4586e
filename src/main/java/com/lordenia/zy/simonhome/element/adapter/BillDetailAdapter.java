/*
 * Binds each bill record's title, creation time and amount text to three text views. No data is
 * given to the constructor, so the list is supplied to the adapter later.
 */
package com.lordenia.zy.simonhome.element.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BillDetailBean;

public class BillDetailAdapter extends BaseQuickAdapter<BillDetailBean.DataBean.ListBean, BaseViewHolder> {
    public BillDetailAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailBean.DataBean.ListBean item) {
        helper.setText(R.id.tvBillDetailType,item.getTitle());
        helper.setText(R.id.tvTime,item.getCreate_at());
        // The amount is shown exactly as the bean returns it, with no unit or formatting added.
        helper.setText(R.id.tvDetail,item.getNinmeng());
    }
}
