/*
 * Draws user cards for a home list. Each card shows the avatar, a vip badge chosen by vip_level,
 * the name and distance, three descriptor chips (user type with a sex icon, then age, then area),
 * and up to three tag chips. Both chip containers are emptied on every bind, because rows are
 * recycled and the inflated chips would otherwise pile up.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.VipUserBean;
import com.lordenia.zy.simonhome.ui.view.TagLayout;

import java.util.List;

public class HomeDataAdapter extends BaseQuickAdapter<VipUserBean.DataBean, BaseViewHolder> {
    public HomeDataAdapter(int layoutResId, @Nullable List<VipUserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipUserBean.DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.img_header);
        ImageView imgtag = baseViewHolder.getView(R.id.img_vip_tag);
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        TextView tvDis = baseViewHolder.getView(R.id.tv_distance);
        TagLayout linearLayout = baseViewHolder.getView(R.id.lr_des);
        LinearLayout tagLayout = baseViewHolder.getView(R.id.lr_tag);

        Glide.with(mContext).load(dataBean.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(imageView);
        // Levels "1" and "2" pick different badges, and any other value hides the badge. vip_level
        // must be non-null.
        if (dataBean.getVip_level().equals("1")) {
            imgtag.setImageResource(R.mipmap.vip_icon_mon);
            imgtag.setVisibility(View.VISIBLE);
        } else if (dataBean.getVip_level().equals("2")) {
            imgtag.setImageResource(R.mipmap.smon_icon_year_vip);
            imgtag.setVisibility(View.VISIBLE);
        } else {
            imgtag.setVisibility(View.GONE);
        }
        tvName.setText(dataBean.getNick_name());
        tvDis.setText(dataBean.getDistance());
        linearLayout.removeAllViews();
        // Three chips are built in a fixed order: index 0 is the user type, 1 the age and 2 the
        // area.
        for (int i = 0; i < 3; i++) {
            if (i < 3) {
                // The chip is inflated without a parent, so its XML layout params are dropped and
                // the container's defaults apply.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_xm_des, null);
                if (i == 0) {
                    tv.setText(dataBean.getUser_type());
                    Drawable drawable;
                    if (dataBean.getSex().equals("1")) {
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_man);
                    } else {
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_girl);
                    }
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable's
                    // own minimum size is used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    // The padding is given in raw pixels.
                    tv.setCompoundDrawablePadding(2);
                } else if (i == 1) {
                    tv.setText(dataBean.getAge());
                } else if (i == 2) {
                    tv.setText(dataBean.getArea());
                }
                linearLayout.addView(tv);
            }
        }

        tagLayout.removeAllViews();
        // Example: five tags give chips for indices 0 to 2 only. tags_list must be non-null.
        for (int i = 0; i < dataBean.getTags_list().size(); i++) {
            if (i < 3) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_xm_tag, null);
                // A null entry still adds an empty chip, so the chip count matches the capped tag
                // count.
                if (dataBean.getTags_list().get(i) != null) {
                    tv.setText(dataBean.getTags_list().get(i).getName());
                }
                tagLayout.addView(tv);

            }
        }
    }
}
