/*
 * Shows membership packages as selectable cards. Each row draws an icon, the title, the current
 * price, the struck-through original price, an optional gift description, and a selected or
 * unselected background. Selection lives in each MemberBean's selector flag. setSelector sets the
 * flag true on one index and false on the rest, then redraws every row, and convert picks each
 * background from that flag.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.MemberBean;
import com.lordenia.zy.simonhome.utils.StringUtils;

public class GiftMemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    public GiftMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Example: pos 1 on three items leaves the flags false, true, false. A position outside the
     * data matches no index and clears every selection.
     */
    public void setSelector(int pos) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelector(i == pos);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        LinearLayout linearLayout = helper.getView(R.id.parent);
        TextView originprice = helper.getView(R.id.tvOriginPrice);
        originprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线并设置抗锯齿
        TextView giving = helper.getView(R.id.gift);//赠送真实

        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.ivVipType));
        // The card's view id is replaced by the package id parsed as an int, so the id must be a
        // numeric string or parseInt throws NumberFormatException.
        linearLayout.setId(Integer.parseInt(item.getId()));
        helper.setText(R.id.tvVipType, item.getTitle())
                .setText(R.id.tvTrueMoney, "¥" + item.getPrice())
                .setText(R.id.tvOriginPrice, "¥" + item.getOriginal_price());
        // An empty description hides the gift line. Otherwise the line is shown again explicitly,
        // because a recycled row may have hidden it.
        if (StringUtils.isEmpty(item.getDesc())) {
            giving.setVisibility(View.GONE);
        } else {
            giving.setVisibility(View.VISIBLE);
            giving.setText(item.getDesc());
        }

        // The background follows the flag that setSelector wrote, so only the chosen card gets the
        // selected drawable.
        if (item.isSelector()) {
            linearLayout.setBackgroundResource(R.drawable.bg_vip_level_select_true_2);
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_vip_level_select_false);
        }
    }
}
