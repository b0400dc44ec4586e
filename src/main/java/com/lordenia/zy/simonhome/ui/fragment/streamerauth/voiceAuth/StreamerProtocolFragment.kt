/*
 * Shows the agreement page in a WebView and, when ivAgree is tapped, posts an agreement submission
 * through a StreamerVoiceAuthViewModel scoped to this fragment alone. Because of that scope, its
 * results are not shared with the photo step. Success shows a notice whose dismissal closes the
 * activity and fires a refresh tag on EventPool. An ID-card error shows its message with an option
 * to open a private chat. Refusing or backing out both go through a confirmation dialog that
 * finishes the activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth

import android.webkit.WebView

import androidx.lifecycle.ViewModelProvider

import com.dorrovan.common.event.EventPool
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.fragment_protocol_info.*

class StreamerProtocolFragment : KMyFragment(R.layout.fragment_protocol_info) {


    // Unlike the photo step, this instance is tied to the fragment, so its LiveData and state are
    // dropped along with the fragment.
    private val viewModel by lazy { ViewModelProvider(this).get(StreamerVoiceAuthViewModel::class.java) }

    private val map = hashMapOf<String, String>()
    private var type = 4
    override fun initView() {
        initWebView()
    }

    override fun initData() {
        initDataObserver()
        initListener()
    }


    private fun initDataObserver() {
        viewModel.postAgreementAuthData.observe(this, {
            ConfirmDialog3.Builder(mActivity)
                .setContent("提交成功，请耐心等待审核")
                .setConfirmListener { dialog, p1 ->
                    dialog.dismiss()
                }
                .setCancelShow(4)
                .addOnDismissListener {
                    // Runs when the notice is dismissed, which the confirm button does, so closing
                    // the notice finishes the activity and raises the refresh tag.
                    mActivity.finish()
                    EventPool.callTag("刷新我的菜单")
                }
                .show()

        })
        viewModel.postAuthFinalData.observe(this, { mActivity.finish() })
        viewModel.idCradError.observe(this, {
            showIdCrad(it)
        })

    }

    private fun initListener() {
        ivAgree.setOnClickListener {
            postAgreeAuth()
        }
        tvRefuse.setOnClickListener {
            showConfirmDialog()
        }
    }

    override fun backPress(position: Int) {
        // Also asks when rbNext is enabled, even at position 0, so leaving with an enabled button
        // still needs confirmation.
        when {
            (position != 0 || rbNext.isEnable) -> showConfirmDialog()
            else -> mActivity.finish()
        }
    }

    private fun showConfirmDialog() {
        ConfirmDialog.Builder(mActivity)
            .setContent("不同意用户协议将导致认证信息无法提交")
            .setConfirmListener { dialog, id ->
                dialog.dismiss()
                mActivity.finish()
            }
            .show()

    }


    private fun postAgreeAuth() {
        type = 4
        // The map keeps its keys between taps, so repeated agreement taps post the same two values
        // again.
        map["type"] = "5"
        map["apply_type"] = "1"
        viewModel.postAuth(map,3)

    }


    private fun initWebView() {
        wvProtocol.loadUrl(RetrofitClient.url() + "/v6/web/zhuboAuthAgreement")
        wvProtocol.webViewClient = object : com.just.agentweb.WebViewClient() {
            // Returning true after loading the link here keeps navigation inside wvProtocol
            // instead of handing it to another app; a null url is consumed without loading
            // anything.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null) {
                    wvProtocol.loadUrl(url)
                }
                return true
            }
        }
    }


    private fun showIdCrad(it: String) {
        ConfirmDialog4.Builder(mActivity)
            .setContent(it)
            .setCancelText("客服")
            .setConfirmText("确定")
            .setConfirmListener { dialog, i ->
                dialog.dismiss()
            }
            .setCancelListener { dialog, i ->
                RongHelper.chat(mActivity, Conversation.ConversationType.PRIVATE, "31942", "西檬管理员")
                // The chat is opened before the activity finishes, so choosing support also ends
                // this auth flow.
                mActivity.finish()
            }
            .show()
    }
}
