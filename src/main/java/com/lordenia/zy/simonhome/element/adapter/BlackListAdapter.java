/*
 * Binds each blocked user's avatar and nickname and exposes the remove button through the base
 * adapter's child-click mechanism. The actual removal is handled by whoever registers that
 * callback on the adapter.
 */
package com.lordenia.zy.simonhome.element.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.BlackListBean;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListBean.DataBean, BaseViewHolder> {
    public BlackListAdapter(int layoutResId, @Nullable List<BlackListBean.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BlackListBean.DataBean item) {
        // mContext comes from the base adapter. The default image stands in both while loading and
        // on failure.
        Glide.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(((CircleImageView) helper.getView(R.id.blacklist_avatar)));
        helper.setText(R.id.blacklist_name, item.getNick_name());
        // Registers the remove view with the base adapter's item-child-click callback instead of
        // handling the tap here.
        helper.addOnClickListener(R.id.blacklist_remove);
    }
}
