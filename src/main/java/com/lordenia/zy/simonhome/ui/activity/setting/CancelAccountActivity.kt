/*
 * Runs account cancellation as a chain of three server calls, unlocked by an agreement toggle. The
 * toggle's state lives only in the tag of tvSelect, which the button listener reads. Only while
 * that tag is TAG_SELECT does a click request an SMS code for the stored user phone. A 200 reply
 * opens a code-entry dialog whose confirm passes the text to verifyCode; a 200 check leads to
 * cancelAccount, and a 200 from that calls StateUtils.cancelAccount. Non-200 SMS replies show the
 * server message, and network errors are only logged.
 */
package com.lordenia.zy.simonhome.ui.activity.setting

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.kextend.setDrawableLeft
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.ui.activity.home.SmsSend
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.CommonInputCodeDialog
import com.lordenia.zy.simonhome.utils.StateUtils

/**
 * Marks the toggle as not agreed; compared with View.tag by string equality, so the tag must
 * always hold one of these two values.
 */
private const val TAG_UNSELECT: String = "TAG_UNSELECT"

private const val TAG_SELECT: String = "TAG_SELECT"

class CancelAccountActivity : MyActivity() {
    private var phoneNum: String? = null
    private lateinit var tvSelect: TextView
    private lateinit var btnCancelAccount: Button
    override fun initView() {
        tvSelect = findViewById(R.id.tv_select)
        btnCancelAccount = findViewById(R.id.btn_cancel_account)
        // Without this the tag starts as null, and the first click would fall into the else branch
        // and stay unselected.
        tvSelect.setTag(TAG_UNSELECT)
        tvSelect.setOnClickListener { v ->
            if (v.tag == TAG_UNSELECT) {
                v.tag = TAG_SELECT
                tvSelect.setDrawableLeft(R.mipmap.icon_cancel_account_select)
                btnCancelAccount.setBackgroundResource(R.drawable.btn_yellow_round)
            } else {
                v.tag = TAG_UNSELECT
                tvSelect.setDrawableLeft(R.mipmap.icon_cancel_account_unselect)
                btnCancelAccount.setBackgroundResource(R.drawable.btn_gray_round)
            }
        }
        // The gray or yellow background only signals state; every click reaches this listener and
        // the tag decides what happens.
        btnCancelAccount.setOnClickListener(View.OnClickListener {
            if (tvSelect.tag == TAG_SELECT) {
                sendSmsCheck()
            } else {
                MyToast.showMessage("请点击同意注销")
            }
        })
    }

    private fun sendSmsCheck() {
        phoneNum = MyData.getString("user_phone")
        // The country code is fixed at +86. verifyCode rereads the number from MyData rather than
        // using the phoneNum field set above.
        RetrofitClient.api().smsSend(phoneNum, "+86").subscribe({ send ->
            if (send.getStatus() == 200) {
                CommonInputCodeDialog.Builder(this)
                    .setOnclickListener(object : CommonInputCodeDialog.OnListener {
                        override fun onPositiveClick(dialog: BaseDialog, content: String) {
                            verifyCode(content)
                        }
                    })
                    .show()
            } else {
                MyToast.showMessage(send.getMessage())
            }
        }, { e -> Log.e("CancelAccountActivity", "smsSend failed", e) })
    }

    fun verifyCode(code: String?) {
        val phoneNum = MyData.getString("user_phone")
        Log.i("JordanLee", "verifyCode: $phoneNum")
        // Null or non-numeric input such as "12a4" returns here with no request and no message;
        // "123456" is sent as 123456.
        val codeNum = code?.toIntOrNull() ?: return
        RetrofitClient.api().smsCheck(phoneNum, codeNum).subscribe({ send: SmsSend ->
            if (send.getStatus() == 200) {
                cancelAccount()
            } else {
                MyToast.showMessage(send.getMessage())
            }
        }, { e -> Log.e("CancelAccountActivity", "smsCheck failed", e) })
    }

    private fun cancelAccount() {
        // Only status 200 triggers the local follow-up; any other status is dropped without a
        // message, unlike the two earlier steps.
        RetrofitClient.api().cancelAccount().subscribe({ s: AnyResult ->
            if (s.status == 200) {
                StateUtils.cancelAccount()
            }
        }, { e -> Log.e("CancelAccountActivity", "cancelAccount failed", e) })
    }

    override fun getLayoutId() = R.layout.activity_cancel_account

    override fun initData() {
    }
}
