/*
 * Lets the user toggle four message notification categories: initView binds the switches, then
 * initData, which needs those bindings, fills them from the MsgNoticeViewModel settings LiveData
 * and attaches this activity as their listener. Each later toggle goes through onCheckedChanged,
 * which turns the switch into a setting name and a 0 or 1 value and hands both to the view model.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import androidx.lifecycle.ViewModelProvider
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.ui.activity.notice.MsgNoticeViewModel
import com.lordenia.zy.simonhome.ui.view.view.MySwitchButton
import com.lordenia.zy.simonhome.ui.view.view.OnCheckedChangeListener

/**
 * Settings arrive as strings; only exactly "1" shows a switch as on, so "0", any other text or
 * null shows it off.
 */
private const val CHECKED: String = "1"

class MsgNotificationSettingActivity : MyActivity(), OnCheckedChangeListener {

    private lateinit var switchHd: MySwitchButton
    private lateinit var switchCircleInner: MySwitchButton
    private lateinit var switchMl: MySwitchButton
    private lateinit var switchApply: MySwitchButton

    private val viewModel by lazy { ViewModelProvider(this).get(MsgNoticeViewModel::class.java) }

    private var paramName: String? = null
    private var paramValue = 1

    override fun getLayoutId(): Int = R.layout.activity_msg_notification_setting

    override fun initView() {
        switchHd = findViewById(R.id.switch_hd_msg)
        switchCircleInner = findViewById(R.id.switch_circle_inner)
        switchMl = findViewById(R.id.switch_ml_notification)
        switchApply = findViewById(R.id.switch_apply_notification)
    }

    override fun initData() {
        // Runs on every emission while this activity is active, so a fresh settings bean resets
        // all four switches; for example, callMsgSwitch "1" turns switchMl on.
        viewModel.getMsgSettingInfo().observe(this, { bean ->
            switchHd.setDefaultChecked(CHECKED == bean.interactMsgSwitch)
            switchCircleInner.setDefaultChecked(CHECKED == bean.articleMsgSwitch)
            switchMl.setDefaultChecked(CHECKED == bean.callMsgSwitch)
            switchApply.setDefaultChecked(CHECKED == bean.applyMsgSwitch)
        })

        switchHd.setOnCheckedChangeListener(this)
        switchCircleInner.setOnCheckedChangeListener(this)
        switchMl.setOnCheckedChangeListener(this)
        switchApply.setOnCheckedChangeListener(this)
    }

    /**
     * Maps the tapped switch's id to the setting name it controls; paramName is a field, so it
     * keeps its last value between calls.
     */
    override fun onCheckedChanged(button: MySwitchButton?, isChecked: Boolean): Boolean {
        when (button?.id) {
            switchHd.id -> paramName = "interactMsgSwitch"
            switchCircleInner.id -> paramName = "articleMsgSwitch"
            switchMl.id -> paramName = "callMsgSwitch"
            switchApply.id -> paramName = "applyMsgSwitch"
        }
        // Checked sends 0 and unchecked sends 1, so turning switchApply on calls
        // msgNotifySetting("applyMsgSwitch", 0).
        paramValue = if (isChecked) 0 else 1
        viewModel.msgNotifySetting(paramName, paramValue)
        return false
    }
}
