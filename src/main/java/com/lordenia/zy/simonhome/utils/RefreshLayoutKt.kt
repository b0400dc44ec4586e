package com.lordenia.zy.simonhome.utils

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Ends whichever of refresh or load-more is running, once a page has arrived or failed.
 */
fun SmartRefreshLayout.stopRefresh() {
    finishRefresh()
    finishLoadMore()
}
