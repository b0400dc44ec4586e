/*
 * Plays one video whose address comes from the intent's "url" extra. The player is sized to the
 * full screen width and to the screen height less 50dp. Playback starts muted, does not loop and
 * runs under a custom controller. The activity lifecycle drives the player: it pauses and resumes
 * with onPause and onResume and is released in onDestroy, and the screen closes itself once
 * playback finishes.
 */
package com.lordenia.zy.simonhome.ui.activity.video

import com.dueeeke.videoplayer.player.VideoView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.ui.view.Video.VideoController
import com.lordenia.zy.simonhome.ui.view.floatWindow.SystemUtils
import kotlinx.android.synthetic.main.activity_video_player.*

class VideoPlayerActivity : KMyActivity(R.layout.activity_video_player) {


    //播放地址
    private var url: String? = null


    override fun initView() {
        url = intent.getStringExtra("url")
        val width = SystemUtils.getScreenWidth(activity) //屏幕宽度
        val height = (SystemUtils.getScreenHeight(activity) -
                SystemUtils.dip2px(activity, 50f)) //屏幕高度减去50dp
        val params = videoPlayer.layoutParams //获取播放器的布局
        params.width = width //设置宽
        params.height = height //设置高
        videoPlayer.layoutParams = params //为播放器设置布局
    }

    override fun initData() {
        // Mute runs in a posted runnable, so it happens after the messages already queued on the
        // view's thread rather than right away.
        videoPlayer.post { videoPlayer.setMute(true) }
        videoPlayer.setUrl(url)
        videoPlayer.setLooping(false)
        videoPlayer.setScreenScaleType(5)
        val controller = VideoController(this)
        videoPlayer.setVideoController(controller)
        videoPlayer.start()
        // The listener is registered after start(). It only closes the screen on the completed
        // state and ignores every other player state.
        videoPlayer.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                // 5: playback completed
                if (playState == 5) {
                    finish()
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
    }


    override fun onPause() {
        super.onPause()
        videoPlayer.pause() //暂停播放器
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.resume() //恢复播放器
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release() //释放播放器资源
    }


    override fun onBackPressed() {
        // The player gets the back key first. The activity closes only when the player reports it
        // did not consume the key.
        if (!videoPlayer.onBackPressed()) { //监听返回键
            super.onBackPressed()
        }
    }


}
