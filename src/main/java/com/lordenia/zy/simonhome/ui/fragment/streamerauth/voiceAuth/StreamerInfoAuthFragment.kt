/*
 * Collects a streamer's real name, ID number, WeChat id and Alipay id for one step of the
 * authentication flow, then submits them. The Next button is enabled only while the form is
 * complete. The fragment-scoped view model loads existing identity info and posts the form. The
 * activity-scoped host view model moves the flow to the next step or records the auth result.
 * After a submission, the response either skips ahead or opens a dialog that starts Alipay face
 * verification. The face verification uses the token saved from that response.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alibaba.security.cloud.CloudRealIdentityTrigger
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.IdAuthBean
import com.lordenia.zy.simonhome.element.beans.VideoAuthInfoBean
import com.lordenia.zy.simonhome.element.kextend.kText
import com.lordenia.zy.simonhome.element.kextend.setIsEditable
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.LengthFilter
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_auth_info.*

class StreamerInfoAuthFragment : KMyFragment(R.layout.fragment_auth_info) {
    // Filled from the "isReAuth" argument in onCreateView; it stays false when there are no
    // arguments or the key is absent.
    var isReAuth = false
    // Scoped to the hosting activity, so other steps of the flow share this instance; it handles
    // step navigation and posting the auth type.
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity).get(StreamerAuthViewModel::class.java)
    }
    // Scoped to this fragment; it fetches the existing identity info and posts the form.
    private val viewModel by lazy {
        ViewModelProvider(this).get(StreamerVoiceAuthViewModel::class.java)
    }

    // Recomputed on every read from the current field text. For example, a 5-character WeChat id
    // keeps this false even when the other three fields are filled.
    private val active: Boolean
        get() {
            var active = true
            if (etName.kText.isNullOrEmpty())
                active = false
            if (etIdNum.kText.isNullOrEmpty())
                active = false
            if (etWeChat.kText.length < 6)
                active = false
            if (etAliPay.kText.isNullOrEmpty())
                active = false

            return active
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the flag before delegating to the base class, so it is set before the view is
        // built.
        arguments?.run {
            isReAuth = getBoolean("isReAuth", false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        // When the host reports this is the last step, the button shows the finish label instead
        // of its default text.
        if (hostViewModel.lastFragment)
            rbNext.text = "完成"
        // Starts the lookup whose result arrives through authData and is handled by setData.
        viewModel.getIdInfo()
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        // Every nextData emission advances the host flow, whatever value it carries.
        hostViewModel.nextData.observe(this, {
            hostViewModel.skipNext()
        })
        viewModel.authData.observe(this, {
            setData(it)
        })
        viewModel.postInfoAuthData.observe(this, {
            setInfoAuth(it)
        })
        viewModel.idCradError.observe(this, {
            showIdCrad(it)
        })
        // Any error from this view model closes the whole activity, not just this step.
        viewModel.errorData.observe(this, {
            mActivity.finish()
        })
    }

    private fun setData(bean: VideoAuthInfoBean.DataBean) {
        // A non-empty ard_id means identity info already exists, so the form is bypassed;
        // otherwise the four fields are unlocked for input.
        if (bean.ard_id.isNotEmpty())
            hostViewModel.skipNext()//跳过这步直接跳下一步
        else {
            etName.setIsEditable(true)
            etIdNum.setIsEditable(true)
            etWeChat.setIsEditable(true)
            etAliPay.setIsEditable(true)
        }
    }

    private fun initListener() {
        // The button's enabled state is kept in step with the form by the four text watchers
        // below.
        rbNext.setEnableClickListener {
            postInfo()
        }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            // Each watcher re-evaluates active after every edit, so deleting a single character
            // can disable the button again.
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(active)
            }
        })
        etIdNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(active)
            }
        })
        etWeChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(active)
            }
        })
        etAliPay.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                rbNext.setEnable(active)
            }
        })
        // Applies LengthFilter input filters to the WeChat field, with a length argument of 20,
        // and to the Alipay field.
        etWeChat.filters = arrayOf(LengthFilter.noChinese(), LengthFilter.lengthResult(20))
        etAliPay.filters = arrayOf(LengthFilter.noChinese())
    }

    // Time of the last accepted submission, used by postInfo to throttle repeated clicks.
    private var cilckTime = 0L
    // Reused across submissions; each submission overwrites the same six keys.
    private val map = HashMap<String, String>()

    // Leaving with anything typed asks for confirmation first; an empty form closes the activity
    // at once.
    override fun backPress(position: Int) {
        if (haveContent)
            showConfirmDialog()
        else
            mActivity.finish()
    }

    private fun postInfo() {
        val time = System.currentTimeMillis()
        // Clicks within 5000 ms of the last accepted one are dropped. For example, a click at t=0
        // submits, t=3000 is ignored, and t=6000 submits again.
        if (time - cilckTime > 5000) {
            cilckTime = time
            map["id_num"] = etIdNum.kText
            map["real_name"] = etName.kText
            map["alipay_id"] = etAliPay.kText
            map["wechat_id"] = etWeChat.kText
            map["type"] = "1"
            map["apply_type"] = "1"
            viewModel.postAuth(map, 0)
        }
    }

    // True unless every field is still empty (or the WeChat id is shorter than 6 characters)
    private val haveContent: Boolean
        get() {
            return !(etName.kText.isNullOrEmpty() &&
                    etIdNum.kText.isNullOrEmpty() &&
                    etWeChat.kText.length < 6 &&
                    etAliPay.kText.isNullOrEmpty())
        }

    private fun setInfoAuth(it: IdAuthBean.DataBean?) {
        // Missing data, a missing authToken, or is_open equal to 0 each skip face verification and
        // advance the host.
        if (it == null || it.authToken == null || it.authToken.is_open == 0)
            hostViewModel.skipNext()//跳过这步直接跳下一步
        else {
            // Saved in a field because startFaceAuth reads it later, after the user confirms the
            // dialog.
            token = it.authToken!!.verifyToken
            showFaceDialog()
        }
    }

    private var token: String? = null

    private fun showFaceDialog() {
        // Stays true unless the user confirms and face verification is started
        var isDismiss = true
        // Confirming dismisses the dialog and starts verification. Any dismissal without
        // confirming posts auth type 6 through the dismiss listener.
        ConfirmDialog4.Builder(mActivity)
            .setContent("实名认证需要打开支付宝进行人脸识别，是否继续")
            .setConfirmText("确定")
            .setConfirmListener { dialog, _ ->
                isDismiss = false
                dialog.dismiss()
                startFaceAuth()
            }
            .setCancelListener { dialog , _->
                dialog.dismiss()
            }
            .addOnDismissListener {
                if (isDismiss)
                    hostViewModel.postAuthType(6)
            }
            .show()
    }

    internal fun startFaceAuth() {
        // Needs token to have been set by setInfoAuth. In the callback, an audit value other than
        // 1 shows a failure toast, but the loading indicator and postAuthType(6) run in both
        // outcomes.
        CloudRealIdentityTrigger.startVerifyByNative(mActivity, token) { result, message ->
            if (result.audit != 1)
                toast("认证失败")
            LoadingHelper.show()
            hostViewModel.postAuthType(6)
        }
    }

    private fun showConfirmDialog() {
        // Confirming closes the activity; with no cancel listener set, the cancel action only does
        // what ConfirmDialog4 does by default.
        ConfirmDialog4.Builder(mActivity)
            .setContent("退出后内容不可恢复，是否确定退出？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ ->
                mActivity.finish()
            }
            .show()
    }

    private fun showIdCrad(it: String) {
        // Shows the message emitted by idCradError. The cancel button opens a private Rong
        // conversation with a fixed target id, while confirm only dismisses.
        ConfirmDialog4.Builder(mActivity)
            .setContent(it)
            .setCancelText("客服")
            .setConfirmText("确定")
            .setConfirmListener { dialog , _->
                dialog.dismiss()
            }
            .setCancelListener { _, _ ->
                RongHelper.chat(
                    mActivity,
                    Conversation.ConversationType.PRIVATE, "31942", "示例管理员"
                )
            }
            .show()
    }

    companion object {
        /**
         * Puts isReAuth into the arguments Bundle, which Android keeps across fragment recreation;
         * onCreateView reads it back.
         */
        @JvmStatic
        fun newInstance(isReAuth: Boolean): StreamerInfoAuthFragment =
            StreamerInfoAuthFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isReAuth", isReAuth)
                }
            }
    }
}
