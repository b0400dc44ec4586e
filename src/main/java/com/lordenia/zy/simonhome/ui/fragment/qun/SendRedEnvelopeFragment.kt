/*
 * Builds the screen for sending a red envelope to a group chat: it first loads the group's member
 * count, then watches the count and amount inputs, shows a computed total and decides what the
 * send button does. The button's tag carries state between the text watchers, setCoinTotal,
 * setBtnStyle and the click listener, and only TAG_CLICK_ABLE sends the request while other tags
 * show prompts. Inputs and the button get their listeners only after the group info loads with
 * status 200. A successful post notifies the group through RongHelper and finishes the hosting
 * activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.qun

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyFragment
import com.lordenia.zy.simonhome.element.beans.QunDetailsBean
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.DoubleUtils

/**
 * Hard cap on the envelope count; the effective cap is the smaller of this and the group's member
 * count.
 */
private const val ENVELOPE_MAX_LIMIT = 30  // 常规红包上限

/**
 * These strings are stored in btnSend.tag and compared by value in the click listener.
 */
private const val TAG_CLICK_NONE = "TAG_CLICK_NONE"
private const val TAG_CLICK_ABLE = "TAG_CLICK_ABLE"
private const val TAG_CLICK_COIN_MAX = "TAG_CLICK_COIN_MAX"
private const val TAG_CLICK_COIN_MINI = "TAG_CLICK_COIN_MINI"
private const val TAG_CLICK_ENVELOPE_MAX = "TAG_CLICK_ENVELOPE_MAX"

class SendRedEnvelopeFragment() : MyFragment() {

