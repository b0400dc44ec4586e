/*
 * Shows the list of circle videos handed in through the intent one page at a time, plays the page
 * in view, and handles avatar, like, comment, follow, back and more taps on each row. start()
 * packs the index, list and page into extras, and initView reads them back, binds the adapter and
 * scrolls to the index before wiring observers and listeners. Taps call QuanVideoPlayViewModel,
 * which returns each result paired with the tapped adapter position, and the observers use that
 * position to patch the adapter data and the row's views. Playback starts through autoPlayVideo on
 * layout completion, page change and resume, and is released on pause and when the selected page
 * is released.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.QuanVideoPlayAdapter
import com.lordenia.zy.simonhome.element.beans.QuanVideoBean
import com.lordenia.zy.simonhome.element.event.DeleteQuanVideoResultEvent
import com.lordenia.zy.simonhome.element.event.VideoLikeEvent
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BottomCommentVideoDialog
import com.lordenia.zy.simonhome.ui.view.dialog.BottomDeleteVideoDialog

import org.greenrobot.eventbus.EventBus

/**
 * 圈子-视频
 */
class QuanVideoPlayNewActivity : MyActivity() {

    /**
     * Kept so that if a delete dialog is still showing, it is dismissed before a new one replaces
     * it.
     */
    private var deleteDialog: BottomDeleteVideoDialog? = null

    /**
     * Replaced in initView by the list from the intent, and that same instance is handed to the
     * adapter.
     */
    private var mVideoList: ArrayList<QuanVideoBean> = ArrayList()
    /**
     * Created on first use, which is in initDataObserver when it registers the observers.
     */
    private val viewModel: QuanVideoPlayViewModel by lazy {
        ViewModelProvider(this).get(QuanVideoPlayViewModel::class.java)
    }
    private val mAdapter: QuanVideoPlayAdapter by lazy {
        QuanVideoPlayAdapter()
    }

