/*
 * Lists visitor entries with the last visit time and a visit count, and masks who they are unless
 * access is open. Access is open when isVip is true or unlock equals 1. In that case convert loads
 * the real avatar, shows the nick name, the user-type, sex and vip icons, and a chat button.
 * Otherwise it blurs the avatar, shows the relationship text, hides the icons and shows a pay
 * button. setint changes unlock and redraws all rows, while setVip only sets the field and needs a
 * separate refresh.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.utils.ViewUtils;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.VisitorListBean;
import com.lordenia.zy.simonhome.utils.EasyBlur;

public class HistoryVisitorsAdapter extends BaseQuickAdapter<VisitorListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Together with unlock, this decides which of the two row looks convert draws, and unlock 1
     * counts the same as membership.
     */
    private boolean isVip;
    private int unlock;


    public HistoryVisitorsAdapter(boolean isVip, int unlock) {
        super(R.layout.item_history_visitors);
        this.isVip = isVip;
        this.unlock = unlock;
    }

    /**
     * Redraws every row because each row's locked or open look depends on this value.
     */
    public void setint(int unlick) {
        unlock = unlick;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorListBean.DataBean.ListBean item) {
        ImageView ivHead = helper.getView(R.id.ivHead);
        Log.i("xianshi", "任务解锁" + unlock + "会员" + isVip);
        if (isVip || unlock == 1) {
            Glide.with(mContext).load(item.getAvatar()).into(ivHead);
        } else {
            // Locked rows load the avatar as a bitmap and set a blurred copy (radius 10, scale 4)
            // in the callback. The override does not call super, so the sharp bitmap is not placed
            // on the view.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getAvatar())
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap blur = EasyBlur.with(mContext)
                                    .bitmap(resource)
                                    .radius(10)
                                    .scale(4)
                                    .blur();
                            ivHead.setImageBitmap(blur);
                        }
                    });
            //显示亲密度
            helper.setText(R.id.tvDes, item.getRelationship());
            // The icons are hidden and the buttons swapped here because a recycled row may have
            // been drawn in the open state.
            helper.setVisible(R.id.ivUserType, false).setVisible(R.id.ivUserSex, false).setVisible(R.id.ivVip, false);
            //去开通会员
            helper.setGone(R.id.spToPayVip, true)
                    .setGone(R.id.ivChat, false);
            // Locked rows expose only the pay button as a child click, and the host tells clicks
            // apart by view id.
            helper.addOnClickListener(R.id.spToPayVip);
        }
        if (isVip || unlock == 1) {

            helper.setText(R.id.tvDes, item.getNick_name());
            //用户身份
            switch (item.getUser_type().toUpperCase()) {
                case "S":
                    helper.setImageResource(R.id.ivUserType, R.mipmap.icon_s);
                    break;
                case "M":
                    helper.setImageResource(R.id.ivUserType, R.mipmap.icon_m);
                    break;
                case "未知":
                    helper.setImageResource(R.id.ivUserType, R.mipmap.icon_wei);
                    break;
            }
            //显示性别
            helper.setImageResource(R.id.ivUserSex, item.getSex().equals("1") ? R.mipmap.icon_man_14 : R.mipmap.icon_girl_14);
            //是否vip
            helper.setVisible(R.id.ivUserType, true).setVisible(R.id.ivUserSex, true).setVisible(R.id.ivVip, item.getVip_level().equals(2)).setGone(R.id.spToPayVip, false).setGone(R.id.ivChat, true);
            // Open rows make both the chat button and the whole item clickable.
            helper.addOnClickListener(R.id.ivChat).addOnClickListener(R.id.clVisitorItem);
        }

        // Both states show the last-visit time and the visit count, for example a count of 3 shows
        // "3次".
        helper.setText(R.id.tvTime, String.format("最后访问：%s", item.getUpdated_at()))
                .setText(R.id.tvVisitorTimes, String.format("%s次", item.getCount()));
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
