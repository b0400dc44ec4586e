package com.lordenia.zy.simonhome.ui.activity.friends

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.adapter.FragmentAdapter
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog2
import kotlinx.android.synthetic.main.activity_request.*

/**
 * 好友请求与群请求: the two request lists of the system conversation, one tab each. The toolbar's
 * clear button empties the current tab's list.
 */
class RequestActivity : KMyActivity(R.layout.activity_request) {

    private val viewModel by lazy {
        ViewModelProvider(this).get(MsgNoticeViewModel::class.java)
    }

    private val titles = listOf("好友请求", "群请求")

    override fun initView() {
        val fragments = listOf<Fragment>(FriendsRequestFragment(), GroupRequestFragment())
        vpRequest.adapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        tabRequest.setViewPager(vpRequest)
        myToolBar?.setRightTextListener {
            showClearDialog()
        }
    }

    override fun initData() {
    }

    /**
     * A cleared type comes back as ClearMsgEvent: 4 reloads the friend requests, 5 the group
     * requests.
     */
    private fun showClearDialog() {
        val type = if (vpRequest.currentItem == 0) 4 else 5
        ConfirmDialog2.Builder(this)
            .setContent("确认清空吗?")
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
                viewModel.clearMsg(type, null)
            }.show()
    }
}
