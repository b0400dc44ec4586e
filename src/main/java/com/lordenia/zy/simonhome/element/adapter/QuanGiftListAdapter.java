/*
 * Binds gift ranking entries into cells. An entry flagged as having no data shows a placeholder
 * avatar and a send-gift prompt. A real entry shows its avatar, nickname and, if one is given, a
 * rank tag image. Taps on rl1 and rl2 are reported through the base adapter's child-click
 * callback.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.GiftItemBean;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class QuanGiftListAdapter extends BaseQuickAdapter<GiftItemBean, BaseViewHolder> {

    public QuanGiftListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftItemBean item) {
        CircleImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickname = helper.getView(R.id.tvNickname);
        View sendGift = helper.getView(R.id.sendGift);
        // Clear any rank tag left from a previous binding of this recycled cell.
        Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.ivTag));
        // A placeholder entry hides the nickname and shows the send-gift view in its place.
        if (item.isNotData()) {
            Glide.with(mContext).load(R.mipmap.pic_position_40).into(ivAvatar);
            tvNickname.setVisibility(View.GONE);
            sendGift.setVisibility(View.VISIBLE);
        } else {
            // The default image is used both while the avatar loads and if loading fails.
            Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default).into(ivAvatar);
            tvNickname.setVisibility(View.VISIBLE);
            sendGift.setVisibility(View.GONE);
            tvNickname.setText(item.getNick_name());
            //榜单小标
            String top_icon = item.getTop_icon();
            // The tag is loaded only for a non-empty icon URL. Otherwise it stays cleared by the
            // null load above.
            if(StringUtils.isNotEmpty(top_icon)){
                Glide.with(mContext).load(top_icon).into((ImageView) helper.getView(R.id.ivTag));
            }
        }

        // Registers both child ids with BaseQuickAdapter, so taps on them reach its
        // item-child-click listener.
        helper.addOnClickListener(R.id.rl1, R.id.rl2);
    }


}
