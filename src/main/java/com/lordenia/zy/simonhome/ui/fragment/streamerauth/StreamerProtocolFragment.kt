/*
 * Shows the agreement page in a web view and records the user's consent. Tapping agree posts type
 * 4 through a view model scoped to this fragment, and any emission of authTypeData triggers
 * authFinish. type is written before the post and read again when the result arrives, where it
 * chooses between a success dialog and finishing at once. Refusing, or pressing back, shows a
 * dialog whose confirm button closes the activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth

import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.just.agentweb.WebViewClient
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.dorrovan.common.event.EventPool
import kotlinx.android.synthetic.main.fragment_protocol_info.*

class StreamerProtocolFragment : KMyFragment(R.layout.fragment_protocol_info) {
    // Sent with the request and checked again in authFinish; this class only ever assigns 4.
    private var type = 4
    // Scoped to the fragment itself, unlike the photo step's models, so its data does not outlive
    // this fragment.
    private val viewModel: StreamerProtocolViewModel by lazy {
        ViewModelProvider(
            this as ViewModelStoreOwner
        )[StreamerProtocolViewModel::class.java]
    }


    override fun initView() {
        initWebView()

    }

    override fun initData() {
        initDataObserver()
        initListener()
    }

    private fun initDataObserver() {
        // The emitted value is ignored; any emission counts as a finished submission.
        viewModel.authTypeData.observe(this, { authFinish() })
    }

    private fun initListener() {
        ivAgree.setOnClickListener { postAgreeAuth() }
        tvRefuse.setOnClickListener { showConfirmDialog() }
    }

    override fun backPress(position: Int) {
        if (position == 0) {
            // Uses the same rule as the photo step: at position 0 with rbNext disabled the
            // activity exits at once, and otherwise the confirmation dialog is shown.
            if (!rbNext.isEnable) {
                mActivity.finish()
                return
            }
        }
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        ConfirmDialog.Builder(mActivity)
            .setContent("不同意用户协议将导致认证信息无法提交")
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
                mActivity.finish()
            }
            .show()

    }

    private fun postAgreeAuth() {
        type = 4
        viewModel.postAuth(type)
    }

    private fun authFinish() {
        if (type == 4) {
            ConfirmDialog3.Builder(mActivity)
                .setContent("提交成功，请耐心等待审核")
                .setConfirmListener { dialog, _ -> dialog.dismiss() }
                .setCancelShow(View.INVISIBLE)
                .addOnDismissListener {
                    // The activity closes on dismiss rather than on confirm, so any way of closing
                    // the dialog finishes it and then posts the tag event.
                    mActivity.finish()
                    EventPool.callTag("刷新我的菜单")
                }
                .show()
        } else {
            mActivity.finish()
        }
    }


    private fun initWebView() {
        wvProtocol.loadUrl("http://api.streamer.example/v6/web/zhuboAuthAgreement")
        wvProtocol.webViewClient = object : WebViewClient() {
            // Every navigation is reloaded in this same web view and true is returned, so links
            // stay inside the page instead of opening elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                wvProtocol.loadUrl(url)
                return true
            }
        }
    }

}
