/*
 * Binds one call record: avatar, nickname, a call-type icon loaded from a URL, a description whose
 * color shows the call outcome, and the call time. Rows take no listeners.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.CallListBean;

public class CallHistoryAdapter extends BaseQuickAdapter<CallListBean.DataBean.ListBean, BaseViewHolder> {
    public CallHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallListBean.DataBean.ListBean item) {
        // Placeholder while loading, fallback when the URL is null, error when loading fails; all
        // three use the default picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_default)
                .fallback(R.mipmap.img_default)
                .error(R.mipmap.img_default);
        Glide.with(mContext).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.ivAvatar));
        helper.setText(R.id.tvName,item.getNickName());
        ImageView ivCallIcon = helper.getView(R.id.ivCallIcon);
        // The call-type icon has no placeholder, so a recycled row can briefly show the old icon
        // until the new one loads.
        Glide.with(mContext).load(item.getIconUrl()).into(ivCallIcon);
        TextView tvDes = helper.getView(R.id.tvDes);
        tvDes.setText(item.getDesc());
        // The constant-first equals also treats a null flag as not "1", which gives the second
        // color.
        if ("1".equals(item.getIsThrough())){
            tvDes.setTextColor(Color.parseColor("#9F9F9F"));
        }else {
            tvDes.setTextColor(Color.parseColor("#F86367"));
        }
        // Every space becomes a line break, so "date time" is shown as two lines.
        helper.setText(R.id.tvTime,item.getCreatedAt().replace(" ","\n"));
    }
}
