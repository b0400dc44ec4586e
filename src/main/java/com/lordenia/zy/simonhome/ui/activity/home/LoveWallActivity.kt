/*
 * Displays a paged wall list from LoveWallViewModel and plays one item's voice clip at a time.
 * LiveData observers feed pages into setData, which advances mPage, and the refresh, load-more,
 * like and publish-result paths all route back through viewModel.getWallList. The voice flow works
 * in a fixed order. A tap pauses any item whose isPlaying flag is set, then resetVoice prepares
 * the new URL, then playRecord starts the shared VoicePlayer and a Chronometer countdown.
 * Completion, onStop and onDestroy then pause or release that same player, and scrolling hides or
 * shows the publish button.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.WallAdapter
import com.lordenia.zy.simonhome.element.beans.WallItemBean
import com.lordenia.zy.simonhome.element.beans.WallListBean
import com.lordenia.zy.simonhome.element.event.PublishWallResultEvent
import com.lordenia.zy.simonhome.element.kextend.second
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.view.MyLoadMoreView
import com.lordenia.zy.simonhome.utils.RecordUtil
import com.lordenia.zy.simonhome.utils.Utils
import com.lordenia.zy.simonhome.utils.VoicePlayer
import kotlinx.android.synthetic.main.activity_love_wall.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 爱心墙页面
 */
