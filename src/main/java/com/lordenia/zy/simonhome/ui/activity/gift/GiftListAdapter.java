/*
 * Binds one row of a gift ranking list: the rank number and its colour, a top icon for the first
 * three rows, the nickname, an amount, the avatar, and the sex, user type and VIP badges. The type
 * given at construction picks what the amount shows, and the two-argument constructor leaves it at
 * 0.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.GiftItemBean;

public class GiftListAdapter extends BaseQuickAdapter<GiftItemBean, BaseViewHolder> {
    private Context context;
    /**
     * A value of 0 shows the total followed by a fixed unit suffix, with the gift icon hidden; any
     * other value shows the heat value and loads the gift icon.
     */
    private int type = 0;

    public GiftListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    public GiftListAdapter(Context context, int layoutResId, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftItemBean item) {
        // Any exception is only printed. The
        // row keeps whatever was bound before the failure.
        try {
            TextView tvNum = (TextView) helper.getView(R.id.tvNum);
            ImageView ivTag = (ImageView) helper.getView(R.id.ivTag);
            ImageView ivVip = (ImageView) helper.getView(R.id.ivVip);
            ImageView ivSex = (ImageView) helper.getView(R.id.ivSex);
            ImageView ivVip2 = (ImageView) helper.getView(R.id.ivVip2);
            // The int addition runs before the string concatenation, so layout position 0 shows
            // "1", not "01".
            tvNum.setText(helper.getLayoutPosition() + 1 + "");
            // The first three rows each get their own rank colour and load the top icon; every
            // later row uses a neutral colour.
            if (helper.getLayoutPosition() == 0) {
                tvNum.setTextColor(Color.parseColor("#FE474C"));
                ivTag.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getTop_icon()).into(ivTag);
            } else if (helper.getLayoutPosition() == 1) {
                tvNum.setTextColor(Color.parseColor("#F6B871"));
                ivTag.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getTop_icon()).into(ivTag);
            } else if (helper.getLayoutPosition() == 2) {
                tvNum.setTextColor(Color.parseColor("#8C83B3"));
                ivTag.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getTop_icon()).into(ivTag);
            } else {
                tvNum.setTextColor(Color.parseColor("#424242"));
                // Rows are recycled, so the tag must be hidden again here; INVISIBLE keeps its
                // space in the layout, unlike GONE.
                ivTag.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_name, item.getNick_name());
            if (type == 0) {
                helper.setText(R.id.tvPrice, item.getTotal_gift_nimeng() + "柠檬");
                helper.setVisible(R.id.ivGiftIcon, false);
            } else {
                helper.setText(R.id.tvPrice, item.getHot() + "热度");
                helper.setVisible(R.id.ivGiftIcon, true);
                Glide.with(context).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivGiftIcon));
            }
            // Only "1" counts as male; any other value, including null, shows the female icon.
            if ("1".equals(item.getSex()))
                ivSex.setBackgroundResource(R.mipmap.icon_male);
            else ivSex.setBackgroundResource(R.mipmap.icon_female);
            // User types "S" and "M" get their own icons; anything else, including null, gets the
            // default icon.
            if ("S".equals(item.getUser_type())) {
                ivVip.setImageResource(R.mipmap.icon_s);
            } else if ("M".equals(item.getUser_type())) {
                ivVip.setImageResource(R.mipmap.icon_m);
            } else {
                ivVip.setImageResource(R.mipmap.icon_wei);
            }
            // Levels "1" and "2" show a month or year badge. Any other value hides the badge with
            // GONE, which also clears it on recycled rows.
            if ("1".equals(item.getVip_level())) {
                ivVip2.setVisibility(View.VISIBLE);
                ivVip2.setBackgroundResource(R.mipmap.icon_find_vip_month);
            } else if ("2".equals(item.getVip_level())) {
                ivVip2.setVisibility(View.VISIBLE);
                ivVip2.setBackgroundResource(R.mipmap.icon_find_vip_year);
            } else {
                ivVip2.setVisibility(View.GONE);
            }
            Glide.with(context).load(item.getAvatar()).into((CircleImageView) helper.getView(R.id.iv_head));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
