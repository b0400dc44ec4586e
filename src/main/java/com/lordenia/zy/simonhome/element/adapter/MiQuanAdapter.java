/*
 * Binds one circle card per MiQuanBean.DataBean. It shows a background picked at random from four
 * images, the creator's avatar, the title, creator name, time and description, and a row of member
 * avatars followed by a "more" icon. The card, the join button and the creator avatar each get
 * their own click handling. The card only shows a toast, the join button opens AskMqActivity with
 * the circle id, and the avatar opens ZhuYeActivity with the user id.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.MiQuanBean;
import com.lordenia.zy.simonhome.ui.activity.quanzi.AskMqActivity;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MiQuanAdapter extends BaseQuickAdapter<MiQuanBean.DataBean, BaseViewHolder> {
    /**
     * Resource ids of the four background images. The constructor fills the list and convert
     * indexes it with a random value from 0 to 3, so it must hold four entries unless the random
     * bound changes with it.
     */
    private List<Integer> randBg = new ArrayList<>();

    public MiQuanAdapter(int layoutResId, List<MiQuanBean.DataBean> data) {
        super(layoutResId, data);
        randBg.add(R.mipmap.miquan_img_1);
        randBg.add(R.mipmap.miquan_img_2);
        randBg.add(R.mipmap.miquan_img_3);
        randBg.add(R.mipmap.miquan_img_4);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MiQuanBean.DataBean item) {
        CircleImageView circleImageView;
        Log.e("33","ddddddddddddddaaaaaaaaaaaa");
        Random random = new Random();
        // A new random pick on each bind means the same card can show a different background
        // whenever it is bound again.
        int k = random.nextInt(4);
        Glide.with(mContext)
                .load(randBg.get(k))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((ImageView) helper.getView(R.id.iv_quan_thumb));
        Glide.with(mContext)
                .load(item.getQuan_group_create_user_avatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.civ_quan_zhu));
        helper.setText(R.id.tv_quan_name, item.getQuan_group_title());
        helper.setText(R.id.tv_zhu_name, item.getQuan_info().getUsername());
        helper.setText(R.id.tv_zhu_time, item.getAdd_time());
        helper.setText(R.id.tv_quan_des, item.getQuan_info().getContent());
        LinearLayout linearLayout = helper.getView(R.id.lr_header);
        // The header row is cleared first because a recycled row still holds the avatars added for
        // an earlier item; without this they would pile up.
        linearLayout.removeAllViews();

        if (item.getGroup_users().size() != 0) {
            // The break below ends the loop as soon as the "more" icon is placed, so the i < 6
            // bound is never what stops it. Example: with 2 members, i = 0 and 1 add avatars and i
            // = 2 adds the icon; with 5 members, i = 0 to 2 add avatars and i = 3 adds the icon.
            // With no members the block is skipped and the row stays empty.
            for (int i = 0; i < item.getGroup_users().size() + 1 && i < 6; i++) {
                // at most three member avatars, then a "more" icon
                if (i == (item.getGroup_users().size() <= 3 ? item.getGroup_users().size():3)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header, null);
                    CircleImageView circleImageView1 = view.findViewById(R.id.img_top_header);
                    Glide.with(mContext)
                            .load(R.mipmap.icon_zan_more)
                            .placeholder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(circleImageView1);
                    linearLayout.addView(view);
                    break;
                }

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_zan_header, null);
                circleImageView = view.findViewById(R.id.img_top_header);
                Glide.with(mContext)
                        .load(item.getGroup_users().get(i).getAvatar())
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(circleImageView);
                linearLayout.addView(view);
            }
        }

        // Tapping the card itself only shows a not-joined toast; it opens nothing.
        helper.setOnClickListener(R.id.cv_miquan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.ToastMessage(mContext, "还没加入该圈子哦");
            }
        });
        helper.setOnClickListener(R.id.iv_quan_add_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final item is captured by this listener, so the id sent is the one for the
                // item bound to this row when the listener was set.
                mContext.startActivity(new Intent(mContext, AskMqActivity.class)
                        .putExtra("quanId", item.getQuan_group_id()));
            }
        });
        helper.setOnClickListener(R.id.civ_quan_zhu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ZhuYeActivity.class)
                        .putExtra("userId", item.getUser_id()));
            }
        });
    }
}