    /**
     * The RecyclerView and the page listener in initListener must both use this one instance.
     */
    private val shortVideoLayoutManager: ShortVideoLayoutManager by lazy {
        ShortVideoLayoutManager(this)
    }
    /**
     * -1 matches no adapter position, so the first onPageSelected always gets past its equality
     * check.
     */
    private var mCurrentPosition: Int = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_quan_video_list
    }

    private var mPage: Int = 1


    override fun initView() {
        val index: Int = intent.getIntExtra(KEY_INDEX, 0)
        mPage = intent.getIntExtra(KEY_PAGE, 1)
        // Needs the list extra that start() puts under KEY_VIDEO_LIST.
        mVideoList =
            intent.getSerializableExtra(KEY_VIDEO_LIST) as ArrayList<QuanVideoBean>
        val recyclerView = findViewById<RecyclerView>(R.id.rcv_video_short)
        val mLayoutManager = shortVideoLayoutManager

        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(mVideoList)

        // Runs after setNewData so the index refers to the loaded list; an index of 3 opens on the
        // fourth video.
        findViewById<RecyclerView>(R.id.rcv_video_short).scrollToPosition(index)

        // Observers are registered before any click can trigger a request.
        initDataObserver()
        initListener()
    }

    override fun initData() {

    }

    private fun initListener() {
        shortVideoLayoutManager.setOnViewPagerListener(object :
            ShortVideoLayoutManager.OnRecyViewListener {
            override fun onInitComplete() {
                // Playback starts one second after the initial layout, on whichever child sits at
                // index 0 at that moment.
                Handler().postDelayed({
                    autoPlayVideo()
                }, 1000)
                Log.e("mission121", "-------onInitComplete-------")
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {

                // Releases only when the page leaving is the one last selected, so releasing a
                // neighbouring page leaves the current video playing.
                if (mCurrentPosition == position) {
                    JzvdStd.releaseAllVideos()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {

                // Selecting the same position again returns early, so the playing video is not
                // restarted.
                if (mCurrentPosition == position) {
                    return
                }
                autoPlayVideo()
                mCurrentPosition = position
                Log.e("mission121", "-------onPageSelected------" + position + "-")
            }
        })
        findViewById<RecyclerView>(R.id.rcv_video_short).addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            // When a row attaches whose player holds the URL now playing, every video is released
            // unless the current player is fullscreen.
            override fun onChildViewAttachedToWindow(view: View) {

                val videoPlayer = view.findViewById<JzvdStd>(R.id.short_video_player)
                if (Jzvd.CURRENT_JZVD != null &&
                    videoPlayer.jzDataSource.containsTheUrl(
                        Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()
                    )
                ) {
                    if (Jzvd.CURRENT_JZVD != null &&
                        Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN
                    ) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }


            override fun onChildViewDetachedFromWindow(view: View) {

            }
        })

        val mContext = this
        // Each branch reads the item at the clicked adapter position, and like, follow and delete
        // pass that position on so their observers can find the row again.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_user_avatar -> {//头像
                    startActivity(
                        Intent(mContext, ZhuYeActivity::class.java).putExtra(
                            "userId",
                            mAdapter.getItem(position)?.userId.toString()
                        )
                    )

                }
                R.id.iv_zan -> {//点赞
                    // The item's id is a string, converted to Int for the request.
                    viewModel.likeQuanVideo(mAdapter.getItem(position)?.id!!.toInt(), position)

                }
                R.id.iv_comment -> {//评论
                    showCommentDialog(mContext, mAdapter.data[position].id, position)
                }
                R.id.iv_follow -> {//关注
                    viewModel.postFollow(mContext, mAdapter.getItem(position)?.userId.toString(),position)
                }
                R.id.iv_back -> {//返回
                    finish()
                }
                R.id.iv_more -> {
                    showDeleteDialog(mContext,mAdapter.getItem(position)?.id!!,position)
                }
            }
        }
    }


    private fun initDataObserver() {
        // In every result, first is the server response and second is the adapter position of the
        // tapped row.
        viewModel.likeQuanVideoData.observe(this) { result ->
            EventBus.getDefault().post(VideoLikeEvent())
            // The safe casts and ?. calls let the data update run even when no view comes back for
            // that row.
            val ivPraise = mAdapter.getViewByPosition(
                findViewById<RecyclerView>(R.id.rcv_video_short),
                result.second,
                R.id.iv_zan
            ) as? ImageView

            val tvPraise = mAdapter.getViewByPosition(
                findViewById<RecyclerView>(R.id.rcv_video_short),
                result.second,
                R.id.tv_zan_num
            ) as? TextView
            if (result.first.status == 200) {
                mAdapter.data[result.second].isZan = 1
                // zanNum is stored as a string, so "12" is parsed, incremented and stored as "13";
                // status 202 takes it back down by one.
                mAdapter.data[result.second].zanNum =
                    (mAdapter.data[result.second].zanNum.toInt() + 1).toString()
                ivPraise?.setImageResource(R.mipmap.icon_quan_video_liked)
            } else if (result.first.status == 202) {
                mAdapter.data[result.second].isZan = 0
                mAdapter.data[result.second].zanNum =
                    (mAdapter.data[result.second].zanNum.toInt() - 1).toString()
                ivPraise?.setImageResource(R.mipmap.icon_quan_video_unliked)
            }
            // The count text is rewritten from the data for every status, unchanged when the
            // status is neither 200 nor 202.
            tvPraise?.text = mAdapter.data[result.second].zanNum
        }

        viewModel.followData.observe(this) { result ->
            val followBtn = mAdapter.getViewByPosition(
                findViewById<RecyclerView>(R.id.rcv_video_short),
                result.second,
                R.id.iv_follow
            )
            // The ViewModel posts only 200 or 210 here; 200 hides the follow button and 210 shows
            // it again.
            if (result.first == 200) {
                (followBtn as View).gone()
               Toast.makeText(this,"关注成功!",Toast.LENGTH_SHORT).show()
            } else if (result.first == 210) {
                (followBtn as View).show()
                Toast.makeText(this,"关注已取消",Toast.LENGTH_SHORT).show()
            }
        }
        viewModel.deleteQuanVideoData.observe(this){ result ->
            if (result.first.status == 200) {
                // The event is posted before the removal, because the id is read from the item
                // still at that position.
                EventBus.getDefault()
                    .post(DeleteQuanVideoResultEvent(videoId = mAdapter.getItem(result.second)?.id!!))
                mAdapter.data.removeAt(result.second)
                mAdapter.notifyItemRemoved(result.second)
                // Closes the screen once the last video has been deleted.
                if (mAdapter.data.isEmpty()) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback on return, since onPause released it.
        if (!mAdapter.data.isNullOrEmpty()) {
            autoPlayVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        JzvdStd.releaseAllVideos()
    }

    private fun autoPlayVideo() {
        // Child 0 is the first attached child view, not an adapter position; with no children
        // nothing plays.
        findViewById<RecyclerView>(R.id.rcv_video_short).getChildAt(0)?.let {
            val videoView = it.findViewById<JzvdStd>(R.id.short_video_player)
            videoView?.startVideoAfterPreloading()
        }
    }

    private fun showDeleteDialog(context: Context,videoId:String,position: Int){
        if (deleteDialog != null && deleteDialog!!.isShowing) deleteDialog?.dismiss()
        deleteDialog =
            BottomDeleteVideoDialog(context) {
                viewModel.deleteQuanVideo(videoId.toInt(),position)
            }
        deleteDialog?.show()
    }

    private fun showCommentDialog(context: Context, videoId: String, position: Int) {
        // The comment UI is launched as an activity with the video id under VIDEO_ID.
        startActivity(
            Intent(context, BottomCommentVideoDialog::class.java)
                .putExtra("VIDEO_ID", videoId)
        )
    }

    companion object {
        const val KEY_INDEX = "index"
        const val KEY_PAGE = "page"
        const val KEY_VIDEO_LIST = "videoList"
        /**
         * Counterpart of initView; the keys here must match the ones read there.
         */
        fun start(
            context: Context,
            index: Int,
            mVideoList: ArrayList<QuanVideoBean>,
            mPage: Int
        ) {
            val intent = Intent(context, QuanVideoPlayNewActivity::class.java)
            val bundle = Bundle()
            bundle.run {
                putInt(KEY_INDEX, index)
                putSerializable(KEY_VIDEO_LIST, mVideoList)
                putInt(KEY_PAGE, mPage)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)

        }
    }
}
