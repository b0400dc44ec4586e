/*
 * Binds HdListBean.DataBean.ListBean entries into rows of a BaseQuickAdapter list. convert fills
 * the avatar, name, title, time, badges and read-state background. It then picks one of three
 * layouts from the item's type string: a like icon with attached text or image, a thanks button
 * driven by is_thanks, or a content line. setDesc and setThanks run last, so they decide the final
 * visibility of the description views and the thanks button.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.HdListBean;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.StringUtils;

import java.util.List;

public class MsgNoticeAdapter extends BaseQuickAdapter<HdListBean.DataBean.ListBean, BaseViewHolder> {

    public MsgNoticeAdapter(int layoutResId, List<HdListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HdListBean.DataBean.ListBean item) {
        // Both placeholder and error fall back to img_default, so an empty or failing avatar URL
        // still shows the default image.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((CircleImageView) helper.getView(R.id.civ_msg_avatar));
        helper.setText(R.id.civ_msg_name, item.getNick_name());
        helper.setText(R.id.notice, item.getTitle_desc());
        LinearLayout parent = helper.getView(R.id.parent);         //底色

        TextView tvIsCare = helper.getView(R.id.tvIsCare);
        // The mutual badge appears only when type is "10" and is_care is 1. Every other row hides
        // it explicitly, which matters because rows are reused.
        if (item.getType().equals("10") && item.getIs_care() == 1) {       //显示互相关注
            tvIsCare.setVisibility(View.VISIBLE);
        } else tvIsCare.setVisibility(View.GONE);

        ImageView ivUserType = helper.getView(R.id.iv_user_type);
        // "S" and "M" get their own icons; any other user_type, including an empty string, gets
        // icon_wei.
        if (item.getUser_type().equals("S"))
            ivUserType.setImageResource(R.mipmap.icon_s);
        else if (item.getUser_type().equals("M"))
            ivUserType.setImageResource(R.mipmap.icon_m);
        else ivUserType.setImageResource(R.mipmap.icon_wei);

        // Only is_read "0" gets the tinted background; any other value gets the plain one.
        if (item.getIs_read().equals("0")) {
            parent.setBackgroundColor(Color.parseColor("#fff4f4f6"));
        } else parent.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView ivSex = helper.getView(R.id.civ_msg_sex);
        // Only "1" maps to the male icon; every other sex value, including empty, shows the female
        // icon.
        if (item.getSex().equals("1")) {
            ivSex.setImageResource(R.mipmap.icon_male);
        }else  ivSex.setImageResource(R.mipmap.icon_female);
        
        helper.setText(R.id.civ_msg_time, item.getCreated_at());
        // Without an image, imgDesc is hidden and desc shows quan_content (blank when there is
        // none). With an image, desc stays blank.
        helper.setText(R.id.desc, "");
        if (StringUtils.isEmpty(item.getQuan_img())) {
            helper.setVisible(R.id.imgDesc, false);
            if (!StringUtils.isEmpty(item.getQuan_content())) {
                helper.setText(R.id.desc, item.getQuan_content());
            }
        } else {
            helper.setVisible(R.id.imgDesc, true);
            Glide.with(mContext)
                    .load(item.getQuan_img())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into((ImageView) helper.getView(R.id.imgDesc));
        }
        TextView tvSign = helper.getView(R.id.civ_msg_sign);      //评论内容或礼物
        ImageView ivZan = helper.getView(R.id.civ_msg_zan);
        LinearLayout llGift = helper.getView(R.id.llGift);    //礼物信息

        String type = item.getType();
        // Types 1, 3, 11, 15, 16 and 18 show the like icon plus the text or image; for example,
        // type "11" hides llGift and tvSign and goes through setDesc.
        if (type.equals("1") || type.equals("3")
                || type.equals("11") || type.equals("15")
                || type.equals("16")|| type.equals("18")) {
            ivZan.setVisibility(View.VISIBLE);
            llGift.setVisibility(View.GONE);
            tvSign.setVisibility(View.GONE);
            setDesc(helper,item);//展示留言文字或图片
        }
        else if (type.equals("12") || type.equals("13")) {    //已感谢
            ivZan.setVisibility(View.GONE);
            llGift.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.GONE);
            setThanks(helper,item);
        }
        else {
            ivZan.setVisibility(View.GONE);
            llGift.setVisibility(View.GONE);
            tvSign.setVisibility(View.VISIBLE);
            helper.setText(R.id.civ_msg_sign, item.getContent());
            setDesc(helper,item);
        }
        //点头像跳转首页
        helper.setOnClickListener(R.id.civ_msg_avatar, v -> mContext.startActivity(new Intent(mContext, ZhuYeActivity.class)
                .putExtra("userId", item.getUser_id())));
        // tvThanks clicks are not handled here. addOnClickListener routes them to the adapter's
        // item-child click listener, which the owner sets.
        helper.addOnClickListener(R.id.tvThanks);
    }

    //话题展示文字或图片
    private void setDesc(BaseViewHolder helper,HdListBean.DataBean.ListBean item) {
        helper.setVisible(R.id.tvThanks,false);
        helper.setVisible(R.id.imgDesc, true);
        helper.setVisible(R.id.desc, true);
        helper.setText(R.id.civ_msg_time, item.getCreated_at());
        if (StringUtils.isEmpty(item.getQuan_img())) {
            helper.setVisible(R.id.imgDesc, false);
            if (!StringUtils.isEmpty(item.getQuan_content()))
                helper.setText(R.id.desc, item.getQuan_content());
        } else {
            helper.setVisible(R.id.imgDesc, true);
            Glide.with(mContext)
                    .load(item.getQuan_img())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into((ImageView) helper.getView(R.id.imgDesc));
        }
    }

    /**
     * Shows the thanks button and hides both description views, overriding what convert set up,
     * even if an image load into imgDesc has already started.
     */
    private void setThanks(BaseViewHolder helper,HdListBean.DataBean.ListBean item) {
        TextView tvThanks = helper.getView(R.id.tvThanks);
        tvThanks.setVisibility(View.VISIBLE);
        helper.setVisible(R.id.imgDesc, false);
        helper.setVisible(R.id.desc, false);
        //已感谢或者感谢
        if (item.getIs_thanks().equals("1")) {
            tvThanks.setEnabled(false);
            tvThanks.setText("已感谢");
        } else {
            tvThanks.setEnabled(true);
            tvThanks.setText("感谢");
        }
    }
}