class LoveWallActivity : MyActivity(), CoroutineScope by CoroutineScope(Dispatchers.Main),
    WallAdapter.LikeListener {
    /**
     * Holds the Chronometer most recently passed to timerStart.
     */
    var crTime: Chronometer? = null
    private val viewModel by lazy { ViewModelProvider(this).get(LoveWallViewModel::class.java) }
    private val mAdapter by lazy { WallAdapter() }
    /**
     * Next page to request. It resets to 1 on refresh, a failed like or a successful publish, and
     * only setData advances it, after a non-empty page arrives.
     */
    private var mPage = 1
    private val player by lazy { VoicePlayer.getInstance() }
    /**
     * Set to 1 by playRecord and to 2 by pausePlay and resetVoice, matching RECORD_PLAYING and
     * RECORD_FINISH.
     */
    private var recordState: Int = 0
    private val recordUtil by lazy { RecordUtil() }
    /**
     * Adapter index of the item last started by playRecord, which the player's completion listener
     * uses to find the row to reset.
     */
    private var mPlayingPosition = -1
    override fun getLayoutId() = R.layout.activity_love_wall

    override fun initView() {
        EventBus.getDefault().register(this)
        mAdapter.openLoadAnimation(1)
        mAdapter.setLoadMoreView(MyLoadMoreView())
        val emptyView = View.inflate(this, R.layout.item_empty_layout, null)
        mAdapter.emptyView = emptyView
        (ryWallList?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        ryWallList.setHasFixedSize(true)
        ryWallList.adapter = mAdapter
        initObsetver()
        initListener()
    }

    private fun initObsetver() {
        viewModel.wallData.observe(this) {
            setData(it)
        }
        // A like result with status 200 is left alone. Any other status reloads page 1, so
        // setNewData replaces the list with server data.
        viewModel.likeForLoveWallViewModel.observe(this) {
            if (it.status == 200) {
                return@observe
            } else {
                mPage = 1
                viewModel.getWallList(mPage)
            }
        }
    }

    private fun initListener() {
        swipe_refresh_layout.setOnRefreshListener {
            mPage = 1
            viewModel.getWallList(mPage)
        }
        // Requests mPage, which setData has already moved one past the last page that loaded.
        mAdapter.setOnLoadMoreListener({
            viewModel.getWallList(mPage)
        }, ryWallList)
        mAdapter.setOnLikeListener(this)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_avatar -> {
                    startActivity(
                        Intent(this, ZhuYeActivity::class.java)
                            .putExtra("userId", mAdapter.getItem(position)?.userId.toString())
                    )
                }
                R.id.iv_voice -> {
                    // Hard casts, since the tapped row is on screen and both views are bound.
                    val ivPlay = mAdapter.getViewByPosition(position, R.id.iv_voice) as ImageView
                    val crTime = mAdapter.getViewByPosition(position, R.id.tv_voice_duration) as Chronometer
                    //如果发现之前有在播放的item 就将其暂停
                    var playPosition: Int = -1
                    for (i in 0 until mAdapter.data.size) {
                        if (mAdapter.data[i].isPlaying) {
                            playPosition = i
                        }
                    }
                    if (playPosition != -1){
                        // Soft casts, because the playing row may be scrolled off screen, in which
                        // case getViewByPosition gives null and pauseDetached clears it through
                        // the adapter instead.
                        val timer = mAdapter.getViewByPosition(playPosition, R.id.tv_voice_duration) as? Chronometer
                        val ivStart = mAdapter.getViewByPosition(playPosition, R.id.iv_voice) as? ImageView
                        val recordTime = mAdapter.data[playPosition].voiceSeconds
                        if (timer != null && ivStart != null) {
                            pausePlay(timer,ivStart, recordTime!!,mAdapter.data[playPosition])
                        } else {
                            pauseDetached(playPosition)
                        }
                    }
                    // Tapping the row that is already playing only pauses it. For example, if row
                    // 3 plays and row 3 is tapped, playPosition is 3 and nothing restarts. Tapping
                    // row 5 instead pauses row 3, then prepares, plays and flags row 5.
                    if (position != playPosition){
                        resetVoice(crTime, ivPlay,mAdapter.getItem(position)?.voiceUrl!!,mAdapter.getItem(position)?.voiceSeconds!!)
                        playRecord(crTime, ivPlay, mAdapter.data[position].voiceSeconds!!,position)
                        mAdapter.getItem(position)?.isPlaying =true
                    }


                }
            }
        }
        btn_publish.setOnClickListener {
            skipActivity(LoveWallPublishActivity::class.java)
        }
        // When the clip finishes, the row at mPlayingPosition is put back into its paused display
        // the same way as a manual pause.
        player.setCompleteListener {
            //详情列表页面播放
            if (mPlayingPosition != -1){
                val timer = mAdapter.getViewByPosition(mPlayingPosition, R.id.tv_voice_duration) as? Chronometer
                val ivStart = mAdapter.getViewByPosition(mPlayingPosition, R.id.iv_voice) as? ImageView
                val recordTime = mAdapter.data[mPlayingPosition].voiceSeconds
                if (timer != null && ivStart != null) {
                    pausePlay(timer,ivStart, recordTime!!,mAdapter.data[mPlayingPosition])
                } else {
                    pauseDetached(mPlayingPosition)
                }
            }
        }
        ryWallList.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            // Last vertical delta from onScrolled. A positive value means the list was moving
            // toward later items.
            var  moveDis = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when a fling starts settling. Scrolling down (moveDis > 0) hides the
                // publish button, and scrolling up or no movement shows it.
                if (newState==RecyclerView.SCROLL_STATE_SETTLING){
                    //根据滚动方向隐藏或显示发布按钮
                    if (moveDis>0){
                        showOrHideBottomView(false)
                    }else{
                        showOrHideBottomView(true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                moveDis = dy
            }
        })
    }

    override fun initData() {
        viewModel.getWallList(mPage)
    }

    /**
     * Example: page 1 with items calls setNewData and mPage becomes 2. A later empty page 2 calls
     * loadMoreEnd and mPage stays 2. An empty page 1 clears the data so the empty view shows. The
     * refresh spinner stops in every case.
     */
    private fun setData(wallList: WallListBean) {
        if (!Utils.checkEmpty(wallList.list)) {
            if (mPage == 1) {
                mAdapter.setNewData(wallList.list)
            } else {
                mAdapter.addData(wallList.list.toMutableList())
                mAdapter.loadMoreComplete()
            }
            mPage++
        } else {
            if (mPage == 1) {
                mAdapter.setNewData(null)
            } else {
                mAdapter.loadMoreEnd()
            }
        }
        swipe_refresh_layout.isRefreshing = false
    }

    /**
     * 计时器
     * tvTime 计时文本
     * recordState 为0时从当前时间开始计时，否则按duration秒倒计时
     */
    private fun timerStart(recordState: Int, tvTime: Chronometer, duration: String) {
        crTime = tvTime
        if (recordState == 0) {
            tvTime.base = SystemClock.elapsedRealtime()
            tvTime.onChronometerTickListener = Chronometer.OnChronometerTickListener {
            }
        } else {
            val watchTime =
                SystemClock.elapsedRealtime() + 1000 * duration.toInt()
            tvTime.base = watchTime
            tvTime.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                val currentTimeStr = it.second.toString()
                tvTime.text =  if (currentTimeStr.contains("-")) currentTimeStr.replace("-","") +"s" else currentTimeStr+"s"
                if (watchTime - SystemClock.elapsedRealtime() <= 0) {
                    tvTime.stop()
                }
            }
        }
        tvTime.start()
    }

    /**
     * 播放录音
     */
    private fun playRecord(tvTime: Chronometer, ivPlay: ImageView, voiceDuration: String,position: Int) {
        // Relies on resetVoice having prepared the player with this item's URL just before.
        mPlayingPosition = position
        player.play()
        timerStart(1, tvTime, voiceDuration)
        ivPlay.setImageResource(R.mipmap.icon_wall_voice_pause_bg)
        recordState = 1
    }

    private fun pausePlay(tvTime: Chronometer, ivPlay: ImageView, voiceDuration: String,data:WallItemBean) {
        player.pause()
        // Moves base back by the full duration and stops the clock, so the label shows the whole
        // clip length, for example "12s", ready for the next play.
        tvTime.base =
            SystemClock.elapsedRealtime() - 1000 * voiceDuration.toInt()
        tvTime.text = "${voiceDuration.toInt()}s"
        tvTime.stop()
        recordState = 2
        ivPlay.setImageResource(R.mipmap.icon_wall_voice_play_bg)
        // Only the bean flag is cleared with no notify, because the row's views were already
        // updated directly.
        data.isPlaying = false
    }
    /**
     * Used when the playing row has no bound views. It clears the flag and calls notifyItemChanged
     * so the row is rebound from the bean.
     */
    private fun pauseDetached(position: Int) {
        player.pause()
        mAdapter.data[position].isPlaying = false
        mAdapter.notifyItemChanged(position)
    }
    private fun resetVoice(tvTime: Chronometer, ivPlay: ImageView, voiceUrl:String ,voiceDuration: String){
        // Prepares the player with the new URL before playRecord calls play, and shows the target
        // row in its stopped, full-length state.
        player.prepare(voiceUrl)
        recordState = 2
        ivPlay.setImageResource(R.mipmap.icon_wall_voice_play_bg)
        tvTime.base =
            SystemClock.elapsedRealtime() - 1000 * voiceDuration.toInt()
        tvTime.text = "${voiceDuration.toInt()}s"
        tvTime.stop()
    }

    /**
     * Delivered on the main thread while registered between initView and onDestroy. Only a
     * successful publish reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun publishWallResultEvent(publishWallResultEvent: PublishWallResultEvent) {
        if (publishWallResultEvent.isSuccess) {
            mPage = 1
            viewModel.getWallList(mPage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the activity's coroutine scope, removes the EventBus registration made in
        // initView, and releases the shared player.
        cancel()
        EventBus.getDefault().unregister(this)
        player.destory()
    }

    companion object {
        /**
         * Same values that playRecord (1) and pausePlay/resetVoice (2) store in recordState.
         */
        const val RECORD_PLAYING = 1//录音播放中
        const val RECORD_FINISH = 2//录音播放结束
    }

    /**
     * Pauses playback when the screen stops and clears every isPlaying flag. Only the last flagged
     * row is notified to redraw.
     */
    override fun onStop() {
        super.onStop()
        player.pause()
        var playPosition: Int = -1
        for (i in 0 until mAdapter.data.size){
            if (mAdapter.data[i].isPlaying){
                mAdapter.data[i].isPlaying = false
                playPosition = i
            }
        }
        if (playPosition != -1){
            mAdapter.notifyItemChanged(playPosition)
        }
    }

    /**
     * Each branch changes visibility only from the opposite state, so repeated calls during
     * scrolling do nothing. The animations are loaded on every call.
     */
    fun showOrHideBottomView(show: Boolean) {
        val animationEnter: Animation = AnimationUtils.loadAnimation(this,R.anim.dialog_enter_up)
        val animationExit: Animation = AnimationUtils.loadAnimation(this,R.anim.dialog_exit_down)
        if (show){
            if (btn_publish.visibility == View.GONE) {
                btn_publish.visibility = View.VISIBLE
                btn_publish.animation = animationEnter
            }
        }else{
            if (btn_publish.visibility == View.VISIBLE) {
                btn_publish.visibility = View.GONE
                btn_publish.animation = animationExit
            }
        }
    }

    /**
     * Adapter callback that forwards the like to the view model. The outcome comes back through
     * the likeForLoveWallViewModel observer.
     */
    override fun likeState(wallId: String, likeState: Int) {
        viewModel.likeForLoveWall(wallId, likeState)
    }
}
