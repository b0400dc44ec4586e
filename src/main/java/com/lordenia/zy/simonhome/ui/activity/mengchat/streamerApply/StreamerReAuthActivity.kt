/*
 * Runs a re-verification wizard built from the AuthListBean in the "bean" extra. It adds a page
 * only for each check whose flag is not 1, and shows a done or not-done icon for all three checks.
 * The wizard moves forward one page when the view model's skipNextData emits -1. Back presses go
 * to the current fragment. Finishing the activity fires an event tag.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.MainActivityFragmentAdapter
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.element.beans.MengchaAuthBean.DataBean.AuthListBean
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerInfoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerPhotoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth.StreamerVoiceFragment
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil
import kotlinx.android.synthetic.main.activity_streamer_re_auth.*

class StreamerReAuthActivity : KMyActivity(R.layout.activity_streamer_re_auth) {
    private val viewModel by lazy { ViewModelProvider(this).get(StreamerAuthViewModel::class.java) }
    private var cur = 0
    private var authBean: AuthListBean = AuthListBean()
    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        // initViewPager reads authBean, so it must be set here before the pages are built.
        authBean = intent.getSerializableExtra("bean") as AuthListBean
        vpMain.isUserInputEnabled = false
    }

    override fun initData() {
        initViewPager()
        initListener()
        initDataObserver()
    }

    private fun initDataObserver() {
        // If the LiveData already holds a value when observed, that value is delivered at once. It
        // is acted on only if it is -1.
        viewModel.skipNextData.observe(this) { skipPosition(it) }
    }

    private fun initListener() {
        //返回键
        myToolBar?.setLeftIconListener { backAction() }
    }

    private fun initViewPager() {
        setViewChecked()
        // The page list varies with the bean. For example, with id_auth 1 and the other flags 0,
        // only the photo and voice pages exist, at indices 0 and 1.
        if (authBean.id_auth != 1) fragments.add(StreamerInfoAuthFragment())
        if (authBean.avatar_auth != 1) fragments.add(StreamerPhotoAuthFragment())
        if (authBean.voice_auth != 1) fragments.add(StreamerVoiceFragment())
        vpMain.offscreenPageLimit = fragments.size
        vpMain.adapter = MainActivityFragmentAdapter(this, fragments)
        vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                cur = position
                // This tells the fragments whether they are on the final page. With no pages,
                // lastIndex is -1 and never matches a position.
                viewModel.lastFragment = position == fragments.lastIndex
            }
        })
    }

    //设置各个步骤的完成状态
    private fun setViewChecked() {
        //资料认证
        if (authBean.id_auth == 1) {
            ivDesc.setImageResource(R.mipmap.icon_approved_10)
        } else ivDesc.setImageResource(R.mipmap.icon_notapproved_24)
        //语音验证
        if (authBean.voice_auth == 1) {
            ivVoice.setImageResource(R.mipmap.icon_approved_10)
        } else ivVoice.setImageResource(R.mipmap.icon_notapproved_24)
        //图像认证
        if (authBean.avatar_auth == 1) {
            ivPic.setImageResource(R.mipmap.icon_approved_10)
        } else ivPic.setImageResource(R.mipmap.icon_notapproved_24)
    }

    private fun skipPosition(position: Int) {
        if (position == -1) {
            hideSoftKeyboard()
            // cur is raised before the call. onPageSelected then sets it to the same value.
            vpMain.setCurrentItem(++cur)
        }
    }

    override fun onBackPressed() {
        backAction()
    }

    private fun backAction() {
        // If there are no pages or the position is out of range, the activity closes. Otherwise
        // the fragment receives the index one below its own.
        if (fragments.isEmpty() || cur !in fragments.indices)
            finish()
        else fragments[cur].backPress(cur - 1)
    }

    private val fragments = ArrayList<KMyFragment>()
    override fun finish() {
        super.finish()
        // The tag is fired on every finish, including the one from backAction.
        EventPool.callTag("\u5237\u65b0\u6211\u7684\u83dc\u5355")
    }
}
