/*
 * Shows the waiting layout; both lifecycle hooks are empty, so no views are set up and no data is
 * loaded.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment

 class StreamerAuthWaitFragment:KMyFragment(R.layout.waiting_layout) {
    override fun initView() {
    }

    override fun initData() {
    }
}
