/*
 * Shows a gift ranking with one entry per row, where the rank is the adapter position plus one.
 * Ranks 1 to 3 get their own badge image and text color, and later ranks hide the badge and use
 * dark text. The value line reads getTotal_ningmeng, labeled as contribution when type is 1 and as
 * charm otherwise. Each row also sets a sex icon and a user-type icon, and a tap on the head goes
 * to the listener set by setClickRankHeadLisenter.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.listener.NoDoubleClickListener;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.GiftRankBean;

import java.util.List;

public class RankConAdapter extends BaseQuickAdapter<GiftRankBean.DataBean, BaseViewHolder> {

    private ClickRankHeadLisenter clickRankHeadLisenter;

    /**
     * Hides the base adapter's own mContext, so Glide here uses the context passed to the
     * constructor.
     */
    private Context mContext;
    // 1 贡献值，其他 魅力值
    private int type;
    public RankConAdapter( int type,Context mContext, int layoutResId, List<GiftRankBean.DataBean> data) {
        super(layoutResId, data);
        this.type=type;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GiftRankBean.DataBean item) {
        // Position 0 gives rank 1. This is the only branch where Glide shows the default image as
        // placeholder and on error.
        if (helper.getAdapterPosition()+1 == 1) {
            RequestBuilder buider = Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
            buider.into((ImageView) helper.getView(R.id.rank_head));
            ImageView bg = helper.getView(R.id.rank_bk);
            bg.setImageResource(R.mipmap.rank_top1);
            bg.setVisibility(View.VISIBLE);
            helper.setText(R.id.rank_num, ""+(helper.getAdapterPosition()+1));
            helper.setTextColor(R.id.rank_num, Color.parseColor("#E7471B"));
            // The same type check is repeated in every rank branch and only the label differs;
            // e.g. type 1 with a total of 500 gives "贡献值:500".
            if (type==1){
                helper.setText(R.id.rank_info,"贡献值:"+item.getTotal_ningmeng());
            }else {
                helper.setText(R.id.rank_info,"魅力值:"+item.getTotal_ningmeng());
            }
            helper.setTextColor(R.id.rank_info, Color.parseColor("#E7471B"));
            helper.setText(R.id.rank_name, item.getNick_name());
            helper.setTextColor(R.id.rank_name, Color.parseColor("#E7471B"));
        }else if (helper.getAdapterPosition()+1 == 2){
            Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.rank_head));
            ImageView bg = helper.getView(R.id.rank_bk);
            bg.setVisibility(View.VISIBLE);
            bg.setImageResource(R.mipmap.rank_top2);
            helper.setText(R.id.rank_num, ""+(helper.getAdapterPosition()+1));
            helper.setTextColor(R.id.rank_num, Color.parseColor("#44D1E1"));
            if (type==1){
                helper.setText(R.id.rank_info,"贡献值:"+item.getTotal_ningmeng());
            }else {
                helper.setText(R.id.rank_info,"魅力值:"+item.getTotal_ningmeng());
            }
            helper.setTextColor(R.id.rank_info, Color.parseColor("#44D1E1"));
            helper.setText(R.id.rank_name, item.getNick_name());
            helper.setTextColor(R.id.rank_name, Color.parseColor("#44D1E1"));
        }else if (helper.getAdapterPosition()+1 == 3){
            Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.rank_head));
            ImageView bg = helper.getView(R.id.rank_bk);
            bg.setVisibility(View.VISIBLE);
            bg.setImageResource(R.mipmap.rank_top3);
            helper.setText(R.id.rank_num, ""+(helper.getAdapterPosition()+1));
            helper.setTextColor(R.id.rank_num, Color.parseColor("#FFAA6A"));
            if (type==1){
                helper.setText(R.id.rank_info,"贡献值:"+item.getTotal_ningmeng());
            }else {
                helper.setText(R.id.rank_info,"魅力值:"+item.getTotal_ningmeng());
            }
            helper.setTextColor(R.id.rank_info, Color.parseColor("#FFAA6A"));
            helper.setText(R.id.rank_name, item.getNick_name());
            helper.setTextColor(R.id.rank_name, Color.parseColor("#FFAA6A"));
        }else{
            Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.rank_head));
            ImageView bg = helper.getView(R.id.rank_bk);
            bg.setVisibility(View.INVISIBLE);
            helper.setText(R.id.rank_num, ""+(helper.getAdapterPosition()+1));
            helper.setTextColor(R.id.rank_num, Color.parseColor("#2E2F30"));
            if (type==1){
                helper.setText(R.id.rank_info,"贡献值:"+item.getTotal_ningmeng());
            }else {
                helper.setText(R.id.rank_info,"魅力值:"+item.getTotal_ningmeng());
            }
            helper.setTextColor(R.id.rank_info, Color.parseColor("#2E2F30"));
            helper.setText(R.id.rank_name, item.getNick_name());
            helper.setTextColor(R.id.rank_name, Color.parseColor("#2E2F30"));
        }

        // Sex "2" shows the girl icon and any other non-empty value shows the boy icon. An empty
        // sex sets nothing, so a reused view keeps its last icon.
        if (!TextUtils.isEmpty(item.getSex())){
            if (item.getSex().equals("2")){
                helper.setImageResource(R.id.rank_sex,R.mipmap.icon_gender_girl);
            }else {
                helper.setImageResource(R.id.rank_sex,R.mipmap.icon_gender_boy);
            }
        }
        // Cleared first so that an empty or unmatched user type does not leave the icon from a
        // reused row.
        helper.setImageDrawable(R.id.rank_type, null);
        if (!TextUtils.isEmpty(item.getUser_type())){
            // s and m match in either case.
            if (item.getUser_type().equals("未知")){
                helper.setImageResource(R.id.rank_type,R.mipmap.icon_wei);
            }else if (item.getUser_type().equals("s")||item.getUser_type().equals("S")){
                helper.setImageResource(R.id.rank_type,R.mipmap.icon_s);
            }
            else if (item.getUser_type().equals("m")||item.getUser_type().equals("M")){
                helper.setImageResource(R.id.rank_type,R.mipmap.icon_m);
            }
        }
        // NoDoubleClickListener calls onNoDoubleClick, which hands the entry to the listener when
        // one is set.
        helper.getView(R.id.rank_head).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickRankHeadLisenter!=null){
                    clickRankHeadLisenter.click(item);
                }
            }
        });
    }

    public interface ClickRankHeadLisenter{
        void click(GiftRankBean.DataBean item);
    }
    public void setClickRankHeadLisenter(ClickRankHeadLisenter clickRankHeadLisenter){
        this.clickRankHeadLisenter=clickRankHeadLisenter;
    }

}
