/*
 * Binds each gift-history row for BaseQuickAdapter: Glide loads the gift icon and the sender's
 * avatar, and the gift title and nickname are written into text views. The Context given to the
 * constructor is the one Glide uses to load both images.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.GiftHistiryBean;

public class giftHistiryAdapter extends BaseQuickAdapter<GiftHistiryBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public giftHistiryAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftHistiryBean.DataBean.ListBean item) {
        // The avatar is loaded into a CircleImageView, so the view with id iv_user_portrait must
        // be of that type or the cast fails.
        Glide.with(context).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivGiftIcon));
        Glide.with(context).load(item.getAvatar()).into((CircleImageView) helper.getView(R.id.iv_user_portrait));
        item.setNick_name(item.getNick_name());
        // setText returns the holder, which lets both text fields be set in one chained statement.
        helper.setText(R.id.tvGiftName, item.getTitle()).setText( R.id.tvUserNickName,item.getNick_name());
    }
}
