/*
 * Shows the streamer-auth result by ticking three radio buttons from an auth state in a view model
 * shared with the host activity, then lets the user continue or abort. Continue advances the
 * shared flow; abort asks for confirmation first, then closes the activity.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.ui.activity.mengchat.StreamerAuthViewModel
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog4
import com.lordenia.zy.simonhome.utils.PackeUtil

class StreamerAuthResultFragment() : KMyFragment(R.layout.fragment_auth_result) {

    /**
     * Scoped to the activity, so every fragment of that activity sees the same instance; the
     * activity must implement ViewModelStoreOwner or the cast throws.
     */
    private val hostViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(StreamerAuthViewModel::class.java)
    }

    override fun initView() {
        // The state is read once here, so later changes to authState are not shown.
        setState(hostViewModel.authState)

    }

    override fun initData() {
        initListener()
    }


    private fun initListener() {
        view!!.findViewById<ImageView>(R.id.ivContinue).setOnClickListener {
            hostViewModel.skipNext()
        }
        view!!.findViewById<TextView>(R.id.tvAbort).setOnClickListener {
            showConfirmDialog()
        }
    }

    private fun setState(state: Int?) {
        // Throws if authState is null; each PackeUtil call reads the same state for one button.
        view!!.findViewById<RadioButton>(R.id.rbInfo).isChecked = PackeUtil.getIdInfo(state!!)
        view!!.findViewById<RadioButton>(R.id.rbPhoto).isChecked = PackeUtil.getPhoto(state)
        view!!.findViewById<RadioButton>(R.id.rbVoice).isChecked = PackeUtil.getVoice(state)
    }

    /**
     * Finishes the whole activity whatever position is passed.
     */
    override fun backPress(position: Int) {
        mActivity.finish()
    }


    private fun showConfirmDialog() {
        ConfirmDialog4.Builder(mActivity)
            .setContent("放弃认证，认证流程将重新开始，是否确定离开？")
            .setConfirmText("确定")
            .setConfirmListener { _, _ ->
                hostViewModel.postAuthType(5)
                mActivity.finish()
            }
            .show()
    }
}
