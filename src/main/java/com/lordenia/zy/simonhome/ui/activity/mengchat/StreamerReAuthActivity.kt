/*
 * Runs a re-verification flow that only shows the checks still missing, based on the "state"
 * extra. PackeUtil turns that state into three flags for info, photo and voice; those set the
 * three status buttons and decide which auth fragments follow the result page, which always comes
 * first. The pager cannot be swiped and only moves one page forward when skipNextData emits -1.
 * The page callback hides clParent on the result page and tells the view model whether the current
 * page is the last. Back presses go to the current fragment with an index that skips the result
 * page.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat

import android.view.View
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
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerAuthResultFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerInfoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerPhotoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.StreamerVoiceFragment
import com.lordenia.zy.simonhome.utils.PackeUtil
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil
import com.dorrovan.common.event.EventPool

class StreamerReAuthActivity : KMyActivity(R.layout.activity_streamer_re_auth) {
    private var authState = 0
    private val viewModel by lazy { ViewModelProvider(this).get(StreamerAuthViewModel::class.java) }
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        // Missing extra gives 0; the value is also stored in the view model for the fragments to
        // read.
        authState = intent.getIntExtra("state", 0)
        viewModel.authState = authState
        val vpMain = findViewById<ViewPager2>(R.id.vpMain)
        vpMain.isUserInputEnabled = false
    }

    override fun initData() {
        initViewPager()
        initListener()
        initDataObserver()
    }

    private fun initDataObserver() {
        viewModel.skipNextData.observe(this) {
            skipPosition(it)
        }
    }

    private fun initListener() {
        myToolBar?.setLeftIconListener {
            backAction()
        }
    }

    private var cur = 0

    private fun initViewPager() {
        // Starts invisible; from then on the page callback switches it between gone and shown.
        findViewById<ConstraintLayout>(R.id.clParent).visibility = View.INVISIBLE
        val idInfo = PackeUtil.getIdInfo(authState)
        val photo = PackeUtil.getPhoto(authState)
        val voice = PackeUtil.getVoice(authState)
        findViewById<RadioButton>(R.id.rbInfoAuth).isChecked = idInfo
        findViewById<RadioButton>(R.id.rbPhotoAuth).isChecked = photo
        findViewById<RadioButton>(R.id.rbVoiceAuth).isChecked = voice
        // The result page is always index 0, e.g. when only photo is unpassed the pages are
        // [result, photo] and lastIndex is 1.
        fragments.add(StreamerAuthResultFragment())
        if (!idInfo) {
            fragments.add(StreamerInfoAuthFragment())
        }
        if (!photo) {
            fragments.add(StreamerPhotoAuthFragment())
        }
        if (!voice) {
            fragments.add(StreamerVoiceFragment())
        }
        val vpMain = findViewById<ViewPager2>(R.id.vpMain)
        // All pages stay alive so their input survives page changes.
        vpMain.offscreenPageLimit = fragments.size
        vpMain.adapter = MainActivityFragmentAdapter(this, fragments)
        findViewById<ViewPager2>(R.id.vpMain).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<ConstraintLayout>(R.id.clParent).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.clParent).show()
                }
                cur = position
                // Fragments can read lastFragment to tell whether the current page ends the flow.
                viewModel.lastFragment = cur == fragments.lastIndex
            }
        })
    }

    private fun skipPosition(pos: Int) {
        // Only -1 moves the pager; any other emitted value is ignored. ++cur raises cur before the
        // move, and onPageSelected then sets it again to the new position.
        if (pos == -1) {
            hideSoftKeyboard()
            findViewById<ViewPager2>(R.id.vpMain).setCurrentItem(++cur)
        }
    }

    private var fragments = ArrayList<KMyFragment>()

    override fun onBackPressed() {
        backAction()
    }

    private fun backAction() {
        if (!fragments.isNullOrEmpty() && (cur in 0 until fragments.size)) {
            // cur - 1 is the page index counted without the result page, so the result page itself
            // passes -1.
            fragments[cur].backPress(cur - 1)
        } else {
            finish()
        }
    }

    override fun finish() {
        // Fires the same menu-refresh event tag on every finish, including the fallback in
        // backAction.
        super.finish()
        EventPool.callTag("刷新我的菜单")
    }
}
