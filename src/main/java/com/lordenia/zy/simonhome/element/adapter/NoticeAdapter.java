package com.lordenia.zy.simonhome.element.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.NoticeBean;

import java.util.List;

/**
 * 系统公告: one announcement per row, its title, text and time.
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.DataBean, BaseViewHolder> {
    public NoticeAdapter(int layoutResId, @Nullable List<NoticeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.DataBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_content, item.getContent());
        helper.setText(R.id.tv_notice_time, item.getAdd_time());
    }
}
