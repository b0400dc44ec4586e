/*
 * Supplies full-screen video pages to a ViewPager, one page per QuanVideoBean. instantiateItem
 * takes a page view from a pool that destroyItem fills, or inflates a new one. It then binds the
 * thumbnail, caption, author details, follow state and like state, and queues a preload of that
 * video's URL. destroyItem detaches the page, removes its preload and returns the view to the
 * pool. Like and delete taps become calls on a VideoActionClickListener with the numeric video id
 * and page position; the back button finishes the hosting activity.
 */
package com.lordenia.zy.simonhome.element.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean;
import com.lordenia.zy.simonhome.ui.view.Video.QuanVideoView;
import com.lordenia.zy.simonhome.ui.view.dialog.BottomDeleteVideoDialog;
import com.lordenia.zy.simonhome.utils.video_cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

public class QuanVideoItemAdapter extends PagerAdapter {
    /**
     * The caller's list. Positions passed to instantiateItem and destroyItem are used as indexes
     * into it.
     */
    private List<QuanVideoBean> mVideoBeans;
    /**
     * Detached page views waiting for reuse. destroyItem appends to it and instantiateItem takes
     * from the front.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Only one delete dialog is kept; showDeleteDialog dismisses an open one before creating a new
     * one.
     */
    private BottomDeleteVideoDialog deleteDialog;
    private Activity activity;
    private VideoActionClickListener videoActionClickListener;

    public QuanVideoItemAdapter(List<QuanVideoBean> videoBeans, Activity activity) {
        this.mVideoBeans = videoBeans;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The object returned by instantiateItem is the page view itself, so an identity
        // comparison identifies it.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        // A new ViewHolder stores itself as the view's tag, which is how the else branch finds the
        // holder of a pooled view.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_quan_video_item, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        QuanVideoBean videoBean = mVideoBeans.get(position);
        // The preload is added by URL and position here. destroyItem removes it by URL.
        PreloadManager.getInstance(context)
                .addPreloadTask(videoBean.getVideoUrl(), position);

        Glide.with(context)
                .load(videoBean.getVideoImage())
                .placeholder(android.R.color.white)
                .into(viewHolder.mThumb);

        // Null or empty content becomes an empty title, so a reused page does not keep the
        // previous caption.
        String title;
        if (!TextUtils.isEmpty(videoBean.getContent())) {
            title = videoBean.getContent();
        } else {
            title = "";
        }
        String finalTitle = title;
        viewHolder.mTitle.setText(finalTitle);
        //setTitle监听
        viewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了标题", Toast.LENGTH_SHORT).show();
            }
        });
        //头像
        Glide.with(context).load(videoBean.getUserAvatar()).into(viewHolder.ivAvatar);
        //昵称
        viewHolder.tvName.setText(String.format("@%s", videoBean.getUserNickname()));
        //用户属性
        viewHolder.tvNature.setText(videoBean.getUserAttr());
        //年龄
        viewHolder.tvAge.setText(videoBean.getUserAge());
        //点赞数
        viewHolder.tvZanNum.setText(videoBean.getZanNum());

        //是否已关注
        if (videoBean.isSub() == 1) {
            // Followed (value 1) hides the follow button with INVISIBLE, which keeps the button's
            // space in the layout.
            viewHolder.ivFollow.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivFollow.setVisibility(View.VISIBLE);
        }
        //是否点赞
        if (videoBean.isZan() == 1) {
            viewHolder.ivZan.setImageResource(R.mipmap.icon_quan_video_liked);
        } else {
            viewHolder.ivZan.setImageResource(R.mipmap.icon_quan_video_unliked);
        }
        viewHolder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoActionClickListener != null) {
                    // The id must be a decimal integer string, or parseInt throws
                    // NumberFormatException inside this click handler. The position is the one
                    // from this binding.
                    videoActionClickListener.OnLikeVideoVideoClicked(Integer.parseInt(videoBean.getId()), position);
                }
            }
        });
        //性别, 1-男
        int gender = videoBean.getUserSex().equals("1") ? R.mipmap.icon_male : R.mipmap.icon_female;
        // Only the sex string "1" gets the male icon. Every other value gets the female icon.
        Glide.with(context).load(gender).into(viewHolder.ivSex);
        viewHolder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        //判断是不是自己上传的视频
        if (MyData.INSTANCE.getString("user_id").equals(videoBean.getUserId())) {
            // The More button, which opens delete, appears only when the stored user_id equals the
            // video's uploader id.
            viewHolder.ivMore.setVisibility(View.VISIBLE);
            viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(context, videoBean.getId(), position);
                }
            });
        } else {
            // GONE makes sure a pooled view last bound to the user's own video does not keep
            // showing the button.
            viewHolder.ivMore.setVisibility(View.GONE);
        }

        viewHolder.mPosition = position;
        // The page must be attached to the container before it is returned. isViewFromObject then
        // matches it by identity.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Opens a confirmation dialog for one video. Only on confirm does it forward the parsed id and
     * position to the listener.
     */
    private void showDeleteDialog(Context context, String videoId, int position) {
        //关闭对话框
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = new BottomDeleteVideoDialog(context, new BottomDeleteVideoDialog.ConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The listener is read when confirm is pressed, not when the dialog is built.
                if (videoActionClickListener != null) {
                    videoActionClickListener.OnDeleteVideoClicked(Integer.parseInt(videoId), position);
                }
            }
        });
        deleteDialog.show();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The position must still index the same bean, or the wrong URL's preload is removed.
        QuanVideoBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.getVideoUrl());
        // A pooled view keeps its old images and click handlers until instantiateItem binds it
        // again.
        mViewPool.add(itemView);
    }

    public void updateLike(boolean isLike, int videoPosition) {


    }

    /**
     * Caches one page's child views. Most are looked up inside the QuanVideoView, while the player
     * container is looked up from the page root.
     */
    public static class ViewHolder {
        public QuanVideoView mTikTokView;
        public TextView mTitle;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public TextView tvName;
        public TextView tvAge;
        public TextView tvNature;
        public ImageView ivSex;
        public TextView tvZanNum;
        public CircleImageView ivAvatar;
        public ImageView ivFollow;
        public ImageView ivBack;
        public ImageView ivMore;
        public ImageView ivZan;
        public int mPosition;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            tvName = mTikTokView.findViewById(R.id.tv_name);
            tvAge = mTikTokView.findViewById(R.id.tv_age);
            tvNature = mTikTokView.findViewById(R.id.tv_nature);
            ivSex = mTikTokView.findViewById(R.id.iv_sex);
            tvZanNum = mTikTokView.findViewById(R.id.tv_zan_num);
            ivAvatar = mTikTokView.findViewById(R.id.iv_user_avatar);
            ivFollow = mTikTokView.findViewById(R.id.iv_follow);
            ivBack = mTikTokView.findViewById(R.id.iv_back);
            ivMore = mTikTokView.findViewById(R.id.iv_more);
            ivZan = mTikTokView.findViewById(R.id.iv_zan);
            // Tagging the root is what lets instantiateItem recover this holder from a pooled
            // view.
            itemView.setTag(this);
        }
    }

    /**
     * Both callbacks receive the video id parsed as an int and the page position.
     */
    public interface VideoActionClickListener {
        void OnLikeVideoVideoClicked(int videoId, int position);

        void OnDeleteVideoClicked(int videoId, int position);
    }

    /**
     * Can be replaced at any time. Handlers read the field when tapped, and null makes like and
     * delete taps do nothing.
     */
    public void setOnVideoActionClickListener(VideoActionClickListener videoActionClickListener) {
        this.videoActionClickListener = videoActionClickListener;
    }
}
