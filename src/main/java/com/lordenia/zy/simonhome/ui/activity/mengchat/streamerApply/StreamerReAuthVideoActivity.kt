/*
 * Builds a paged flow of auth steps from the bean passed in the intent, adding one fragment for
 * each auth field that is not 1 and showing an approved or not-approved icon for each field.
 * Swiping is off, so the pager moves only when the view model's skipNextData emits -1.
 * onPageSelected keeps cur and the view model's lastFragment flag in step with the pager. Back
 * presses go to the current fragment's backPress with the previous index, and finishing fires an
 * event tag.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerApply

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.MainActivityFragmentAdapter
import com.lordenia.zy.simonhome.element.beans.MengchaAuthBean
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerVideoInfoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerVideoPhotoAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerVideoViewAuthFragment
import com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth.StreamerVideoVoiceAuthFragment
import com.lordenia.zy.simonhome.utils.SoftHideKeyBoardUtil
import kotlinx.android.synthetic.main.activity_streamer_auth_video.*

/*
* 达人认证相关资料提交进度视图
*
* */
class StreamerReAuthVideoActivity : KMyActivity(R.layout.activity_streamer_auth_video) {

    // Filled in the order info, photo, voice, video, and page indices refer to this filtered list:
    // with id_auth 1 and the others not 1, page 0 is the photo step.
    private var fragments = arrayListOf<KMyFragment>()
    private val viewModel: ApplyStreamerVideoViewModel by lazy { ViewModelProvider(this).get(ApplyStreamerVideoViewModel::class.java) }
    private var authBean: MengchaAuthBean.DataBean.AuthListBean = MengchaAuthBean.DataBean.AuthListBean()
    private var cur = 0

    override fun initView() {
        //适配键盘
        SoftHideKeyBoardUtil.assistActivity(this)
        myToolBar?.setLeftIconListener { backAction() }

        // The cast throws if the "bean" extra is missing or is another type.
        authBean = intent.getSerializableExtra("bean") as MengchaAuthBean.DataBean.AuthListBean

        // Pages change only through skipPosition, not by user swipes.
        vpMain.isUserInputEnabled = false

        setViewChecked()

        if (authBean.id_auth != 1) {
            fragments.add(StreamerVideoInfoAuthFragment())
        }

        if (authBean.avatar_auth != 1) {
            fragments.add(StreamerVideoPhotoAuthFragment())
        }

        if (authBean.voice_auth != 1) {
            fragments.add(StreamerVideoVoiceAuthFragment())
        }

        if (authBean.video_auth != 1) {
            fragments.add(StreamerVideoViewAuthFragment())
        }

        // Keeps every step's fragment alive, so entered data survives page changes.
        vpMain.offscreenPageLimit = fragments.size

        vpMain.adapter = MainActivityFragmentAdapter(this,fragments)
    }

    override fun initData() {
        initDataObserver()

        vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                cur = position
                // With 3 fragments, selecting position 2 sets lastFragment to true.
                viewModel.lastFragment = position == fragments.lastIndex
            }
        })
    }

    private fun initDataObserver() {
        viewModel.skipNextData.observe(this) { skipPosition(it) }
    }

    private fun setViewChecked() {
        if (authBean.id_auth == 1) {
            ivDesc.setImageResource(R.mipmap.icon_approved_10)
        } else {
            ivDesc.setImageResource(R.mipmap.icon_notapproved_24)
        }

        if (authBean.voice_auth == 1) {
            ivVoice.setImageResource(R.mipmap.icon_approved_10)
        } else {
            ivVoice.setImageResource(R.mipmap.icon_notapproved_24)
        }

        if (authBean.avatar_auth == 1) {
            ivPic.setImageResource(R.mipmap.icon_approved_10)
        } else {
            ivPic.setImageResource(R.mipmap.icon_notapproved_24)
        }

        if (authBean.video_auth == 1) {
            ivVideo.setImageResource(R.mipmap.icon_approved_10)
        } else {
            ivVideo.setImageResource(R.mipmap.icon_notapproved_24)
        }
    }

    private fun skipPosition(pos: Int) {
        // Only -1 advances the pager, and any other value is ignored. The pre-increment updates
        // cur to the new page before it is assigned.
        if (pos == -1) {
            hideSoftKeyboard()
            vpMain.currentItem = ++cur
        }
    }

    // 禁用系统返回方法
    override fun onBackPressed() {
        backAction()
    }

    // 控制Fragment的返回操作
    private fun backAction() {
        // With no pending steps (all fields 1), or with cur out of range, back closes the screen.
        if (fragments.isEmpty() || cur < 0 || cur > fragments.size - 1) {
            finish()
        } else {
            // The fragment decides what going back means; on page 0 it receives -1.
            fragments[cur].backPress(cur - 1)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after the activity finishes, on every finish path, including the one from
        // backAction.
        EventPool.callTag("\u5237\u65b0\u6211\u7684\u83dc\u5355")
    }
}
