/*
 * Lists users who liked something as avatar and nickname rows. Tapping a row opens ZhuYeActivity
 * for that user, passing the user id under the "userId" extra.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.ZanUserBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;

import java.util.List;

public class ZanListAdapter extends BaseQuickAdapter<ZanUserBean.DataBean, BaseViewHolder> {

    public ZanListAdapter(int layoutResId, List<ZanUserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZanUserBean.DataBean item) {
        // The default image is shown while loading and on failure, so a recycled row never shows
        // the previous user's avatar.
        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.civ_zan_avatar));

        helper.setText(R.id.tv_zan_name, item.getNick_name());
        // item is final so the listener captures this row's bean. Each bind replaces the
        // container's listener.
        helper.setOnClickListener(R.id.ll_zan_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ZhuYeActivity.class)
                        .putExtra("userId", item.getUser_id()));
            }
        });
    }
}
