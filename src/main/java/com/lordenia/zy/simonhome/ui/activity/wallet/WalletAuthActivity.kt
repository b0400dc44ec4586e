/*
 * Runs wallet identity verification: it collects a name, ID number, WeChat and Alipay account,
 * submits them through WalletAuthViewModel, and may hand off to a face check. The fields are
 * prefilled from intent extras, and when getHaveContent finds content the form is locked and a
 * support link replaces the next button. An infoAuthData result either finishes with result code
 * 200 or stores a verify token and asks the user to start the face check. After the face check, or
 * when that prompt is dismissed, postAuthType(6) is sent, and the authData observer then closes
 * the screen with code 200.
 */
package com.lordenia.zy.simonhome.ui.activity.wallet

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.alibaba.security.cloud.CloudRealIdentityTrigger
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.element.beans.IdAuthBean
import com.lordenia.zy.simonhome.element.kextend.changeVisible
import com.lordenia.zy.simonhome.element.kextend.isShow
import com.lordenia.zy.simonhome.element.kextend.kText
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.LengthFilter
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_wallet_auth.*

//钱包实名认证
class WalletAuthActivity : KMyActivity(R.layout.activity_wallet_auth) {

    // The same map instance is reused by every submission, and postInfo overwrites the same six
    // keys each time.
    private val map = HashMap<String, String>()
    // Time of the last accepted submit in milliseconds; it starts at 0, so the first click always
    // passes the 5000 ms check.
    private var cilckTime = 0L
    // Set only in setInfoAuth's else branch; startFaceAuth passes it to startVerifyByNative.
    private var token: String? = null
    private val viewModel: WalletAuthViewModel by lazy {
        ViewModelProvider(this).get(WalletAuthViewModel::class.java)
    }

    private fun getActive(): Boolean {
        // Requires all four checks; a five-character WeChat value such as "abc12" keeps the next
        // button disabled.
        return (!etName.kText.isNullOrEmpty() && !etIdNum.kText.isNullOrEmpty() && etWeChat.kText.length >= 6 && !etAliPay.kText.isNullOrEmpty())
    }

    //是否有内容
    private fun getHaveContent(): Boolean {
        // Uses the same checks joined with OR, so one satisfied check is enough; a WeChat value of
        // 1 to 5 characters does not count.
        return (!etName.kText.isNullOrEmpty() || !etIdNum.kText.isNullOrEmpty() || etWeChat.kText.length >= 6 || !etAliPay.kText.isNullOrEmpty())
    }

    override fun initView() {
        // The setText calls run before the checks below, so one prefilled field locks all four
        // inputs.
        etName.setText(intent.getStringExtra("name"))
        etIdNum.setText(intent.getStringExtra("id"))
        etWeChat.setText(intent.getStringExtra("wechat"))
        etAliPay.setText(intent.getStringExtra("aliPay"))

        //是否有内容
        etName.isEnabled = !getHaveContent()
        etIdNum.isEnabled = !getHaveContent()
        etWeChat.isEnabled = !getHaveContent()
        etAliPay.isEnabled = !getHaveContent()
        // When content exists, the next button and tvLabel3 hide and the tvLabel4 support link
        // shows; otherwise the reverse.
        rbNext.changeVisible(!getHaveContent())
        tvLabel3.changeVisible(!getHaveContent())
        tvLabel4.changeVisible(getHaveContent())
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.infoAuthData.observe(this, {
            setInfoAuth(it)
        })
        // authData carries a message that is shown as a toast before the screen closes with result
        // code 200.
        viewModel.authData.observe(this, {
            toast(it)
            setResult(200)
            super.finish()
        })
        viewModel.idCradError.observe(this, {
            showIdCrad(it)
        })
    }

