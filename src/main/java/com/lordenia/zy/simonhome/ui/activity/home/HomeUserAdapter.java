/*
 * Fills each row of a user list with the avatar, a name coloured by VIP level, type, sex and auth
 * icons, sign, activity time, distance, age and a nested four-column photo grid. For every bound
 * row, convert builds a fresh HomeUserPhotoAdapter over that user's picture list, copies the count
 * fields and the user id into it, and attaches a click listener that opens a full-screen preview
 * of all the row's pictures, starting at the tapped one. The nested adapter draws each thumbnail.
 * When a row has more than four pictures, it puts a "+count" label on the fourth cell, and that
 * label starts ZhuYeActivity with the owner's user id.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity;
import com.lordenia.zy.simonhome.ui.view.RoundImage;

import java.util.ArrayList;
import java.util.List;

public class HomeUserAdapter extends BaseQuickAdapter<UserListBean.DataBean.UserList, BaseViewHolder> {
    /**
     * moreCount and num are shared by all rows and hold the values of the row bound most recently;
     * each nested photo adapter is given its own copies when it is built.
     */
    int moreCount;
    /**
     * Replaced on every convert call, so it refers only to the nested adapter of the row bound
     * last.
     */
    private HomeUserPhotoAdapter photoAdapter;
    /**
     * One list shared by all rows; each photo click clears and refills it before handing it to
     * ImagePreview.
     */
    List<ImageInfo> imageInfo = new ArrayList<>();
    private int num;
    /**
     * Overwritten with each bound row's id, so it holds the id of the row bound last; the nested
     * adapter keeps its own ownerUserId for this reason.
     */
    String userId;

    public HomeUserAdapter(int layoutResId, List<UserListBean.DataBean.UserList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean.DataBean.UserList item) {
        userId = item.getUser_id();
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSign = helper.getView(R.id.tv_sign);
        TextView tvOnlineTime = helper.getView(R.id.tv_online_time);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        ImageView ivSm = helper.getView(R.id.iv_sm);
        ImageView ivSex = helper.getView(R.id.iv_sex);
        ImageView ivAuth = helper.getView(R.id.iv_auth);
        TextView tvAge = helper.getView(R.id.tv_agess);
        ImageView ivVipS = helper.getView(R.id.iv_vip_s);
        ImageView ivVipM = helper.getView(R.id.iv_vip_m);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        TextView tvNewest = helper.getView(R.id.tv_newest);
        RecyclerView rcyPhoto = helper.getView(R.id.rcy_photo);
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The same default image is shown while the avatar loads and if loading fails.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(ivAvatar);

        if (item.getIs_new() == 1) {
            tvNewest.setVisibility(View.VISIBLE);
        } else {
            tvNewest.setVisibility(View.GONE);
        }

        // Row views are reused, so each branch sets the badges both visible and gone; a vip_level
        // other than 0, 1 or 2 matches no branch and leaves these views as the reused row had
        // them.
        if (item.getVip_level() == 0) {
            tvName.setTextColor(Color.parseColor("#2E2F30"));  //普通
            ivVipM.setVisibility(View.GONE);
            ivVipS.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
        } else if (item.getVip_level() == 1) {
            tvName.setTextColor(Color.parseColor("#F9BB01"));   //M
            ivVipM.setVisibility(View.VISIBLE);
            ivVipS.setVisibility(View.GONE);
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_m_head);
        } else if (item.getVip_level() == 2) {
            tvName.setTextColor(Color.parseColor("#E5632D"));   //S
            ivVipM.setVisibility(View.GONE);
            ivVipS.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_s_head);
        }

        if (item.getUser_type().equals("M")) {
            ivSm.setImageResource(R.mipmap.iconm);
        } else if (item.getUser_type().equals("S")) {
            ivSm.setImageResource(R.mipmap.icons);
        } else {
            ivSm.setImageResource(R.mipmap.wei);
        }

        // Any sex value other than "1", including an empty one, shows the girls icon.
        if (item.getSex().equals("1")) {
            ivSex.setImageResource(R.mipmap.boys);
        } else {
            ivSex.setImageResource(R.mipmap.girls);
        }
        // Only auth levels "5" and "10" show an icon; every other value hides it.
        if (item.getAuth_level().equals("5")) {
            ivAuth.setImageResource(R.mipmap.icon_real_auth_14);
            ivAuth.setVisibility(View.VISIBLE);
        } else if (item.getAuth_level().equals("10")) {
            ivAuth.setImageResource(R.mipmap.icon_offical_auth_14);
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
        tvName.setText(item.getNick_name());
        // The text is set to "" explicitly so that a reused row does not keep the previous user's
        // sign.
        if (!TextUtils.isEmpty(item.getSign_name())) {
            tvSign.setText(item.getSign_name());
        } else {
            tvSign.setText("");
        }

        if (TextUtils.isEmpty(item.getActiveTime())) {
            tvOnlineTime.setVisibility(View.GONE);
        } else {
            tvOnlineTime.setVisibility(View.VISIBLE);
            tvOnlineTime.setText(item.getActiveTime());
        }

        tvDistance.setText(item.getDistance());
        // Concatenating with "" passes a String, so setText shows the number itself and does not
        // treat it as a string resource id.
        tvAge.setText("" + item.getAge());

        moreCount = item.getPicwall_more_count();
        // num is the number of pictures actually sent for this row, while moreCount comes
        // separately from the item.
        num = item.getPicwall_image().size();
        photoAdapter = new HomeUserPhotoAdapter(R.layout.item_home_photo, item.getPicwall_image());
        // remember which user this row's photo grid belongs to
        photoAdapter.ownerUserId = item.getUser_id();
        photoAdapter.moreCount = moreCount;
        photoAdapter.num = num;
        // A row with no pictures hides the grid, though its photo adapter has already been built;
        // the four-column layout manager is set again on every bind.
        if (num > 0) {
            rcyPhoto.setVisibility(View.VISIBLE);
            rcyPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
            rcyPhoto.setAdapter(photoAdapter);
        } else {
            rcyPhoto.setVisibility(View.GONE);
        }

        // The listener captures this row's item, so the preview uses this row's pictures even
        // after later rows have overwritten the shared fields.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                imageInfo.clear();
                for (int i = 0; i < item.getPicwall_image().size(); i++) {
                    ImageInfo imageInfos = new ImageInfo();
                    imageInfos.setThumbnailUrl(item.getPicwall_image().get(i).getCompress_img());
                    imageInfos.setOriginUrl(item.getPicwall_image().get(i).getOriginal_img());
                    imageInfo.add(imageInfos);
                }

                // position indexes the same picture list that imageInfo was built from, so the
                // preview opens on the tapped picture.
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(position)
                        .setImageInfoList(imageInfo)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        .setFolderName("BigImageViewDownload")
                        .setZoomTransitionDuration(300)
                        .start();
            }
        });
    }

    /**
     * Keeps its own num and moreCount, copied from the row it was built for.
     */
    class HomeUserPhotoAdapter extends BaseQuickAdapter<UserListBean.DataBean.UserList.PicwallBean, BaseViewHolder> {
        /**
         * All three fields are set by the outer convert right after construction, before the grid
         * gets this adapter, so they are in place before this convert runs.
         */
        String ownerUserId;
        int moreCount;
        int num;

        public HomeUserPhotoAdapter(int layoutResId, List<UserListBean.DataBean.UserList.PicwallBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserListBean.DataBean.UserList.PicwallBean item) {
            RoundImage itemPhoto = helper.getView(R.id.item_photo);
            TextView itemPhotoBac = helper.getView(R.id.item_photo_bac);

            // For example, with num = 6 and moreCount = 2, the cell at adapter position 3 (the
            // fourth) shows "+2", and the other cells are left untouched; with num of 4 or fewer,
            // the overlay is hidden on every cell.
            if (num > 4) {
                if (helper.getAdapterPosition() == 3) {
                    itemPhotoBac.setVisibility(View.VISIBLE);
                    itemPhotoBac.setText("+" + moreCount);
                    // A drawable alpha of 100 out of 255 makes the label background partly
                    // transparent, so the photo shows through.
                    itemPhotoBac.getBackground().setAlpha(100);
                }
            } else {
                itemPhotoBac.setVisibility(View.GONE);
            }

            // Memory caching stays on and DiskCacheStrategy.ALL caches on disk, so thumbnails
            // scrolled back into view load without a new download.
            Glide.with(mContext)
                    .load(item.getCompress_img())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemPhoto);

            // ownerUserId is used because the outer userId may hold a different row's id by the
            // time of the click.
            itemPhotoBac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, ZhuYeActivity.class).putExtra("userId",ownerUserId));
                }
            });
        }
    }
}