    // Kept in the arguments, which the system hands back when it recreates this fragment after a
    // rotation or a process restore.
    constructor(fragmentType: Int, targetId: String) : this() {
        arguments = Bundle().apply {
            putInt("fragmentType", fragmentType)
            putString("targetId", targetId)
        }
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * with the no-arg constructor and never given arguments.
     */
    private val fragmentType: Int get() = requireArguments().getInt("fragmentType")
    private val targetId: String get() = requireArguments().getString("targetId")!!

    private lateinit var etRedEnvelopeCount: EditText
    private lateinit var etCoinCount: EditText
    private lateinit var tvCoinType: TextView
    private lateinit var tvCoinTotal: TextView
    private lateinit var tvGroupMemberCount: TextView
    private lateinit var btnSend: Button

    private var realRedEnvelopeMaxLimit = 0  // 实际红包个数上限

    private var redEnvelopeCount = 0
    private var coinCount = 0
    private var groupMembers = 0
    private var coinTypeText = ""

    override fun getLayoutId(): Int = R.layout.fragment_send_red_envelope

    override fun initView() {
        etRedEnvelopeCount = findViewById(R.id.et_red_envelope_count)
        etCoinCount = findViewById(R.id.et_coin_count)
        tvCoinType = findViewById(R.id.tv_coin_type)
        tvCoinTotal = findViewById(R.id.tv_total_coin)
        tvGroupMemberCount = findViewById(R.id.tv_group_member_count)
        btnSend = findViewById(R.id.btn_send)

        // The same fragmentType test in setCoinTotal decides whether the entered amount is per
        // envelope (1) or the total.
        coinTypeText = if (fragmentType == 1) {
            "单个金额"
        } else {
            "总金额"
        }
        tvCoinType.text = coinTypeText
    }

    override fun initData() {
        getGroupInfo()
    }

    private fun initListener() {
        // Effectively min(groupMembers, 30): 12 members gives 12, 50 members gives 30. It is
        // computed once, when the listeners are attached.
        realRedEnvelopeMaxLimit = if (groupMembers > ENVELOPE_MAX_LIMIT) ENVELOPE_MAX_LIMIT else groupMembers
        etRedEnvelopeCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text counts as 0; other text goes through toInt, which throws
                // NumberFormatException for anything that isn't a plain integer.
                redEnvelopeCount = if (s!!.isEmpty()) 0 else s.toString().toInt()
                // The tag is reset to ABLE before setCoinTotal, so setCoinTotal can lower it to
                // ENVELOPE_MAX and setBtnStyle can lower it to NONE; reversing the order would
                // lose those states.
                btnSend.tag = TAG_CLICK_ABLE
                setCoinTotal()
            }
        })

        etCoinCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                coinCount = if (s!!.isEmpty()) 0 else s.toString().toInt()
                btnSend.tag = TAG_CLICK_ABLE
                setCoinTotal()
            }
        })

        btnSend.setOnClickListener {
            val clickType = it.tag
            if (clickType == TAG_CLICK_ABLE) {
                sendRedEnvelope()
                return@setOnClickListener
            }
            when {
                // Clearing the count field fires its watcher, which sets redEnvelopeCount to 0,
                // and setBtnStyle then sets the tag to NONE.
                TAG_CLICK_ENVELOPE_MAX == clickType -> {
                    etRedEnvelopeCount.setText("")
                    if (realRedEnvelopeMaxLimit < ENVELOPE_MAX_LIMIT) {
                        MyToast.showMessage("红包个数不可超过当前群组人数")
                    } else {
                        MyToast.showMessage("红包个数不可超过$ENVELOPE_MAX_LIMIT 个")
                    }
                }
                else -> {
                    // Reached for TAG_CLICK_NONE or a null tag, and prompts for whichever field is
                    // still empty.
                    if (etRedEnvelopeCount.text.toString().isEmpty()) {
                        MyToast.showMessage("请填写个数")
                        return@setOnClickListener
                    } else if (etCoinCount.text.toString().isEmpty()) {
                        MyToast.showMessage("请填写金额")
                        return@setOnClickListener
                    }
                }
            }
        }
    }

    /**
     * 获取群信息，计算群成员数
     */
    private fun getGroupInfo() {
        // The server takes targetId without its first three characters, but RongHelper is given
        // the full targetId.
        RetrofitClient.api().getQunInfo(targetId.substring(3))
            .subscribe(object : BaseObserver<QunDetailsBean>() {
                override fun onSuccess(bean: QunDetailsBean) {
                    // On any other status nothing is shown and no listeners are attached, so the
                    // inputs and button stay inert.
                    if (bean.status == 200) {
                        groupMembers = bean.data.info.memberCount.toInt()
                        tvGroupMemberCount.text = "本群共${groupMembers}人"
                        initListener()
                    }
                }
            })
    }

    /**
     * 统计金额
     */
    private fun setCoinTotal() {
        // With type 1 and 5 per envelope × 4 envelopes, the total is 20; with any other type, an
        // entered 20 is itself the total.
        val totalCoin = if (fragmentType == 1) {
            coinCount * redEnvelopeCount
        } else {
            coinCount
        }
        // With a limit of 30 and 35 entered, this sets the tag and toasts again on every later
        // text change while the count stays above the limit.
        if (redEnvelopeCount > realRedEnvelopeMaxLimit) {
            btnSend.tag = TAG_CLICK_ENVELOPE_MAX
            if (realRedEnvelopeMaxLimit < ENVELOPE_MAX_LIMIT) {
                MyToast.showMessage("红包个数不可超过当前群组人数")
            } else {
                MyToast.showMessage("红包个数不可超过$ENVELOPE_MAX_LIMIT 个")
            }
        }
        tvCoinTotal.text = totalCoin.toString()
        setBtnStyle()
    }

    /**
     * 重置按钮样式
     */
    private fun setBtnStyle() {
        // Only emptiness is checked, so the button still turns red while the tag is ENVELOPE_MAX.
        if (etRedEnvelopeCount.text.toString().isEmpty()
            || etCoinCount.text.toString().isEmpty()) {
            btnSend.tag = TAG_CLICK_NONE
            btnSend.setBackgroundResource(R.drawable.bg_dark_gray_round5)
        } else {
            btnSend.setBackgroundResource(R.drawable.bg_red_round5)
        }
    }

    override fun loadData() {
    }

    /**
     * 发送红包
     */
    private fun sendRedEnvelope() {
        if (DoubleUtils.NoDoubleClick()) {
            // The amount is parsed back from tvCoinTotal, so it is the value setCoinTotal last
            // displayed, and the group id is targetId minus three characters parsed as an Int.
            RetrofitClient.api()
                .postGroupRedEnvelope(
                    targetId.substring(3).toInt(),
                    tvCoinTotal.text.toString().toInt(),
                    redEnvelopeCount,
                    fragmentType
                ).subscribe({ bean ->
                    if (bean.status != 200) {
                        // On failure the server's message is shown and the screen stays open for
                        // another try.
                        MyToast.showMessage(bean.message)
                    } else {
                        // 通知群成员收到红包
                        RongHelper.sendRedEnvelopeMsg(targetId, bean.data?.id.toString())
                        // This closes the whole hosting activity, not just this fragment.
                        requireActivity().finish()
                    }
                }, { error ->
                    MyToast.showMessage(error.message ?: "")
                })
        }
    }
}
