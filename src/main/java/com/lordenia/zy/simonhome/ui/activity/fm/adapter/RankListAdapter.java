/*
 * Shows a ranking in two row types: the item at position 0 becomes a podium row with up to three
 * ranked users, every later item a single numbered row. The podium is fed from getTopList() of the
 * first list item, while other rows come from the items themselves, so the list must hold
 * RealPartyRankBean.ListBean objects with a top list on the first one. Each row shows avatar,
 * nickname, gender icon and a score line whose wording depends on the page type: 1 reads as heat
 * received, any other value as heat sent. getItemViewType picks the row type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder tells them apart with instanceof.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.RealPartyRankBean;

import java.util.List;

public class RankListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mList;
    private Context mContext;
    private int pageType;

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int ITEM_TOP = 1;
    private final int ITEM_NORMAL = 2;

    public RankListAdapter(List<T> list, Context context, int pageType) {
        this.mList = list;
        this.mContext = context;
        this.pageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Podium and normal rows use different layouts and holders; any type other than ITEM_TOP
        // gets the normal row.
        if(viewType == ITEM_TOP){
            return new MyTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_top_rank_layout,null));
        }
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_rank_layout,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class stands for the view type, so position 0 arrives here as a
        // MyTopViewHolder and every other position as a MyViewHolder.
        if(holder instanceof MyTopViewHolder){
            setData((MyTopViewHolder)holder,position);
        }else {
            MyViewHolder myViewHolder = (MyViewHolder)holder;
            final RealPartyRankBean.ListBean partyRank = (RealPartyRankBean.ListBean)mList.get(position);
            myViewHolder.tvNickName.setText(partyRank.getNickName());
            Glide.with(mContext).load(partyRank.getAvatar()).into(myViewHolder.civAvatar);
            // Concatenating with "" turns the rank into a String; if it is numeric, a plain
            // setText(int) would be read as a string resource id.
            myViewHolder.tvIndex.setText(partyRank.getTop()+"");
            if ("1".equals(partyRank.getSex())) {
                myViewHolder.ivGender.setImageResource(R.mipmap.icon_gender_boy);
            } else {
                myViewHolder.ivGender.setImageResource(R.mipmap.icon_gender_girl);
            }
            if(pageType == 1){
                // For example, getNingmeng() of 120 shows 收到120热度 (received 120 heat) on page type
                // 1 and 送出120热度 (sent 120 heat) otherwise.
                myViewHolder.tvDes.setText("收到"+partyRank.getNingmeng()+"热度");
            }else {
                myViewHolder.tvDes.setText("送出"+partyRank.getNingmeng()+"热度");
            }
        }
    }

    private void setData(MyTopViewHolder topViewHolder, int position) {
        // Only the first item's top list drives the podium; list index i maps to slot i+1.
        RealPartyRankBean.ListBean partyRank = (RealPartyRankBean.ListBean)mList.get(position);
        List<RealPartyRankBean.ListBean.TopListBean> topList = partyRank.getTopList();
        // Slots 2 and 3 first return to their inflated look (default avatar, no name, icon or
        // score), so a shorter top list shows no users from an earlier bind.
        resetSlot(topViewHolder.civAvatar2, topViewHolder.tvNickName2, topViewHolder.ivGender2, topViewHolder.tvDes2);
        resetSlot(topViewHolder.civAvatar3, topViewHolder.tvNickName3, topViewHolder.ivGender3, topViewHolder.tvDes3);
        // Indexes 0 and 1 fill slots 1 and 2, and every index from 2 up writes slot 3, so with
        // four entries the fourth is the one slot 3 ends up showing.
        for (int i = 0; i < topList.size(); i++) {
            RealPartyRankBean.ListBean.TopListBean topListBean = topList.get(i);
            if(i == 0){
                topViewHolder.tvNickName1.setText(topListBean.getNickName());
                Glide.with(mContext).load(topListBean.getAvatar()).into(topViewHolder.civAvatar1);
                if ("1".equals(topListBean.getSex())) {
                    topViewHolder.ivGender1.setImageResource(R.mipmap.icon_gender_boy);
                } else {
                    topViewHolder.ivGender1.setImageResource(R.mipmap.icon_gender_girl);
                }
                if(pageType == 1){
                    topViewHolder.tvDes1.setText("收到"+topListBean.getNingmeng()+"热度");
                }else {
                    topViewHolder.tvDes1.setText("送出"+topListBean.getNingmeng()+"热度");
                }
            }else if(i == 1){
                // Slots 2 and 3 sit in their own containers, made visible once an entry reaches
                // them.
                topViewHolder.clRank2.setVisibility(View.VISIBLE);
                topViewHolder.tvNickName2.setText(topListBean.getNickName());
                Glide.with(mContext).load(topListBean.getAvatar()).into(topViewHolder.civAvatar2);
                if ("1".equals(topListBean.getSex())) {
                    topViewHolder.ivGender2.setImageResource(R.mipmap.icon_gender_boy);
                } else {
                    topViewHolder.ivGender2.setImageResource(R.mipmap.icon_gender_girl);
                }
                if(pageType == 1){
                    topViewHolder.tvDes2.setText("收到"+topListBean.getNingmeng()+"热度");
                }else {
                    topViewHolder.tvDes2.setText("送出"+topListBean.getNingmeng()+"热度");
                }
            }else{
                topViewHolder.clRank3.setVisibility(View.VISIBLE);
                topViewHolder.tvNickName3.setText(topListBean.getNickName());
                Glide.with(mContext).load(topListBean.getAvatar()).into(topViewHolder.civAvatar3);
                if ("1".equals(topListBean.getSex())) {
                    topViewHolder.ivGender3.setImageResource(R.mipmap.icon_gender_boy);
                } else {
                    topViewHolder.ivGender3.setImageResource(R.mipmap.icon_gender_girl);
                }
                if(pageType == 1){
                    topViewHolder.tvDes3.setText("收到"+topListBean.getNingmeng()+"热度");
                }else {
                    topViewHolder.tvDes3.setText("送出"+topListBean.getNingmeng()+"热度");
                }
            }
        }
    }

    /**
     * Clears any pending or finished Glide load on the avatar before setting the default image, so
     * a late response from an earlier bind cannot replace it.
     */
    private void resetSlot(CircleImageView avatar, TextView name, ImageView gender, TextView des) {
        Glide.with(mContext).clear(avatar);
        avatar.setImageResource(R.mipmap.img_default);
        name.setText("");
        // A null drawable leaves the gender icon empty rather than showing either gender.
        gender.setImageDrawable(null);
        des.setText("");
    }

    @Override
    public int getItemCount() {
        // The podium item counts as one row, so a list of n items shows one podium plus n-1
        // numbered rows.
        return mList.size();
    }

    /**
     * Holds the three podium slots; slot 1 has no container field, while slots 2 and 3 each have
     * one whose visibility is switched on when filled.
     */
    static class MyTopViewHolder extends RecyclerView.ViewHolder{
        CircleImageView civAvatar1;
        TextView tvNickName1;
        ImageView ivGender1;
        TextView tvDes1;
        ConstraintLayout clRank2;
        CircleImageView civAvatar2;
        TextView tvNickName2;
        ImageView ivGender2;
        TextView tvDes2;
        ConstraintLayout clRank3;
        CircleImageView civAvatar3;
        TextView tvNickName3;
        ImageView ivGender3;
        TextView tvDes3;

        public MyTopViewHolder(View itemView) {
            super(itemView);
            civAvatar1 = itemView.findViewById(R.id.civ_avatar1);
            tvNickName1 = itemView.findViewById(R.id.tv_nick_name1);
            ivGender1 = itemView.findViewById(R.id.iv_gender1);
            tvDes1 = itemView.findViewById(R.id.tv_des1);
            clRank2 = itemView.findViewById(R.id.cl_rank2);
            civAvatar2 = itemView.findViewById(R.id.civ_avatar2);
            tvNickName2 = itemView.findViewById(R.id.tv_nick_name2);
            ivGender2 = itemView.findViewById(R.id.iv_gender2);
            tvDes2 = itemView.findViewById(R.id.tv_des2);
            clRank3 = itemView.findViewById(R.id.cl_rank3);
            civAvatar3 = itemView.findViewById(R.id.civ_avatar3);
            tvNickName3 = itemView.findViewById(R.id.tv_nick_name3);
            ivGender3 = itemView.findViewById(R.id.iv_gender3);
            tvDes3 = itemView.findViewById(R.id.tv_des3);
        }
    }

    /**
     * Single numbered row; tvIndex shows the item's rank from getTop().
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView civAvatar;
        TextView tvNickName;
        ImageView ivGender;
        TextView tvDes;
        TextView tvIndex;

        public MyViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            ivGender = itemView.findViewById(R.id.iv_gender);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvIndex = itemView.findViewById(R.id.tv_index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the podium, so an empty list shows no podium at all.
        if(position == 0){
            return ITEM_TOP;
        }
        return ITEM_NORMAL;
    }
}