    private fun initListener() {
        rbNext.setEnableClickListener {
            postInfo()
        }
        // Each of the four watchers recomputes getActive after every edit, so the button state
        // reflects all fields together.
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(getActive())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etIdNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(getActive())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etWeChat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(getActive())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etAliPay.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(getActive())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Assigning the filters array replaces any input filters that the layout already set on
        // these fields.
        etWeChat.filters = arrayOf(LengthFilter.noChinese(), LengthFilter.lengthResult(20))
        etAliPay.filters = arrayOf(LengthFilter.noChinese())
        tvLabel4.setOnClickListener {
            // Opens a private Rong chat with the fixed support target.
            RongHelper.chat(
                this,
                Conversation.ConversationType.PRIVATE,
                "31942",
                "在线客服"
            )
        }
    }

    private fun postInfo() {
        val nowTime = System.currentTimeMillis()
        // The timestamp is updated only on accepted clicks: a first click at 10000 ms blocks a
        // click at 13000 ms, and a click at 15001 ms passes.
        if (nowTime - cilckTime > 5000L) {
            cilckTime = nowTime
            map["id_num"] = etIdNum.kText
            map["real_name"] = etName.kText
            map["alipay_id"] = etAliPay.kText
            map["wechat_id"] = etWeChat.kText
            map["type"] = "1"
            map["apply_type"] = "1"
            viewModel.postIdInfo(map)
        }
    }


    private fun setInfoAuth(it: IdAuthBean.DataBean?) {
        // A missing bean, a missing token or is_open equal to 0 counts as already verified, so no
        // face check is started.
        if (it == null || it.authToken == null || it.authToken.is_open == 0) {
            setResult(200)
            toast("认证成功")
            finish()
        } else {
            token = it.authToken.verifyToken
            showFaceDialog()
        }
    }

    private fun showFaceDialog() {
        // Stays true unless confirm is pressed, so cancelling or any other dismissal posts auth
        // type 6 from the dismiss listener.
        var isDismiss = true
        ConfirmDialog4.Builder(this)
            .setContent("实名认证需要打开支付宝进行人脸识别，是否继续")
            .setConfirmText("确定")
            .setConfirmListener { dialog, _ ->
                isDismiss = false
                // isDismiss is cleared before dismiss() because dismiss() fires the dismiss
                // listener; startFaceAuth then handles the post.
                dialog.dismiss()
                startFaceAuth()
            }.setCancelListener { dialog, _ ->
                dialog.dismiss()
            }.addOnDismissListener {
                if (isDismiss) {
                    viewModel.postAuthType(6)
                }
            }
            .show()
    }


    /**
     * 启动人脸认证
     */
    fun startFaceAuth() {
        // The callback ignores code and msg, so every outcome shows loading and posts auth type 6,
        // which the authData observer then finishes.
        CloudRealIdentityTrigger.startVerifyByNative(this, token) { code, msg ->
            LoadingHelper.show()
            viewModel.postAuthType(6)
        }
    }

    override fun onBackPressed() {
        // Confirmation is asked only while the form is editable; the extra WeChat check catches 1
        // to 5 character values that getHaveContent ignores.
        if ((getHaveContent() || etWeChat.kText.isNotEmpty()) && rbNext.isShow()) {
            showConfirmDialog()
        } else {
            super.finish()
        }
    }

    private fun showConfirmDialog() {
        // Confirming leaves the screen without setting a result code.
        ConfirmDialog4.Builder(this)
            .setContent("认证流程未完成，是否确定离开？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ ->
                super.finish()
            }
            .show()
    }

    // Shows the ID error text from the view model; the cancel button opens the same support chat
    // as tvLabel4.
    private fun showIdCrad(it: String) {
        ConfirmDialog4.Builder(this)
            .setContent(it)
            .setCancelText("客服")
            .setConfirmText("确定")
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelListener { _, _ ->
                RongHelper.chat(
                    this,
                    Conversation.ConversationType.PRIVATE,
                    "31942",
                    "在线客服"
                )
            }
            .show()
    }


}
