/*
 * Runs a four-step streamer verification wizard (info, photo, voice, protocol) in a ViewPager2
 * whose pages cannot be swiped. Pages change only through skipNext, which is called once from
 * initData for an optional "start" extra and again on each later skipNextData emission from the
 * shared StreamerAuthViewModel. Each skip enables and checks the matching step button, moves the
 * point line to the furthest step reached and scrolls the pager. The page callback keeps cur and
 * viewModel.curPosition in sync with the pager. Back presses go to the current fragment first, and
 * finishing fires the "刷新我的菜单" event tag.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat

import android.content.res.Configuration
import android.os.Build
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.MainActivityFragmentAdapter
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerInfoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerPhotoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerProtocolFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerVoiceFragment
import com.lordenia.zy.simonhome.ui.view.PointLineView
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil
import com.dorrovan.common.event.EventPool
import kotlin.math.abs
import kotlin.math.max

class StreamerAuthActivity : KMyActivity(R.layout.activity_streamer_auth) {
    private val viewModel by lazy { ViewModelProvider(this).get(StreamerAuthViewModel::class.java) }
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        val vpMain = findViewById<ViewPager2>(R.id.vpMain)
        vpMain.isUserInputEnabled = false
    }

    /**
     * Missing extra gives 0, meaning the wizard starts on the info page and no initial skip
     * happens.
     */
    private fun getStart() = intent.getIntExtra("start", 0)
    override fun initData() {
        initViewPager()
        initListener()
        initDataObserver()
        if (getStart() != 0) {
            skipNext(getStart())
        }
    }

    private fun initDataObserver() {
        // LiveData hands its current value to a new observer, so when the view model already holds
        // a value that first delivery is swallowed instead of advancing a page.
        var replayed = viewModel.skipNextData.value != null
        viewModel.skipNextData.observe(this) {
            if (replayed) {
                replayed = false
            } else {
                // The emitted value is ignored; every later emission moves exactly one page
                // forward from cur.
                skipNext(cur + 1)
            }
        }
    }

    private fun initListener() {
        myToolBar?.setLeftIconListener {
            backAction()
        }
    }

    private fun initViewPager() {
        fragments.add(StreamerInfoAuthFragment())
        fragments.add(StreamerPhotoAuthFragment())
        fragments.add(StreamerVoiceFragment())
        fragments.add(StreamerProtocolFragment())
        val vpMain = findViewById<ViewPager2>(R.id.vpMain)
        // A limit equal to the page count keeps all four fragments alive, so their input survives
        // page changes.
        vpMain.offscreenPageLimit = fragments.size
        vpMain.adapter = MainActivityFragmentAdapter(this, fragments)
        findViewById<ViewPager2>(R.id.vpMain).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                cur = position
                viewModel.curPosition = position
                // Position 3 is the protocol page, which hides clParent; the other three pages
                // show it.
                if (position >= 3) {
                    findViewById<ConstraintLayout>(R.id.clParent).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.clParent).show()
                }
            }
        })
    }

    private fun skipNext(pos: Int) {
        changeState(pos)
        // maxLinePoint is a 1-based count of steps reached and never shrinks, e.g. skipNext(2)
        // after step 1 sets it to 3, and a later skipNext(1) keeps it at 3.
        maxLinePoint = max(maxLinePoint, pos+1)
        findViewById<PointLineView>(R.id.pLine).setCur(maxLinePoint)
        skipPosition(pos)
    }

    private fun skipPosition(pos: Int) {
        hideSoftKeyboard()
        // Only adjacent moves animate; starting with "start"=2 while cur is still 0 jumps without
        // scrolling.
        findViewById<ViewPager2>(R.id.vpMain).setCurrentItem(pos, abs(pos - cur) == 1)
    }

    /**
     * Buttons are enabled and never disabled again, so earlier steps stay enabled; a pos outside
     * 0..3 changes no button.
     */
    private fun changeState(pos: Int) {
        when (pos) {
            0 -> {
                findViewById<RadioButton>(R.id.rbInfo).isEnabled = true
                findViewById<RadioButton>(R.id.rbInfo).isChecked = true
            }
            1 -> {
                findViewById<RadioButton>(R.id.rbPhoto).isEnabled = true
                findViewById<RadioButton>(R.id.rbPhoto).isChecked = true
            }
            2 -> {
                findViewById<RadioButton>(R.id.rbVoice).isEnabled = true
                findViewById<RadioButton>(R.id.rbVoice).isChecked = true
            }
            3 -> {
                findViewById<RadioButton>(R.id.rbProtocol).isEnabled = true
                findViewById<RadioButton>(R.id.rbProtocol).isChecked = true
            }
        }
    }

    private var cur = 0
    private var maxLinePoint = 1
    private var fragments = ArrayList<KMyFragment>()

    override fun onBackPressed() {
        backAction()
    }

    private fun backAction() {
        // The fragment gets its offset from the start step, e.g. "start"=1 and cur=2 passes 1; an
        // empty list or out-of-range cur simply finishes.
        if (!fragments.isNullOrEmpty() && (cur in 0 until fragments.size)) {
            fragments[cur].backPress(cur-getStart())
        } else {
            finish()
        }
    }

    //清除夜间模式标志位
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            overrideConfiguration.uiMode = overrideConfiguration.uiMode and (Configuration.UI_MODE_NIGHT_MASK.inv())
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including the fallback in backAction.
        EventPool.callTag("刷新我的菜单")
    }
}
