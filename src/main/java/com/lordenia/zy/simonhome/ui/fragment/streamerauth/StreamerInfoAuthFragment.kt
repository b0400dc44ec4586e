/*
 * Collects a streamer's real name, ID number, WeChat and Alipay IDs, submits them through a
 * fragment-scoped view model, and then either runs a face-verification step or hands control back
 * to the activity-scoped host view model. Text watchers on the four fields keep the next button
 * enabled only while the input is complete. The submit result comes back through infoAuthData to
 * setInfoAuth, which either skips ahead or shows a consent dialog before native verification. Both
 * paths end by calling the host with skipNext or postAuthType(6), and the host's nextData
 * emissions move the flow on.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.security.cloud.CloudRealIdentityTrigger
import com.alibaba.security.realidentity.ALRealIdentityCallback
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.IdAuthBean
import com.lordenia.zy.simonhome.element.kextend.kText
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.LengthFilter
import com.dorrovan.common.loading.LoadingHelper
import kotlinx.android.synthetic.main.fragment_auth_info.*
import java.util.HashMap

class StreamerInfoAuthFragment : KMyFragment(R.layout.fragment_auth_info) {
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity).get(StreamerAuthViewModel::class.java) }
    private val viewModel by lazy { ViewModelProvider(this).get(StreamerInfoAuthViewModel::class.java) }

    override fun initView() {
        // When the host marks this as the final step, the button shows the finish label instead of
        // next.
        if (hostViewModel.lastFragment) rbNext.text = "完成"
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        viewModel.infoAuthData.observe(this, Observer { bean -> setInfoAuth(bean) })
        // The emitted value is ignored; any emission on nextData advances the host.
        hostViewModel.nextData.observe(this, Observer { hostViewModel.skipNext() })
    }

    private fun initListener() {
        // Every click submits with type 1, subject to the throttle in postInfo.
        rbNext.setEnableClickListener { postInfo(1) }
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { rbNext.setEnable(getActive()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etIdNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { rbNext.setEnable(getActive()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etWeChat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { rbNext.setEnable(getActive()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etAliPay.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { rbNext.setEnable(getActive()) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Assigning the filters array replaces any filters already set on these fields.
        etWeChat.filters = arrayOf(LengthFilter.noChinese(), LengthFilter.lengthResult(20))
        etName.filters = arrayOf(LengthFilter.onlyChinese())
        etAliPay.filters = arrayOf(LengthFilter.noChinese())
    }

    override fun backPress(position: Int) {
        if (getHaveContent()) {
            showConfirmDialog()
        } else {
            mActivity.finish()
        }
    }

    /**
     * Reused across submissions, but each call overwrites all five keys, so no earlier value is
     * carried over.
     */
    private val map = HashMap<String, String>()
    private fun postInfo(type: Int) {
        val s = System.currentTimeMillis()
        // Submit at most once every 5 seconds
        if (s - cilckTime > 5000) {
            cilckTime = s
            map["id_num"] = etIdNum.kText
            map["real_name"] = etName.kText
            map["alipay_id"] = etAliPay.kText
            map["wechat_id"] = etWeChat.kText
            map["type"] = type.toString()
            viewModel.postIdInfo(map)
        }
    }

    private fun setInfoAuth(bean: IdAuthBean.DataBean?) {
        // A null bean, a missing authToken or is_open equal to 0 all skip straight to the host's
        // next step.
        if (bean?.authToken != null && bean.authToken.is_open != 0) {
            // Kept in the field so startFaceAuth can pass it to the verification call.
            token = bean.authToken.verifyToken
            showFaceDialog()
        } else {
            hostViewModel.skipNext()
        }
    }

    private var cilckTime: Long = 0
    private var token: String? = null
    private fun showFaceDialog() {
        // Stays true unless the user confirms; any other dismissal still advances the flow
        var isDismiss = true
        ConfirmDialog4.Builder(mActivity)
            .setContent("实名认证需要打开支付宝进行人脸识别，是否继续")
            .setConfirmText("确定")
            .setConfirmListener { baseDialog, _ ->
                isDismiss = false
                // isDismiss is cleared before dismissing, so the dismiss listener fires without
                // posting, and verification starts afterwards.
                baseDialog.dismiss()
                startFaceAuth()
            }
            .setCancelListener { baseDialog, _ ->
                baseDialog.dismiss()
            }
        .addOnDismissListener(object : BaseDialog.OnDismissListener {
            override fun onDismiss(dialog: BaseDialog?) {
                if (isDismiss) hostViewModel.postAuthType(6)
            }
        })
        .show()
    }
    private fun startFaceAuth() {
        CloudRealIdentityTrigger.startVerifyByNative(
            mActivity,
            token,
            ALRealIdentityCallback { result, token ->
                if (result.audit != 1) toast("认证失败")
                LoadingHelper.show()
                hostViewModel.postAuthType(6)
            }
        )
    }


    /**
     * The WeChat check is a length test, so an empty value also fails, and a five-character ID
     * such as "abc12" keeps the button disabled.
     */
    private fun getActive() = if (etName.kText.isNullOrEmpty() || etIdNum.kText.isNullOrEmpty() ||
        (etWeChat.kText.length < 6) ||  etAliPay.kText.isNullOrEmpty() ) false else true
    /**
     * True as soon as any one of the four fields has text.
     */
    private fun getHaveContent() = if (
        etName.kText.isNullOrEmpty() && etIdNum.kText.isNullOrEmpty() &&
        etAliPay.kText.isNullOrEmpty() && etWeChat.kText.isNullOrEmpty()) false else true

    private fun showConfirmDialog() {
        // Only a confirm listener is set, so confirming is the only way this dialog finishes the
        // activity.
        ConfirmDialog4.Builder(mActivity)
            .setContent("认证流程未完成，是否确定离开？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ -> mActivity.finish() }
            .show()
    }
}
