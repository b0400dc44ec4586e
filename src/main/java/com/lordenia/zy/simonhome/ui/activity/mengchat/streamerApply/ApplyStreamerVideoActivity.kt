/*
 * Runs a three-step application wizard in a `ViewPager2` that the user cannot swipe. Pages change
 * only through `skipNext`, either once from the intent step count or on each new `skipNextData`
 * emission. The page callback keeps `cur` and `viewModel.curPosition` in step with the visible
 * page. Closing the screen posts a refresh tag through `EventPool`.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

import android.content.res.Configuration
import android.os.Build

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.MainActivityFragmentAdapter
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerApprovalFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerVideoInfoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerVideoVoiceAuthFragment
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil

import kotlinx.android.synthetic.main.activity_apply_streamer_video.*

class ApplyStreamerVideoActivity :
    KMyActivity(R.layout.activity_apply_streamer_video) {


    // The key must match the "prcessCount" spelling used by the sender. A value n other than 0
    // opens page n−1; for example, 2 opens page 1.
    private val processCount: Int by lazy {
        intent.getIntExtra("prcessCount", 0)
    }

    private val viewModel : ApplyStreamerVideoViewModel by lazy {
        ViewModelProvider(
            this,
        ).get(ApplyStreamerVideoViewModel::class.java)
    }
    private var cur = 0
    private val fragments: ArrayList<KMyFragment> = ArrayList()


    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)

        myToolBar?.leftIcon?.setOnClickListener {
            onBackPressed()
        }
        // With swiping off, only `changeState` moves between pages.
        vpMain.isUserInputEnabled = false
        // 0 1 2
        fragments.add(StreamerVideoInfoAuthFragment())
        fragments.add(StreamerVideoVoiceAuthFragment.newInstance())
        fragments.add(StreamerApprovalFragment())
        // With a limit of 3, all three fragments stay alive off screen, so their state survives
        // step changes.
        vpMain.offscreenPageLimit = fragments.size
        vpMain.adapter = MainActivityFragmentAdapter(this, fragments)
    }

    override fun initData() {
        // 传过来的
        if (processCount!=0){
            skipNext(processCount-1)
        }

        // LiveData replays its last value to a new observer. If a value already exists, the first
        // callback is swallowed so that an old value does not advance the page, and only later
        // emissions move to `cur`+1.
        var replayed = viewModel.skipNextData.value != null
        viewModel.skipNextData.observe(this,{
            if (replayed) replayed = false else skipNext(cur+1)
        })

        vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                cur = position
                viewModel.curPosition = position
                if (position >= 4) {
                    ivTitle.gone()
                } else {
                    ivTitle.show()
                }
            }
        })
    }

    private fun skipNext(pos: Int) {
        changeState(pos)
    }

    private fun changeState(pos: Int) {

        // Positions outside 0–2 keep the current title background.
        when (pos) {
            0 -> {
                ivTitle.setBackgroundResource(R.mipmap.bg_video_apply_process_1)
            }
            1 -> {
                ivTitle.setBackgroundResource(R.mipmap.bg_video_apply_process_2)
            }
            2 -> {
                ivTitle.setBackgroundResource(R.mipmap.bg_video_apply_process_3)
            }

        }
        hideSoftKeyboard()
        // `cur` still holds the previous page here, because `onPageSelected` updates it
        // afterwards. Moving from 0 to 1 animates, while moving from 0 to 2 jumps without
        // animation.
        val smooth = Math.abs(pos - this.cur) == 1
        vpMain.setCurrentItem(pos, smooth)

    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {

        // On API 21 through 24, the night-mode bits are cleared from `uiMode` before the
        // configuration is applied.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N) {
            overrideConfiguration.uiMode = overrideConfiguration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK.inv())
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }


    // The tag is posted after every finish, including the one from the toolbar back button.
    override fun finish() {
        super.finish()
        EventPool.callTag("刷新我的菜单")
    }
}
