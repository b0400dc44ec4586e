/*
 * Plays a vertical pager of group videos with one shared VideoView, which moves into whichever
 * page is selected. start packs the start index, list and page number into the intent, and
 * initView reads them back, builds pager and player, and starts playback after layout. Page
 * changes start the new item and pause or resume preloading in the scroll direction. Like results
 * from QuanVideoPlayViewModel update an item's zan flag and redraw the pages. Lifecycle callbacks
 * pause, resume and release the player, and destroy also clears preload tasks and the video cache.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.just.agentweb.LogUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.QuanVideoItemAdapter;
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean;
import com.lordenia.zy.simonhome.ui.view.QuanVideoRenderViewFactory;
import com.lordenia.zy.simonhome.ui.view.VerticalViewPager;
import com.lordenia.zy.simonhome.ui.view.Video.QuanVideoController;
import com.lordenia.zy.simonhome.utils.QuanVideoUtils;
import com.lordenia.zy.simonhome.utils.video_cache.PreloadManager;
import com.lordenia.zy.simonhome.utils.video_cache.ProxyVideoCacheManager;

import java.util.ArrayList;

public class QuanVideoPlayActivity extends MyActivity {
    private ArrayList<QuanVideoBean> mVideoList = new ArrayList<>();
    private VerticalViewPager mViewPager;
    private QuanVideoItemAdapter mTiktok2Adapter;
    /**
     * Index of the item now playing. onPageSelected skips items equal to it, and preload pausing
     * and resuming centres on it.
     */
    private int mCurPos;
    private VideoView mVideoView;
    private PreloadManager mPreloadManager;
    private QuanVideoController mController;
    private static final String KEY_INDEX = "index";
    private static final String KEY_PAGE = "page";
    private static final String KEY_VIDEO_LIST = "videoList";
    private int mPage = 1;
    private QuanVideoPlayViewModel viewModel;


    /**
     * The list travels as a Serializable extra, so every element must be serializable for the
     * intent to be written.
     */
    public static void start(Context context, int index, ArrayList<QuanVideoBean> videoList, int currentPage) {
        Intent intent = new Intent(context, QuanVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        bundle.putSerializable(KEY_VIDEO_LIST, videoList);
        bundle.putInt(KEY_PAGE, currentPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        int index = intent.getIntExtra(KEY_INDEX, 0);
        mPage = intent.getIntExtra(KEY_PAGE, 1);
        // A missing extra leaves mVideoList null, replacing the empty list the field started with.
        mVideoList = (ArrayList<QuanVideoBean>) intent.getSerializableExtra(KEY_VIDEO_LIST);
        viewModel = new ViewModelProvider(this).get(QuanVideoPlayViewModel.class);

        // Order matters: the pager and adapter must exist before notifyDataSetChanged and
        // setCurrentItem, and the player must exist before startPlay runs.
        initViewPager();
        initVideoView();

        // Must be set before any scroll callback, since those call into mPreloadManager.
        mPreloadManager = PreloadManager.getInstance(this);
        mTiktok2Adapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(index);
        // Posting delays startPlay until the pager has laid out its children. Earlier, startPlay
        // would find no page for index, and nothing would play.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(index);
            }
        });

        initDataObserver();


    }

    private void initDataObserver() {
        viewModel.getLikeQuanVideoData().observe(this, pairData -> {
            // The pair's second value is the position given to likeQuanVideo. Status 200 sets zan
            // to 1 and 202 sets it to 0. Other statuses change nothing, but the pages are still
            // redrawn.
            if (pairData.getFirst().getStatus() == 200) {
                mVideoList.get(pairData.getSecond()).setZan(1);
            } else if (pairData.getFirst().getStatus() == 202) {
                mVideoList.get(pairData.getSecond()).setZan(0);
            }
            mTiktok2Adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quan_video_play;
    }

    @Override
    protected void initData() {

    }

    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        // Looping makes one video repeat until the user pages away.
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(QuanVideoRenderViewFactory.create());

        mController = new QuanVideoController(this);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps up to four pages alive on each side, which widens the set of children that
        // startPlay can search.
        mViewPager.setOffscreenPageLimit(4);


        mTiktok2Adapter = new QuanVideoItemAdapter(mVideoList, this);
        mTiktok2Adapter.setOnVideoActionClickListener(new QuanVideoItemAdapter.VideoActionClickListener() {
            @Override
            public void OnDeleteVideoClicked(int videoId, int videoPosition) {
                // The delete action only shows the video id in a toast.
                ToastUtils.s(QuanVideoPlayActivity.this,videoId+"");
            }

            @Override
            public void OnLikeVideoVideoClicked(int videoId, int videoPosition) {
                viewModel.likeQuanVideo(videoId, videoPosition);
            }
        });
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private boolean mIsReverseScroll;
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurItem is the item at drag start. A smaller reported position means the user
                // is moving back: dragging from item 3 toward 2 reports 2, so the flag becomes
                // true. An equal position leaves the flag as it was.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == mCurPos) return;
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading resumes only when scrolling settles, and pauses while dragging or
                // settling. It always uses mCurPos and the last direction flag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    private void startPlay(int position) {
        // Finds the attached page whose ViewHolder, stored in the view's tag, is bound to
        // position. If none matches, nothing plays and mCurPos keeps its old value.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            QuanVideoItemAdapter.ViewHolder viewHolder = (QuanVideoItemAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // The player is released and detached from its old page first, because a view can
                // have only one parent and addView would throw otherwise.
                mVideoView.release();
                QuanVideoUtils.removeViewFormParent(mVideoView);

                QuanVideoBean videoBean = mVideoList.get(position);
                String playUrl = mPreloadManager.getPlayUrl(videoBean.getVideoUrl());
                LogUtils.i("QuanVideoPlayActivity", "startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                // The item's overlay joins the controller. Adding the player at index 0 places it
                // beneath the container's other children.
                mController.addControlComponent(viewHolder.mTikTokView, true);
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                break;
            }
        }
    }

    /**
     * Appends to the shared list and redraws the pages. The view argument is not read, and
     * playback is not restarted.
     */
    public void addData(View view, ArrayList<QuanVideoBean> addList) {
        mVideoList.addAll(addList);
        mTiktok2Adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending preload tasks are dropped and the player released before the whole video cache
        // is cleared.
        mPreloadManager.removeAllPreloadTask();
        if (mVideoView != null) {
            mVideoView.release();
        }
        ProxyVideoCacheManager.clearAllCache(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is offered the back press first. The activity handles it only when the player
        // is null or declines it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
