/*
 * Shows the message settings screen, with three rows and a roaming switch all wired in initData,
 * which relies on initView having bound the views first. The ignore and clear rows open a shared
 * confirm dialog whose type code picks the MsgNoticeViewModel call, and the view model's
 * ignoreMsgLv and clearMsgLv LiveData then update the matching tip text. The notification row
 * opens MsgNotificationSettingActivity, and switching roaming off offers a dialog that leads to
 * VipCenterActivity.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeViewModel
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.Message3Dialog
import com.lordenia.zy.simonhome.ui.view.dialog.PushDialog
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton

class MsgSettingActivity : MyActivity(), View.OnClickListener {

    private lateinit var rlIgnoreMsg: RelativeLayout
    private lateinit var tvIgnoreTip: TextView

    private lateinit var rlClearMsg: RelativeLayout
    private lateinit var tvClearTip: TextView

    private lateinit var rlMsgSetting: RelativeLayout

    private lateinit var switchRoaming: MySwitchButton

    private val viewModel by lazy { ViewModelProvider(this).get(MsgNoticeViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_msg_setting

    override fun initView() {
        rlIgnoreMsg = findViewById(R.id.rl_ignore_unread_msg)
        tvIgnoreTip = findViewById(R.id.tv_ignore_tip)
        rlClearMsg = findViewById(R.id.rl_clear_msg_list)
        tvClearTip = findViewById(R.id.tv_clear_tip)
        rlMsgSetting = findViewById(R.id.rl_msg_notify_setting)
        switchRoaming = findViewById(R.id.switch_msg_roaming)
    }

    override fun initData() {
        rlIgnoreMsg.setOnClickListener(this)
        rlClearMsg.setOnClickListener(this)
        rlMsgSetting.setOnClickListener(this)
        // Only switching off reacts, by showing the VIP tip; switching on does nothing here, and
        // the lambda returns false either way.
        switchRoaming.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) showOpenVipTip()
            return@setOnCheckedChangeListener false
        }
        // The emitted value is not read, so any emission marks the row as done; the same holds for
        // clearMsgLv below.
        viewModel.ignoreMsgLv.observe(this, {
            tvIgnoreTip.text = "已忽略"
        })
        viewModel.clearMsgLv.observe(this, {
            tvClearTip.text = "已清空"
        })
    }

    private fun showOpenVipTip() {
        // Only a confirm listener is set; confirming opens VipCenterActivity with an "entrance"
        // extra of "setprivacy" and then dismisses the dialog.
        PushDialog.Builder(this)
                .setTitle("聊天消息漫游")
                .setTopIv(R.mipmap.pic_screen2)
                .setContent("漫游消息，切换设备仍可保留聊天记录，会员期间有效")
                .setConfirmListener { dialog, _ ->
                    val intent = Intent(this, VipCenterActivity::class.java).apply {
                        putExtra("entrance", "setprivacy")
                    }
                    startActivity(intent)
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Matches the clicked view's id against the three rows; a null view or any other id falls
     * through with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            rlIgnoreMsg.id -> {
                showClearDialog("是否忽略未读消息", 100)
            }
            rlClearMsg.id -> {
                showClearDialog("是否清空消息列表", 101)
            }
            rlMsgSetting.id -> {
                startActivity(Intent(this, MsgNotificationSettingActivity::class.java))
            }
        }
    }

    // type 100 ignores unread messages, 101 clears the message list
    private fun showClearDialog(title: String, type: Int) {
        // The dialog is cancelable and dismisses itself before acting on either button, so the
        // view model call runs after it closes; a type other than 100 or 101 only dismisses it.
        Message3Dialog.Builder(this)
                .setMessage(title)
                .setCancelable(true)
                .setCancel("取消")
                .setConfirm("确认")
                .setListener(object : Message3Dialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        dialog.dismiss()
                        if (type == 100) {
                            viewModel.ignoreUnreadMsg()
                        } else if (type == 101) {
                            viewModel.clearMsg(10, null)
                        }
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                    }

                })
                .show()
    }
}
