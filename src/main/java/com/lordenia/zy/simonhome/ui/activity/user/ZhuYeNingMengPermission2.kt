/*
 * Same as ZhuYeNingMengPermission1 except that it passes mode 2 to checkNingMeng; any partial
 * grant or denial closes the activity.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.hjq.permissions.OnPermission
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean

class ZhuYeNingMengPermission2(
    private val activity: ZhuYeActivity,
    private val bean: AnchorDialogBean.DataBean
) : OnPermission {

    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
        if (all) {
            activity.viewModel.checkNingMeng(bean.userId, 2)
        } else {
            activity.finish()
        }
    }

    override fun noPermission(denied: MutableList<String>, quick: Boolean) {
        activity.finish()
    }
}
