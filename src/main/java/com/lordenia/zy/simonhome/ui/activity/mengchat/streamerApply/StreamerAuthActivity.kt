/*
 * Runs a four-step streamer verification wizard. Each step is a fragment in a ViewPager2 that the
 * user cannot swipe. The wizard moves forward when the view model's skipNextData emits, or jumps
 * straight to a step given by the "start" extra. Radio buttons and a progress line record the
 * furthest step reached. Back presses go to the current fragment. Finishing the activity fires an
 * event tag.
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
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerInfoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerPhotoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerProtocolFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerVoiceFragment
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil
import kotlinx.android.synthetic.main.activity_streamer_auth.*
import kotlin.math.abs

class StreamerAuthActivity : KMyActivity(R.layout.activity_streamer_auth) {
    private val viewModel by lazy { ViewModelProvider(this).get(StreamerAuthViewModel::class.java) }
    /**
     * Holds the 1-based count of the furthest step reached, and starts at the first step.
     */
    private var maxLinePoint = 1
    /**
     * Read from the intent on every access, and defaults to 0, the first page.
     */
    private val start: Int get() = intent.getIntExtra("start", 0)
    private var cur = 0
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        vpMain.isUserInputEnabled = false
    }

    override fun initData() {
        initViewPager()
        initListener()
        initDataObserver()
        // With cur still 0, a start of 2 or 3 jumps to that page without animation.
        if (start != 0) skipNext(start)
    }

    private fun initDataObserver() {
        // LiveData hands an existing value to a new observer, so when a value is already stored,
        // the first callback is skipped and does not advance a step.
        var replayed = viewModel.skipNextData.value != null
        viewModel.skipNextData.observe(this) { if (replayed) replayed = false else skipNext(cur + 1) }
    }

    private fun initListener() {
        //返回键
        myToolBar?.setLeftIconListener { backAction() }
    }

    private fun initViewPager() {
        myToolBar?.leftIcon?.setOnClickListener {
            onBackPressed()
        }
        fragments.add(StreamerInfoAuthFragment())
        fragments.add(StreamerPhotoAuthFragment())
        fragments.add(StreamerVoiceFragment())
        fragments.add(StreamerProtocolFragment())
        // A limit equal to the page count keeps all four pages within range, so no page is dropped
        // while moving between them.
        vpMain.offscreenPageLimit = fragments.size
        vpMain.adapter = MainActivityFragmentAdapter(this, fragments)
        vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                cur = position
                viewModel.curPosition = position
                // Index 3 is the last step, and clParent is hidden there.
                if (position >= 3) {
                    clParent.gone()
                } else {
                    clParent.show()
                }
            }
        })
    }

    private fun skipNext(pos: Int) {
        changeState(pos)
        // The maximum only rises, so going back never shortens the line; for example, skipNext(2)
        // from the default gives max(1, 3) = 3.
        maxLinePoint = Math.max(maxLinePoint, pos + 1)
        pLine.setCur(maxLinePoint)
        skipPosition(pos)
    }

    private fun skipPosition(pos: Int) {
        hideSoftKeyboard()
        // cur still holds the old page here, because onPageSelected updates it after
        // setCurrentItem. Moving from 0 to 1 animates, but moving from 0 to 3 jumps.
        val isSmooth = abs(pos - cur) == 1
        vpMain.setCurrentItem(pos, isSmooth)
    }

    /**
     * A step's button stays enabled once reached. Positions outside 0..3 change nothing.
     */
    private fun changeState(pos: Int) {
        when (pos) {
            0 -> {
                rbInfo.isEnabled = true
                rbInfo.isChecked = true

            }
            1 -> {
                rbPhoto.isEnabled = true
                rbPhoto.isChecked = true
            }
            2 -> {
                rbVoice.isEnabled = true
                rbVoice.isChecked = true
            }
            3 -> {
                rbProtocol.isEnabled = true
                rbProtocol.isChecked = true
            }
        }
    }

    override fun onBackPressed() {
        backAction()
    }

    private fun backAction() {
        // If the position is out of range or there are no pages, the activity closes. Otherwise
        // the fragment gets its offset from the start page: for example, start 2 and cur 3 pass 1.
        if (fragments.isEmpty() || cur !in fragments.indices)
            finish()
        else fragments[cur].backPress(cur - start)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // On API levels 21 through 24, the night-mode bits are cleared before the configuration is
        // passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            overrideConfiguration.uiMode = overrideConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    private val fragments = ArrayList<KMyFragment>()
    override fun finish() {
        // The tag is fired on every finish, including the one from backAction.
        super.finish()
        EventPool.callTag("\u5237\u65b0\u6211\u7684\u83dc\u5355")
    }
}
