/*
 * Shows the waiting-for-approval layout; both lifecycle hooks are empty, so no views are set up
 * and no data is loaded.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment

class StreamerApprovalFragment:KMyFragment(R.layout.fragment_waiting_for_approval_layout) {
    override fun initView() {
    }

    override fun initData() {
    }
}
