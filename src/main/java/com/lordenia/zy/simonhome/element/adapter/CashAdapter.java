/*
 * Binds each cash withdrawal record's creation time, amount and status text. The chained setText
 * calls all target the same row holder.
 */
package com.lordenia.zy.simonhome.element.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.CashDetailBean;

public class CashAdapter extends BaseQuickAdapter<CashDetailBean.DataBean.ListBean, BaseViewHolder> {
    public CashAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, CashDetailBean.DataBean.ListBean item) {
        // The amount gets "元" appended; the status string is shown without translation.
        helper.setText(R.id.tvTime,item.getCho_created_at())
              .setText(R.id.tvCashValue,item.getCho_money()+"元")
              .setText(R.id.tvCashStatus,item.getCho_status());
    }
}
